/* Stand-in for Firebase Remote Config, which can't be had here: there is no server, so every
 * fetch fails and the app keeps its own defaults. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

/** The remote config; it holds no values, so each getter gives the empty value of its type. */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Fetches and activates the values: fails at once, as no server can be reached. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(null, new Exception("remote config is not available"));
    }

    public long getLong(String key) {
        return 0;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }
}
