/*
 * Stand-in for Google Play services' com.google.android.gms.drive.Drive (Play services is not
 * served here): only the api and scope a GoogleApiClient is built with (saved games are kept by
 * Snapshots).
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api("Drive.API");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }
}
