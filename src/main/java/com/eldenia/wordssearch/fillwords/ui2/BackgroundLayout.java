/*
 * A layout that paints a white background with a square grid across the whole screen and then
 * draws its children on top. The grid is centered, so the leftover margin is split evenly on both
 * sides.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class BackgroundLayout extends RelativeLayout {

    private final int width;
    private final int height;
    private final int cellSize;
    private final int offsetX;
    private final int offsetY;

    @SuppressWarnings("WeakerAccess")
    public BackgroundLayout(Context context) {

        super(context);

        width = MainActivity.screenWidth;
        height = MainActivity.screenHeight;

        // A cell is the board width divided by 18.8. For example, a 940 px board gives 50 px
        // cells.
        cellSize = (int) (MainActivity.boardWidth / 18.8);

        // The remainder after fitting whole cells is halved to center the grid. With width 1080
        // and cell 50, 21 cells take 1050 px, so offsetX is 15.
        offsetX = (width - (width / cellSize) * cellSize) / 2;
        offsetY = (height - (height / cellSize) * cellSize) / 2;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        canvas.drawColor(Color.WHITE);

        for (int y = offsetY; y <= height; y += cellSize)
            canvas.drawLine(0, y, width, y, Paints.strokePaint);

        for (int x = offsetX; x <= width; x += cellSize)
            canvas.drawLine(x, 0, x, height, Paints.strokePaint);

        super.dispatchDraw(canvas); // draws the child views
    }
}
