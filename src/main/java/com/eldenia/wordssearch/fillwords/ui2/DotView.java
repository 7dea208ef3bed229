/*
 * A small marker view drawing a private copy of a bitmap. It starts invisible and becomes visible
 * when tinted or marked as tipped. reset hides it again unless it is opened or tipped. A tipped
 * dot that is reset loses only its tint, so it falls back to ImageCellView.tippedFilter.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressWarnings("WeakerAccess")
public class DotView extends View {

    private Bitmap bitmap;
    private int width;
    private int height;
    private boolean opened;

    public DotView(Context context, Bitmap b) {

        super(context);

        setBitmap(b);
        setVisibility(View.INVISIBLE);
    }

    public void reset() {

        // Opened or tipped dots stay on screen after a reset.
        if (!opened && !tipped) {

            setVisibility(View.INVISIBLE);
        }

        if (tipped) {

            tint = null;
            invalidate();
        }
    }

    private Integer tint = null;
    private ColorFilter colorFilter;

    public void setTint(int tint) {

        this.tint = tint;
        // SRC_IN keeps the bitmap's alpha shape and fills it with the tint color.
        colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);

        setVisibility(View.VISIBLE);
        invalidate();
    }

    private boolean tipped = false;

    public void setBitmap(Bitmap b) {

        width = b.getWidth();
        height = b.getHeight();

        // Draws from a copy, so later changes to the caller's bitmap do not show here. The layout
        // params are sized to the bitmap.
        bitmap = b.copy(b.getConfig(), b.isMutable());

        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public int getFieldHeight() {

        return height;
    }

    public int getFieldWidth() {

        return width;
    }

    private Paint paint = new Paint();

    @Override
    protected void onDraw(Canvas canvas) {

        // A tint takes priority over the tipped filter. With neither set, the paint keeps whatever
        // filter it last had.
        if (tint != null)
            paint.setColorFilter(colorFilter);
        else if (tipped)
            paint.setColorFilter(ImageCellView.tippedFilter);

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    public void setOpened(boolean opened) {

        this.opened = opened;
    }

    public void setTipped(boolean tipped) {

        this.tipped = tipped;
        setVisibility(View.VISIBLE);
        invalidate();
    }
}
