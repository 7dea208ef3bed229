/* Stand-in for the Play Games achievements client (see Games). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public void unlock(String id) {
    }

    public void setSteps(String id, int numSteps) {
    }

    /**
     * Always fails with status 4, unlike signed-in Play Games.
     */
    public Task<Intent> getAchievementsIntent() {
        return new Task<>(null, new ApiException(4, "sign-in required"));
    }
}
