/* Stand-in for Play Core in-app review (obfuscated names as the game calls them), which cannot be
 * had here: no store, so the review request completes without success. */
package com.google.android.play.core.review;

import android.content.Context;

/** The review manager factory. */
public class d {

    public static c a(Context context) {
        return new c();
    }
}
