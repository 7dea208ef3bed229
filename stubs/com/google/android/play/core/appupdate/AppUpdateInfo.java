/* Stand-in for the Play Core in-app update check, which cannot be had here: the update info
 * always says "no update". */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    /** Update availability: 1, no update available. */
    public int updateAvailability() {
        return 1;
    }

    /** Whether an update of the given type is allowed: never, as there is none. */
    public boolean isUpdateTypeAllowed(int updateType) {
        return false;
    }
}
