/*
 * A hint button that draws its bitmap in color when enabled and in grayscale while cooling down,
 * with a label over it. The label is the hint title when ready, or an "mm:ss" countdown.
 * startCooldown sets 60 seconds, or 10 when hints are accelerated, and disables the button.
 * resumeCountdown restarts the timer from the seconds still left. The label x positions are
 * static, so the last constructed instance sets them for all instances.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.view.View;

import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class HintView extends View {

    private Bitmap bitmap;
    private boolean enabled = false;

    private int textX;
    private int textY;
    private String text;
    private int secondsLeft = 0;

    private CountDownTimer timer;

    private static int hintTextX;
    private static int clockX;

    public HintView(Context context, Bitmap bitmap) {

        super(context);

        this.bitmap = bitmap;

        // This runs before the static x positions are measured below, so textX is chosen again
        // after measuring.
        updateText();

        Rect boundsRect = new Rect();
        Paints.hatTextPaint.getTextBounds("00:00", 0, 5, boundsRect);
        // Centers by the measured width of "00:00", so the countdown keeps a fixed x as its digits
        // change.
        clockX = (GameResources.hintsAcceleratorWithHat.getWidth() - boundsRect.right + boundsRect.left) / 2;

        Paints.hatTextPaint.getTextBounds(LocalizedStrings.ideaTitle, 0, LocalizedStrings.ideaTitle.length(), boundsRect);
        hintTextX = (GameResources.hintsAcceleratorWithHat.getWidth() - boundsRect.right + boundsRect.left) / 2;

        // This reduces to -top + width/20, which puts the top of the title text one twentieth of
        // the bitmap width below the view's top.
        textY = -boundsRect.bottom + (boundsRect.bottom - boundsRect.top) + bitmap.getWidth() / 20;

        if (secondsLeft <= 0)
            textX = hintTextX;
        else
            textX = clockX;

        invalidate();
    }

    private void updateText() {

        if (secondsLeft <= 0) {

            text = LocalizedStrings.ideaTitle;
            textX = hintTextX;

        } else {

            // For example, 75 seconds gives minutes 1 and seconds 15, shown as "01:15", and 9
            // seconds gives "00:09".
            int minutes = secondsLeft / 60;
            int seconds = secondsLeft - minutes * 60;

            text = "0" + minutes + ':';

            if (seconds <= 9)
                text += "0";

            text += seconds;
            textX = clockX;
        }
    }

    public void stopTimer() {

        if (timer != null) {

            timer.cancel();
            timer = null;
        }

        invalidate();
    }

    public boolean getEnabled() {

        return enabled;
    }

    /**
     * Unlike stopTimer, this does not invalidate.
     */
    public void cancelTimer() {

        if (timer != null) {

            timer.cancel();
            timer = null;
        }
    }

    public int getFieldHeight() {

        return bitmap.getHeight();
    }

    public int getFieldWidth() {

        return bitmap.getWidth();
    }

    public void resumeCountdown() {

        // With acceleration, any longer remaining wait is cut to 10 seconds.
        if (BillingManager.hintsAccelerated && secondsLeft > 10) {
            secondsLeft = 10;
        }

        stopTimer();

        // Each tick counts secondsLeft down by one rather than reading millisUntilFinished.
        // onFinish then forces it to 0 and enables the button. If secondsLeft is 0, CountDownTimer
        // calls onFinish at once when started.
        timer = new CountDownTimer(secondsLeft * 1000, 1000) {

            public void onFinish() {

                secondsLeft = 0;
                updateText();
                setEnabledState(true);
            }

            public void onTick(long millisUntilFinished) {

                if (secondsLeft > 0) {
                    secondsLeft--;
                    updateText();

                    if (secondsLeft == 0)
                        setEnabledState(true);
                    else
                        invalidate();
                }
            }
        };

        timer.start();
    }

    public void startCooldown() {

        if (BillingManager.hintsAccelerated)
            secondsLeft = 10;
        else
            secondsLeft = 60;

        // Disables first, so the grayscale bitmap shows from the first frame of the cooldown.
        enabled = false;

        stopTimer();

        timer = new CountDownTimer(secondsLeft * 1000, 1000) {

            public void onFinish() {

                secondsLeft = 0;
                updateText();
                setEnabledState(true);
            }

            public void onTick(long millisUntilFinished) {

                if (secondsLeft > 0) {
                    secondsLeft--;
                    updateText();

                    if (secondsLeft == 0)
                        setEnabledState(true);
                    else
                        invalidate();
                }
            }
        };

        timer.start();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (enabled)
            canvas.drawBitmap(bitmap, 0, 0, Paints.basicPaint);
        else
            canvas.drawBitmap(bitmap, 0, 0, Paints.grayscalePaint);

        canvas.drawText(text, textX, textY, Paints.hatTextPaint);
    }

    public void setEnabledState(boolean state) {

        enabled = state;
        invalidate();
    }
}
