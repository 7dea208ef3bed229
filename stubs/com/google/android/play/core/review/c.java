/* Stand-in for Play Core in-app review (obfuscated names as the game calls them), which cannot be
 * had here: no store, so the review request completes without success. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.d;

/** The review manager. */
public class c {

    /** Requests review info: completes without success. */
    public d<ReviewInfo> a() {
        return new d<ReviewInfo>(false, null);
    }

    /** Launches the review flow: completes at once. */
    public d<Void> b(Activity activity, ReviewInfo reviewInfo) {
        return new d<Void>(true, null);
    }
}
