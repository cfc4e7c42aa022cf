/*
 * Stand-in for Google Play services' com.google.android.gms.games.GamesActivityResultCodes (Play
 * services is not served here): result codes of the Play Games screens, with the library's values.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** The player left the room from the waiting room. */
    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
