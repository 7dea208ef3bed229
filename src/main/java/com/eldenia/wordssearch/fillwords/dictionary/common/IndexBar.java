/*
 * Draws each navigator string centred in its own equal-height cell down the view, and maps a
 * touch's Y position to the same cell to report letters to the listener. The navigators list
 * drives both drawing and hit-testing, and selected holds the cell last reported, so a move only
 * fires a change when the finger crosses into another cell. setNavigators redraws at once; touches
 * are ignored until the list is non-empty and a listener is set.
 */
package com.eldenia.wordssearch.fillwords.dictionary.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of letters beside the word list. Touching it reports the letter under the
 * finger: pressed on touch down, changed whenever the letter under the finger changes (also on
 * touch down), released when the finger lifts.
 */
public class IndexBar extends View {
    public interface TouchingLetterListener {
        void onLetterPressed(String s);

        void onLetterChanged(String s);

        void onLetterReleased(String s);
    }

    /**
     * Starts empty, so onDraw draws nothing and onTouchEvent returns early; setNavigators stores
     * the caller's list itself, not a copy.
     */
    private List<String> navigators = new ArrayList<>();
    private TouchingLetterListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no finger is down; it differs from every valid index 0..size-1.
     */
    private int selected = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(63, 81, 181));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNavigators(List<String> navigators) {
        this.navigators = navigators;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (navigators.isEmpty()) return;
        // For example, a 520 px bar with 26 letters gives 20 px cells and text size min(16, 0.7 ×
        // width).
        float cell = (float) getHeight() / navigators.size();
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.7f));
        for (int i = 0; i < navigators.size(); i++) {
            // Subtracting half of ascent plus descent (ascent is negative) moves the baseline so
            // each glyph is centred vertically in its cell.
            canvas.drawText(navigators.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the view receives no further events of that
        // gesture.
        if (navigators.isEmpty() || listener == null) return false;
        // For example, y = 105 on a 520 px bar with 26 letters gives 105 / 520 × 26 = 5.25, so
        // index 5; a finger dragged above the top or below the bottom is clamped to the first or
        // last letter.
        int index = Math.max(0, Math.min(navigators.size() - 1, (int) (event.getY() / getHeight() * navigators.size())));
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onLetterPressed(letter);
                selected = index;
                listener.onLetterChanged(letter);
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != selected) {
                    selected = index;
                    listener.onLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                // Reports the letter under the point where the finger lifted or the gesture was
                // cancelled.
                listener.onLetterReleased(letter);
                break;
        }
        return true;
    }
}
