/* Stand-in for Play Core in-app review, which cannot be had here: no store, so the review request
 * completes without success. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
