/* Stand-in for the Play Games leaderboards client (see Games). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(null, new ApiException(4, "sign-in required"));
    }
}
