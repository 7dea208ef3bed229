/*
 * Draws one letter cell of the word grid: a white rounded rectangle, then a background bitmap,
 * then a letter image rendered once from a base bitmap. The letter is tinted by the highlight
 * colour while pressed, otherwise by the shared tip filter while tipped, and is otherwise drawn
 * untinted. Callers change state through highlight, clearHighlight, setOpened and setTipped. An
 * opened cell keeps its pressed tint after clearHighlight and is not shrunk by highlight.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;

public class ImageCellView extends View {

  /**
   * One filter object is shared by every cell. SRC_IN keeps the letter's alpha and replaces its
   * colour, so only the letter's shape takes the tint.
   */
  public static PorterDuffColorFilter tippedFilter = new PorterDuffColorFilter(
      Color.parseColor("#FAB54D"), PorterDuff.Mode.SRC_IN);

  private Bitmap backgroundBitmap;
  private ColorFilter selectedFilter;
  private boolean pressed = false;
  private boolean opened = false;
  private boolean tipped = false;
  private RectF bounds;
  private Bitmap letterBitmap;
  private Paint bitmapPaint;
  private Paint backgroundPaint;
  private int cornerRadius;
  private int fieldWidth;
  private int fieldHeight;
  private String letter;

  public ImageCellView(Context context, String letter, Bitmap letterBitmap,
      Bitmap letterBackground) {
    super(context);

    bitmapPaint = new Paint();
    backgroundPaint = new Paint();
    bounds = new RectF();

    this.letter = letter;
    backgroundPaint.setColor(Color.WHITE);

    // This runs after letter and bounds are set because initBitmaps renders the letter text and
    // fills bounds.
    initBitmaps(letterBitmap, letterBackground);
  }

  // Подсвечиваем ячейку
  public void highlight(int color) {
    // A new filter is built on each call, so every highlight can use its own colour. The 0.95
    // shrink is skipped for opened cells.
    selectedFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    if (!opened) {
      this.setScaleX(0.95f);
      this.setScaleY(0.95f);
    }
    pressed = true;
    invalidate();
  }

  public boolean isOpened() {
    return opened;
  }

  public boolean isTipped() {
    return tipped;
  }

  public void clearHighlight() {
    this.setScaleX(1f);
    this.setScaleY(1f);
    // An opened cell stays pressed, so its letter keeps the last highlight colour.
    if (!opened) {
      pressed = false;
    }
    invalidate();
  }

  public void initBitmaps(Bitmap defaultLetterBitmap, Bitmap defaultBackgroundBitmap) {
    backgroundBitmap = defaultBackgroundBitmap;
    fieldWidth = defaultLetterBitmap.getWidth();
    fieldHeight = defaultLetterBitmap.getHeight();
    // The text is rendered onto a mutable copy, so the base letter bitmap passed in is not drawn
    // on.
    letterBitmap = BitmapRenderer
        .drawOutlinedTextFullWidth(defaultLetterBitmap.copy(defaultLetterBitmap.getConfig(), true),
            letter, true, false);
    cornerRadius = fieldWidth / 10;
    // All four edges start at the same integer inset, and the next two lines turn right and bottom
    // into far edges. For example, a 130×130 bitmap gives an inset of 10, bounds from 10 to 120 on
    // both axes, and a corner radius of 13.
    bounds.left = bounds.right = bounds.bottom = bounds.top = fieldWidth / 13;
    bounds.right = fieldWidth - bounds.right;
    bounds.bottom = fieldHeight - bounds.top;

    this.setLayoutParams(new RelativeLayout.LayoutParams(fieldWidth, fieldHeight));
  }

  public int getFieldHeight() {
    return fieldHeight;
  }

  public int getFieldWidth() {
    return fieldWidth;
  }

  public String getLetter() {
    return letter;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
    canvas.drawBitmap(backgroundBitmap, 0, 0, null);
    // Pressed takes priority over tipped, so a tipped cell shows the highlight colour while it is
    // being selected.
    if (pressed) {
      bitmapPaint.setColorFilter(selectedFilter);
      canvas.drawBitmap(letterBitmap, 0, 0, bitmapPaint);
    } else if (tipped) {
      bitmapPaint.setColorFilter(tippedFilter);
      canvas.drawBitmap(letterBitmap, 0, 0, bitmapPaint);
    } else {
      canvas.drawBitmap(letterBitmap, 0, 0, null);
    }
  }

  // Задаем состояние ячейки - открыта она или нет
  public void setOpened(boolean isOpened) {
    opened = isOpened;
  }

  public void setTipped(boolean isTipped) {
    tipped = isTipped;
    invalidate();
  }
}
