/*
 * Stand-in for Google Play services' com.google.android.gms.games.snapshot.Snapshot (Play services
 * is not served here): an opened saved game, a file (see Snapshots).
 */
package com.google.android.gms.games.snapshot;

import java.io.File;

public final class Snapshot {
    private final File file;
    private final SnapshotContents contents;

    Snapshot(File file) {
        this.file = file;
        this.contents = new SnapshotContents(file);
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(file.lastModified());
    }
}
