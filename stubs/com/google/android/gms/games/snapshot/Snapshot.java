/* Stand-in for a Play Games saved game; the stand-in never opens one. */
package com.google.android.gms.games.snapshot;

public interface Snapshot {
}
