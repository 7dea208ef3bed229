/*
 * A view that draws an optional bitmap at its top-left corner and reports that bitmap's size.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eldenia.wordssearch.fillwords.localization.Paints;

@SuppressWarnings("WeakerAccess")
public class BitmapView extends View {

    private Bitmap bitmap;

    public BitmapView(Context context) {

        super(context);
    }

    /**
     * The bitmap must be set first, because both size getters read it directly, while onDraw skips
     * a null bitmap.
     */
    public int getFieldHeight() {

        return bitmap.getHeight();
    }

    public int getFieldWidth() {

        return bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, Paints.basicPaint);
        }
    }

    public void setImageBitmap(Bitmap b) {

        bitmap = b;
        invalidate();
    }

    public BitmapView(Context context, Bitmap b) {

        super(context);
        bitmap = b;
        invalidate();
    }
}
