/*
 * A view that draws the badge icon with a white percentage label centered on it. The label
 * position is measured once in the constructor.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class BadgeView extends View {

    private String text;

    private int textX;
    private int textY;

    public BadgeView(Context context, int level) {

        super(context);

        // For example, level 75 is shown as "75%".
        text = level + "%";

        Rect textBounds = new Rect();
        Paints.smallWhitePaint.getTextBounds(text, 0, text.length(), textBounds);

        // Places the text so the middle of its measured bounds sits at the icon's center. Since
        // top is negative, textY is a baseline below the midpoint.
        textX = (GameResources.badgeIcon.getWidth() - textBounds.right - textBounds.left) / 2;
        textY = (GameResources.badgeIcon.getHeight() - textBounds.bottom - textBounds.top) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawBitmap(GameResources.badgeIcon, 0, 0, Paints.basicPaint);
        canvas.drawText(text, textX, textY, Paints.smallWhitePaint);
    }
}
