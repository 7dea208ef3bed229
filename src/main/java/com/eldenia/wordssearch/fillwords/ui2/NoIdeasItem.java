/*
 * Shows a tip icon with a count drawn over it, on top of what BitmapView draws. setTipsCount
 * stores the number, recomputes where its text goes, and sets the icon as the image. The reported
 * size is always the icon bitmap's size.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class NoIdeasItem extends BitmapView {

  /**
   * The value -1 holds only until the constructor calls setTipsCount.
   */
  private int tipsCount = -1;
  private Bitmap iconBitmap;
  private String tipsText;
  private int textX;
  private int textY;

  public NoIdeasItem(Context context, int amount) {
    super(context);
    iconBitmap = GameResources.noIdeasWithHat;
    setTipsCount(amount);
  }

  public NoIdeasItem(Context context, int amount, Bitmap replaceIcon) {
    super(context);
    iconBitmap = replaceIcon;
    setTipsCount(amount);
  }

  @Override
  public int getFieldHeight() {
    return iconBitmap.getHeight();
  }

  @Override
  public int getFieldWidth() {
    return iconBitmap.getWidth();
  }

  public int getTipsCount() {
    return tipsCount;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawText(tipsText, textX, textY, Paints.hatTextPaint);
  }

  public void setTipsCount(int amount) {
    tipsCount = amount;
    tipsText = String.valueOf(amount);
    Rect rect = new Rect();
    Paints.hatTextPaint.getTextBounds(tipsText, 0, tipsText.length(), rect);
    // The baseline sits one text height plus one twentieth of the icon width below the top. For
    // example, 30-px-tall text on a 200-px icon gives a baseline at 40. The x position centres the
    // glyph box horizontally.
    textY = (rect.bottom - rect.top) + (iconBitmap.getWidth() / 20);
    textX = (iconBitmap.getWidth() - rect.right - rect.left) / 2;

    setImageBitmap(iconBitmap);
  }
}
