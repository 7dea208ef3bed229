/* Stand-in for the Play Core in-app update check, which cannot be had here: the update info
 * always says "no update". */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {

    /** Requests the update info: succeeds at once with "no update". */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<AppUpdateInfo>(true, new AppUpdateInfo());
    }

    /** Starts the update flow: there is no update, so nothing starts. */
    public boolean startUpdateFlowForResult(AppUpdateInfo updateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
