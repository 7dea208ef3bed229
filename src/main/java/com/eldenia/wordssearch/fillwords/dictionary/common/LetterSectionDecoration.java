/*
 * Reserves a header gap above each list item whose adapter position is a key of the map, and
 * paints a tinted band with the letter into that gap. getItemOffsets and onDraw read the same map
 * and headerHeight, so each band exactly fills the space that was reserved for it. The map is kept
 * as given, so its keys must follow the adapter's positions.
 */
package com.eldenia.wordssearch.fillwords.dictionary.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Draws a letter header above each list position that is a key of the map; the value is the
 * letter.
 */
public class LetterSectionDecoration extends RecyclerView.ItemDecoration {
    private final Map<Integer, String> sections;
    private final int headerHeight;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterSectionDecoration(Context context, Map<Integer, String> sections) {
        this.sections = sections;
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 28 dp to pixels; for example, density 2.0 gives 56 px.
        headerHeight = (int) (28 * density);
        background.setColor(Color.rgb(232, 234, 246));
        text.setColor(Color.rgb(63, 81, 181));
        text.setTextSize(16 * density);
        text.setFakeBoldText(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items whose position is not a key get no offset and sit directly under the item above.
        if (sections.containsKey(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only attached children are visited, so headers appear only for section starts
            // currently on screen.
            String letter = sections.get(parent.getChildAdapterPosition(child));
            if (letter != null) {
                // For example, a child top of 200 with a 56 px header gives a band from 144 to
                // 200.
                int top = child.getTop() - headerHeight;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
                // The letter is inset half a header height from the left padding and centred
                // vertically in the band by its ascent and descent.
                c.drawText(letter, parent.getPaddingLeft() + headerHeight / 2f, top + headerHeight / 2f - (text.ascent() + text.descent()) / 2, text);
            }
        }
    }
}
