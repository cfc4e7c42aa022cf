/*
 * Stand-in for Google Play services' com.google.android.gms.games.snapshot.SnapshotMetadataChange
 * (Play services is not served here). The stand-in keeps no cover image or description: nothing
 * reads them back.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {

    SnapshotMetadataChange() {
    }

    public static final class Builder {
        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
