package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work for the ads later, on the main thread, where the Google Mobile Ads calls such as
 * show() must be made.
 */
public class BackgroundExecutor {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts runnable to the main looper, so it runs after the caller returns.
     */
    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }

}
