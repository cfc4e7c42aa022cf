/*
 * Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotContents (Play
 * services is not served here): the bytes of an opened saved game. readFully gives what was last
 * written to it, or else the file's bytes; writes reach the file on commit (see Snapshots).
 */
package com.google.android.gms.games.snapshot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class SnapshotContents {
    private final File file;
    private byte[] written;

    SnapshotContents(File file) {
        this.file = file;
    }

    public boolean writeBytes(byte[] content) {
        written = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return written != null ? written.clone() : Files.readAllBytes(file.toPath());
    }

    /** Writes what was written to the file; false if that fails. Nothing written: nothing to do. */
    boolean store() {
        if (written == null) {
            return true;
        }
        try {
            Files.write(file.toPath(), written);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
