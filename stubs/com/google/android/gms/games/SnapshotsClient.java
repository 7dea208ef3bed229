/* Stand-in for the Play Games saved-games client (see Games). */
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;

public class SnapshotsClient {
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return new Task<>(null, new ApiException(4, "sign-in required"));
    }

    public static class DataOrConflict<T> {
        // the stand-in opens no snapshot
        public T getData() {
            return null;
        }
    }
}
