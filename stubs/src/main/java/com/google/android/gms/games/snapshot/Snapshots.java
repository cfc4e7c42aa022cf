/*
 * Stand-in for Google Play services' com.google.android.gms.games.snapshot.Snapshots, saved games
 * (Play services is not served here). A snapshot named N is the file "snapshot_N" in the signed-in
 * player's cloud folder (see Players), outside the app's data, so a new install of the same player
 * finds it: open (creating an empty one when asked), then read or write its contents, and
 * commitAndClose stores what was written (discardAndClose drops it). A new snapshot reads as
 * empty. With one copy on one machine no conflicts arise.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;

import java.io.File;
import java.io.IOException;

public final class Snapshots {

    public interface OpenSnapshotResult extends Result {
        Snapshot getSnapshot();

        Snapshot getConflictingSnapshot();

        String getConflictId();
    }

    public interface CommitSnapshotResult extends Result {
    }

    public Snapshots() {
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String fileName, boolean createIfNotFound) {
        File file = new File(Games.Players.getCurrentPlayerFolder(client), "snapshot_" + fileName);
        try {
            if (!file.exists()) {
                if (!createIfNotFound) {
                    return opened(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null);
                }
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            return opened(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
        }
        return opened(GamesStatusCodes.STATUS_OK, new Snapshot(file));
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        final Status status = new Status(snapshot.getSnapshotContents().store() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR);
        return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    /** Closes the snapshot without storing what was written to it. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    /** The chosen snapshot's contents are stored and it is handed back opened. */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        return opened(snapshot.getSnapshotContents().store() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR, snapshot);
    }

    private static PendingResult<OpenSnapshotResult> opened(int statusCode, final Snapshot snapshot) {
        final Status status = new Status(statusCode);
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Snapshot getSnapshot() {
                return snapshot;
            }

            @Override
            public Snapshot getConflictingSnapshot() {
                return null;
            }

            @Override
            public String getConflictId() {
                return null;
            }
        });
    }
}
