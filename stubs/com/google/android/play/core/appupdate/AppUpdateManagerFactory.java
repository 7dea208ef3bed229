/* Stand-in for the Play Core in-app update check, which cannot be had here: the update info
 * always says "no update". */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
