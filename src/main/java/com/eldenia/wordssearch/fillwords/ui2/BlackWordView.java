/*
 * A rounded colored pill holding a centered word, with accept and clear buttons to its right that
 * can be shown or hidden. setText measures the word, centers it on the board width and rebuilds
 * the pill rectangle. setShowControls places the buttons from that rectangle, so it needs
 * non-empty text to position them. Accepting passes the current text to the WordAcceptListener.
 * Clearing hides the buttons and empties the text.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;

public class BlackWordView extends RelativeLayout {

    private BitmapView acceptButton;
    private BitmapView cancelButton;

    public interface WordAcceptListener {

        void onWordAccepted(String word);
    }

    private WordAcceptListener wordAcceptListener;

    private RectF backgroundRect;
    private Paint backgroundPaint;

    private final int height;
    private final int cornerRadius;
    private String text = "";
    private Paint textPaint;
    private Rect textBounds;

    private int textX;
    private int textY;


    @SuppressWarnings("WeakerAccess")
    public BlackWordView(final MainActivity context, float fontSize, int textColor) {

        super(context);

        textPaint = new Paint();
        textPaint.setTypeface(GameResources.buttonsTypeface);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(Color.WHITE);

        // Corner radius and row height scale with the font: a size of 50 gives a radius of 10 and
        // a height of 65.
        cornerRadius = (int) (fontSize / 5f);
        height = (int) (fontSize * 1.3f);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#5787C5"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textBounds = new Rect();
        // Measures a fixed one-letter sample once. The baseline is 1.1 times its height, so the
        // baseline does not shift with each word's letters.
        textPaint.getTextBounds("Й", 0, 1, textBounds);
        textY = (int) ((textBounds.bottom - textBounds.top) * 1.1f);

        acceptButton = new BitmapView(context, GameResources.addWordIcon);
        cancelButton = new BitmapView(context, GameResources.clearIcon);

        acceptButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        addView(acceptButton);
        addView(cancelButton);

        // Calls the listener unchecked, so setWordAcceptListener must have run before the button
        // can be tapped.
        ViewAnimator.setScaleTouchListener(context, acceptButton, 1.07f, new ViewClickListener() {

            @Override
            public void onViewClick(View view) {

                wordAcceptListener.onWordAccepted(text);
            }
        });

        ViewAnimator.setScaleTouchListener(context, cancelButton, 1.07f, new ViewClickListener() {

            @Override
            public void onViewClick(View view) {

                // Hides the buttons before clearing the text, while the pill rectangle still
                // exists.
                setShowControls(false);
                setText("");
            }
        });

        setOnTouchListener(new OnTouchListener() {

            // Consume all touch events in that view.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return true;
            }
        });
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        if (backgroundRect != null)
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        canvas.drawText(text, textX, textY, textPaint);

        super.dispatchDraw(canvas); // draws the child views
    }

    public int getFieldHeight() {

        return height;
    }

    public String getText() {

        return text;
    }

    /**
     * Does not invalidate, so the new color shows on the next redraw.
     */
    public void setColor(int color) {

        backgroundPaint.setColor(color);
    }

    public void setShowControls(boolean showControls) {

        if (showControls) {

            acceptButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);

        } else {

            acceptButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }

        // Without a rectangle, which is the case for empty text, the buttons keep their old
        // positions.
        if (backgroundRect != null) {

            // The accept button starts 0.18 icon widths right of the pill and is centered on the
            // pill's height. The clear button follows with a 0.1-width gap and uses the same top.
            int acceptButtonX = (int) (backgroundRect.right + GameResources.addWordIcon.getWidth() * 0.18f);
            int acceptButtonY = (int) ((backgroundRect.height() - GameResources.addWordIcon.getHeight()) / 2f);
            ViewAnimator.setBitmapLayout(acceptButton, GameResources.addWordIcon, acceptButtonX, acceptButtonY);

            int cancelButtonX = (int) (acceptButtonX + GameResources.addWordIcon.getWidth() + GameResources.addWordIcon.getWidth() * 0.1f);
            ViewAnimator.setBitmapLayout(cancelButton, GameResources.clearIcon, cancelButtonX, acceptButtonY);
        }
    }

    public void setText(String newText) {

        text = newText;
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Centers the measured ink width on the board. For example, board 1000 and width 200 give
        // textX 400.
        textX = (MainActivity.boardWidth - textBounds.width()) / 2;

        if (text.length() == 0) {

            backgroundRect = null;

        } else {

            // Pads the pill by 0.4 times the text size on each side and gives it the full row
            // height. With size 50 this spans 380 to 620 in the example above.
            backgroundRect = new RectF(textX - textPaint.getTextSize() * 0.4f, 0, textX + textBounds.width() + textPaint.getTextSize() * 0.4f, height);
            // Shifts the baseline x by the glyphs' left bearing so the ink, not the origin, starts
            // at the centered position.
            textX -= textBounds.left;
        }

        invalidate();
    }

    public void setWordAcceptListener(WordAcceptListener listener) {

        wordAcceptListener = listener;
    }
}
