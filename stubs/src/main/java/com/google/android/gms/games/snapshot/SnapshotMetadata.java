/*
 * Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotMetadata (Play
 * services is not served here): when the saved game's file last changed.
 */
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {
    private final long lastModified;

    SnapshotMetadata(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
