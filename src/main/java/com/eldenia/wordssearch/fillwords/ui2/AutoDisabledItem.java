/*
 * A view that draws one bitmap at its top-left corner, in normal colors or through the grayscale
 * paint, depending on its own enabled flag.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eldenia.wordssearch.fillwords.localization.Paints;

public class AutoDisabledItem extends View {

    private boolean enabled = true;

    private Bitmap bitmap;

    public AutoDisabledItem(Context context, Bitmap bitmap) {

        super(context);
        this.bitmap = bitmap;
    }

    /**
     * Reports this view's own flag, which is separate from View.isEnabled and not synced with it.
     */
    public boolean getEnabled() {

        return enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (enabled)
            canvas.drawBitmap(bitmap, 0, 0, Paints.basicPaint);
        else
            canvas.drawBitmap(bitmap, 0, 0, Paints.grayscalePaint);
    }

    /**
     * Invalidates so the color change shows on the next frame.
     */
    public void setEnabledState(boolean state) {

        enabled = state;
        invalidate();
    }
}
