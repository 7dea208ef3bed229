/*
 * Gives views a press effect and sets their RelativeLayout positions. setScaleTouchListener
 * shrinks a view on touch-down and restores it on release or cancel. It fires the click listener
 * only when the release lands inside the view, and only after the 50 ms restore animation ends.
 * The layout helpers build or reuse RelativeLayout.LayoutParams and place views by their top-left
 * margins, optionally shifted by the shared MainActivity.offsetX and offsetY.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;

public class ViewAnimator {
    /**
     * activity may be null, and then no click sound plays.
     */
    public static void setScaleTouchListener(MainActivity activity, View view, final float scaleFactor, final ViewClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    animateScaleDown(view, scaleFactor);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (activity != null) {
                        activity.getSoundPlayer().playClick();
                    }
                    // rect is in parent coordinates while the event's x and y are relative to the
                    // view, so the view's left and top are added. For example, a view at left 100
                    // with width 80, released at x 90, gives 190, which lies outside 100 to 180,
                    // so there is no click.
                    Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    if (rect.contains(view.getLeft() + (int) event.getX(),
                            view.getTop() + (int) event.getY())) {
                        animateScaleUp(view, listener);
                    } else {
                        animateScaleUp(view, null);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    animateScaleUp(view, null);
                }
                // Returning true consumes every event, so the view's own click handling never runs
                // and only this listener reports clicks.
                return true;
            }
        });
    }

    private static void animateScaleDown(View button, float scaleFactor) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFactor);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFactor);
        // Scaling happens around the view's pivot, which is its centre by default; the layout
        // bounds do not change.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(button, pvhX, pvhY).setDuration(50);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    private static void animateScaleUp(final View view, final ViewClickListener listener) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY).setDuration(50);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null listener makes the restore purely visual. Because onAnimationEnd also
                // follows a cancel, the click still fires if this animation is cancelled.
                if (listener != null) {
                    listener.onViewClick(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    public static void setLayoutMargins(View view, int width, int height, int topMargin, boolean addOffset) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
        // Only the left and top margins are set. With addOffset, left becomes offsetX and top
        // becomes offsetY plus topMargin; for example, offsetY 40 with topMargin 100 gives a top
        // of 140.
        rlp.setMargins(addOffset ? MainActivity.offsetX : 0, addOffset ? MainActivity.offsetY + topMargin : topMargin, 0, 0);
        view.setLayoutParams(rlp);
    }

    /**
     * Uses the full parent width and the content height, positioned by the margin rule in
     * setLayoutMargins.
     */
    public static void setLayoutTopMargin(View view, int topMargin, boolean addOffset) {
        setLayoutMargins(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, topMargin, addOffset);
    }

    public static void setLayoutBounds(View view, int width, int height, int leftMargin, int topMargin) {
        applyLayoutBounds(view, width, height, leftMargin, topMargin, false);
    }

    private static void applyLayoutBounds(View view, int width, int height, int leftMargin, int topMargin, boolean addOffset) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The view's params must be RelativeLayout.LayoutParams or null. They are reused only when
        // width and height already match, which keeps any rules already set on them; otherwise
        // fresh params replace them and those rules are dropped.
        if (rlp == null || rlp.width != width || rlp.height != height) {
            rlp = new RelativeLayout.LayoutParams(width, height);
        }
        rlp.setMargins(addOffset ? leftMargin + MainActivity.offsetX : leftMargin, addOffset ? topMargin + MainActivity.offsetY : topMargin, 0, 0);
        view.setLayoutParams(rlp);
    }

    public static void setLayoutBoundsOffset(View view, int width, int height, int leftMargin, int topMargin) {
        applyLayoutBounds(view, width, height, leftMargin, topMargin, true);
    }

    /**
     * Sizes the view to the bitmap's pixel dimensions and always adds the shared offset.
     */
    public static void setBitmapLayout(View view, Bitmap bitmap, int leftMargin, int topMargin) {
        setLayoutBoundsOffset(view, bitmap.getWidth(), bitmap.getHeight(), leftMargin, topMargin);
    }

    public static void setBitmapLayoutCentered(View view, Bitmap bitmap, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (rlp == null || rlp.width != bitmap.getWidth() || rlp.height != bitmap.getHeight()) {
            rlp = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        }
        // The right and bottom margins fill the rest of the board. For example, boardWidth 1000,
        // offsetX 20, leftMargin 100 and width 200 give a right margin of 720, so 120 + 200 + 720
        // = 1040, the board width plus twice the offset.
        int rightMargin = MainActivity.boardWidth - leftMargin + MainActivity.offsetX - bitmap.getWidth();
        int bottomMargin = MainActivity.boardHeight - topMargin + MainActivity.offsetY - bitmap.getHeight();
        rlp.setMargins(leftMargin + MainActivity.offsetX, topMargin + MainActivity.offsetY, rightMargin, bottomMargin);
        view.setLayoutParams(rlp);
    }
}
