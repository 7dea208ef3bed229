/*
 * A dialog panel that draws an overlay-colored rounded frame, a white rounded field inside it, and
 * grid lines between the given number of columns and rows, then draws children on top.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class DialogBackgroundLayout extends RelativeLayout {

    private final int cornerRadius;
    private final int fieldWidth;
    private final int fieldHeight;
    private final int cellSize;
    private RectF outerRect;
    private RectF innerRect;
    private float innerCornerRadius;
    private int rows;
    private int columns;
    private int padding;

    public DialogBackgroundLayout(Context context, int columns, int rows) {

        super(context);

        this.columns = columns;
        this.rows = rows;

        // For example, a 950 px board gives cells of 50, a corner of 12, an inner corner of 8.4
        // and padding of 6. Five columns and three rows then give a field of 262 by 162.
        cellSize = MainActivity.boardWidth / 19;
        cornerRadius = cellSize / 4;
        innerCornerRadius = cornerRadius * 0.7f;

        padding = cellSize / 8;
        fieldWidth = this.columns * cellSize + padding * 2;
        fieldHeight = this.rows * cellSize + padding * 2;

        outerRect = new RectF(0, 0, fieldWidth, fieldHeight);
        // The white rectangle is inset by the padding, so the overlay shows as a frame of that
        // thickness.
        innerRect = new RectF(padding, padding, fieldWidth - padding, fieldHeight - padding);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, Paints.overlayPaint);
        canvas.drawRoundRect(innerRect, innerCornerRadius, innerCornerRadius, Paints.whitePaint);

        // Draws rows-1 horizontal lines between rows and none on the outer edges. One row or
        // column draws no lines in that direction.
        int y = padding + cellSize;

        for (int i = 0; i < rows - 1; i++) {

            canvas.drawLine(padding, y, fieldWidth - padding, y, Paints.strokePaint);
            y += cellSize;
        }

        int x = padding + cellSize;

        for (int i = 0; i < columns - 1; i++) {

            canvas.drawLine(x, padding, x, fieldHeight - padding, Paints.strokePaint);
            x += cellSize;
        }

        super.dispatchDraw(canvas); // draws the child views
    }

    public int getFieldHeight() {

        return fieldHeight;
    }

    public int getFieldWidth() {

        return fieldWidth;
    }

    public int getRadius() {

        return cornerRadius;
    }
}
