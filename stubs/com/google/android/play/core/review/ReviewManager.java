/* Stand-in for Play Core in-app review, which cannot be had here: no store, so the review request
 * completes without success. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    /** Requests review info: completes without success. */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<ReviewInfo>(false, null);
    }

    /** Launches the review flow: completes at once. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<Void>(true, null);
    }
}
