/*
 * Saves and loads game data as Play Games snapshots off the main thread. Each entry point starts
 * an AsyncTask whose doInBackground opens the named snapshot synchronously with await. It passes
 * the open result through that task's own processSnapshotOpenResult, which settles conflicts by
 * keeping the newer side. The write task then writes and commits; the load task reads and
 * discards. Results reach the caller on the main thread through GameSavedListener or
 * GameLoadListener in onPostExecute. The mSaveGameData field is shared between the two: the load
 * task fills it in the background and reads it in onPostExecute, and a write whose open yields no
 * snapshot clears it.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class GameState {

    /**
     * Tag for the error log written when conflict resolution gives up.
     */
    String TAG = "PLAYGAMESTATE";
    private byte[] mSaveGameData;
    /**
     * processSnapshotOpenResult counts up before checking. Starting from 0, the initial open
     * result and up to two resolve results are examined, so up to three resolveConflict calls are
     * made. If the third resolve still conflicts, the next call reaches 4 > 3 and returns null.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;


    /**
     * Opens the snapshot, creating it if it does not exist, writes data, adds an optional cover
     * and description, then commits. When non-null, the listener gets false if writing or
     * committing threw, and true otherwise, even when the open did not work.
     */
    public void writeSnapshot(final Context context, final GoogleApiClient mGoogleApiClient,  final String snapshotName,final byte[] data, final Bitmap coverImage, final String desc, final GameSavedListener listener) {
        // The result and failed fields live on the anonymous task so that doInBackground can set
        // them and onPostExecute can read them afterwards.
        new AsyncTask<Void, Void, Void>() {
            // Holds the pending commit, which is never awaited. The listener's true therefore
            // means only that commitAndClose was called without throwing, not that the commit
            // finished.
            PendingResult<Snapshots.CommitSnapshotResult> result = null;
            // Set only when writing, building the metadata change or committing throws; the
            // listener receives its negation.
            boolean failed = false;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Passing true creates the snapshot when the name does not exist yet; await
                    // blocks this background thread until the open completes.
                    Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient,snapshotName, true).await();
                    // A retry count of 0 starts the conflict budget afresh for this save.
                    final Snapshot snapshot = processSnapshotOpenResult(open, 0);
                    if (snapshot != null) {

                        try {
                            // The whole byte array is handed over in one call before any metadata
                            // is built.
                            snapshot.getSnapshotContents().writeBytes(data);
                            SnapshotMetadataChange.Builder metadataChangeBuilder = new SnapshotMetadataChange.Builder();

                            // Cover image and description are set only when given, so a null
                            // argument adds nothing to the metadata change.
                            if (coverImage != null)
                                metadataChangeBuilder.setCoverImage(coverImage);

                            if (desc != null)
                                metadataChangeBuilder.setDescription(desc);

                             SnapshotMetadataChange metadataChange = metadataChangeBuilder.build();
                             result = Games.Snapshots.commitAndClose(mGoogleApiClient,snapshot, metadataChange);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                            // Releases the opened snapshot without committing, so a half-built
                            // change is dropped rather than saved.
                            Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                        }
                    } else {
                        // No usable snapshot (give-up or an unhandled status): the shared loaded
                        // data is cleared as well.
                        mSaveGameData = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread; any exception from the listener is printed and does not
                // propagate.
                try {
                    if(listener != null)
                        listener.onGameSavedListener(!failed);
                    else
                        listener.onGameSavedListener(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

/**
 * Conflict resolution for when Snapshots are opened.
 *
 * @param result The result of the open operation.
 */
            Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) {
                // Incremented before the limit check, so each level of recursion uses up one
                // attempt.
                retryCount++;

                // give up after too many conflict resolutions
                if (retryCount > MAX_SNAPSHOT_RESOLVE_RETRIES) {
                    Log.e(TAG, "Could not resolve snapshot conflicts");
                    return null;
                }

                int status = result.getStatus().getStatusCode();
                // STATUS_OK and STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE both hand back the snapshot,
                // so the write proceeds in either case.
                if (status == GamesStatusCodes.STATUS_OK) {
                    return result.getSnapshot();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
                            return result.getSnapshot();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                    Snapshot mSnapshot = result.getSnapshot();
                    Snapshot mConflictSnapshot = result.getConflictingSnapshot();
                    Snapshot snapshot = mSnapshot;
                    // Keeps whichever side was modified later. For example, timestamps 1000
                    // against 2000 pick the conflicting snapshot; on a tie the originally opened
                    // one stays.
                    if (mSnapshot.getMetadata().getLastModifiedTimestamp() < mConflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                        snapshot = mConflictSnapshot;
                    }

                    // The resolve result can itself report another conflict, which is why it goes
                    // back through this method with the raised count.
                    Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots
                            .resolveConflict(mGoogleApiClient, result.getConflictId(), snapshot)
                            .await();

                    return processSnapshotOpenResult(resolveResult, retryCount);
                }

                // fall through case, return null
                return null;
            }

            }.execute();
    }

    /**
     * Reads the named snapshot, creating an empty one if it does not exist, and gives the listener
     * its bytes decoded as UTF-8.
     */
    void loadFromSnapshot(final Context context, final GoogleApiClient mGoogleApiClient, final String mCurrentSaveName, final GameLoadListener listener) {
        new AsyncTask<Void, Void, Integer>() {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Integer doInBackground(Void... voids) {

                // With create set to true, loading a name that was never saved creates that
                // snapshot and reads its contents.
                Snapshots.OpenSnapshotResult openitem = Games.Snapshots.open(mGoogleApiClient, mCurrentSaveName, true).await();
                Snapshot snapshot = processSnapshotOpenResult(openitem, 0);
                if (snapshot != null) {
                    try {
                        // If readFully throws, mSaveGameData is cleared.
                        mSaveGameData = snapshot.getSnapshotContents().readFully();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mSaveGameData = null;
                    } finally {
                        // Always discards rather than commits, so a load never writes changes
                        // back; the finally block also runs after an IOException.
                        Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                    }

                } else {
                    mSaveGameData = null;
                }


                // This is the status of the first open, not of any later resolve step.
                return openitem.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer aVoid) {

                try {
                    // Every failure path delivers the literal text "null": a conflict give-up, an
                    // unhandled status, or a read error.
                    if (mSaveGameData != null) {
                        // Encoding failures are printed; any other exception, including one thrown
                        // by the listener, is silently dropped.
                        String result = new String(mSaveGameData, "UTF-8");
                        listener.onGameLoadListener(result);

                    } else {
                        listener.onGameLoadListener("null");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }

/**
 * Conflict resolution for when Snapshots are opened.
 *
 * @param openSnapshotResult The result of the open operation.
 */
            Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult openSnapshotResult, int retryCount) {

                // Same rules as the write task's resolver: count first, stop above three, accept
                // OK or contents-unavailable, and recurse on a conflict.
                retryCount++;

                // give up after too many conflict resolutions
                if (retryCount > MAX_SNAPSHOT_RESOLVE_RETRIES) {
                    Log.e(TAG, "Could not resolve snapshot conflicts");
                    return null;
                }

                int status = openSnapshotResult.getStatus().getStatusCode();
                if (status == GamesStatusCodes.STATUS_OK) {
                    return openSnapshotResult.getSnapshot();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
                    return openSnapshotResult.getSnapshot();
                } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
                    Snapshot snapshot = openSnapshotResult.getSnapshot();
                    Snapshot conflictSnapshot = openSnapshotResult.getConflictingSnapshot();

                    // Resolve between conflicts by selecting the newest of the conflicting snapshots.
                    Snapshot mResolvedSnapshot = snapshot;

                    // Strictly-less comparison, so equal timestamps keep the snapshot that was
                    // opened.
                    if (snapshot.getMetadata().getLastModifiedTimestamp() <
                            conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                        mResolvedSnapshot = conflictSnapshot;
                    }

                    Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                            mGoogleApiClient, openSnapshotResult.getConflictId(), mResolvedSnapshot)
                            .await();

                    return processSnapshotOpenResult(resolveResult, retryCount);
                }
                return null;

            }

        }.execute();
    }




    /**
     * Receives, on the main thread, whether the write and commit step threw.
     */
    interface GameSavedListener
    {
       void onGameSavedListener(boolean result);
    }

    /**
     * Receives the decoded save text, or "null" when nothing was read.
     */
    interface GameLoadListener
    {
        void onGameLoadListener(String data);
    }
}
