/* Stand-in for a Play Games saved game's metadata, as the saved-games screen returns it. */
package com.google.android.gms.games.snapshot;

import android.os.Parcelable;

public interface SnapshotMetadata extends Parcelable {
    String getUniqueName();
}
