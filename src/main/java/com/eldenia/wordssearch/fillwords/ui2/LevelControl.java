/*
 * Lays out a level badge. On the left is a season number drawn over a base bitmap, with the season
 * label below it. To the right is a border bitmap with the level number inside it. All positions
 * are computed once in the constructor from bitmap sizes, text bounds and the current language
 * code. dispatchDraw only paints the stored results, before any child views.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class LevelControl extends RelativeLayout {

  private final Bitmap backgroundBitmap;
  private final Bitmap numberBitmap;
  private String levelText;
  private int fieldWidth;
  private int fieldHeight;
  private int textX;
  private int textY;
  private int backgroundX;
  private int titleX;
  private int numberX;

  public LevelControl(MainActivity activity, int levelNumber, int seasonNumber) {
    super(activity);

    levelText = String.valueOf(levelNumber);

    Rect rect = new Rect();
    Paints.titlePaint.getTextBounds(levelText, 0, levelText.length(), rect);

    int textMarginLeft = 0;
    int textMarginRight = 0;
    // The border is picked by the number of digits: under 10 (which includes zero and negatives),
    // under 100, or otherwise the widest one. The text slot margins are fixed fractions of the
    // border's width that differ by language. Any language code other than "ru" or "en" leaves
    // both margins at 0, so the number is centred on the border's left edge.
    if (levelNumber < 10) {
      backgroundBitmap = GameResources.levelBorder1;
      if ("ru".equals(LocalizedStrings.languageCode)) {
        // Example: a 520-px-wide border gives margins of 428 and 512, which leaves an 84-px slot
        // for the digit.
        textMarginLeft = (backgroundBitmap.getWidth() * 428) / 520;
        textMarginRight = (backgroundBitmap.getWidth() * 512) / 520;
      } else if ("en".equals(LocalizedStrings.languageCode)) {
        textMarginLeft = (backgroundBitmap.getWidth() * 304) / 398;
        textMarginRight = (backgroundBitmap.getWidth() * 388) / 398;
      }
    } else if (levelNumber < 100) {
      backgroundBitmap = GameResources.levelBorder2;
      if ("ru".equals(LocalizedStrings.languageCode)) {
        textMarginLeft = (backgroundBitmap.getWidth() * 428) / 548;
        textMarginRight = (backgroundBitmap.getWidth() * 539) / 548;
      } else if ("en".equals(LocalizedStrings.languageCode)) {
        textMarginLeft = (backgroundBitmap.getWidth() * 304) / 425;
        textMarginRight = (backgroundBitmap.getWidth() * 414) / 425;
      }
    } else {
      backgroundBitmap = GameResources.levelBorder3;
      if ("ru".equals(LocalizedStrings.languageCode)) {
        textMarginLeft = (backgroundBitmap.getWidth() * 428) / 580;
        textMarginRight = (backgroundBitmap.getWidth() * 573) / 580;
      } else if ("en".equals(LocalizedStrings.languageCode)) {
        textMarginLeft = (backgroundBitmap.getWidth() * 304) / 459;
        textMarginRight = (backgroundBitmap.getWidth() * 448) / 459;
      }
    }

    int textWidth = textMarginRight - textMarginLeft;

    Bitmap uniDiamondBitmap = GameResources.seasonBase;
    numberBitmap = BitmapRenderer
        .drawOutlinedTextFullWidth(
            uniDiamondBitmap.copy(uniDiamondBitmap.getConfig(), true),
            String.valueOf(seasonNumber), true, false);

    int diamondWidth = numberBitmap.getWidth();

    // The border starts one tenth of the badge width past the badge. For example, a 100-px badge
    // puts the border at x 110.
    backgroundX = (int) (diamondWidth * 1.1);
    // Subtracting right + left centres the glyph box, including its left bearing. Example: an
    // 84-px slot and bounds of left 2, right 40 give an offset of (84 − 42) / 2 = 21 past the
    // slot's left margin.
    textX = backgroundX + textMarginLeft + (textWidth - rect.right - rect.left) / 2;
    // The baseline sits one title text size down, plus one twenty-seventh of the badge width.
    textY = (int) Paints.titlePaint.getTextSize() + (diamondWidth / 27);
    fieldWidth = backgroundX + backgroundBitmap.getWidth();

    rect = new Rect();
    Paints.tinyTextPaint.getTextBounds(LocalizedStrings.seasonLabel, 0,
        LocalizedStrings.seasonLabel.length(), rect);
    int textTotalWidth = rect.width();

    // Whichever is narrower, the badge or the label, is centred under the wider one, and the wider
    // one sits at x 0.
    if (diamondWidth > textTotalWidth) {
      numberX = 0;
      titleX = (diamondWidth - textTotalWidth) / 2;
    } else {
      numberX = (textTotalWidth - diamondWidth) / 2;
      titleX = 0;
    }

    // The height adds 0.7 of the small text size below the badge. dispatchDraw uses this same
    // height as the season label's baseline.
    fieldHeight = (int) (numberBitmap.getHeight() + Paints.tinyTextPaint.getTextSize() * 0.7f);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Everything is drawn before super.dispatchDraw, so any child views appear on top.
    canvas.drawBitmap(numberBitmap, numberX, 0, Paints.basicPaint);
    canvas.drawText(LocalizedStrings.seasonLabel, titleX, fieldHeight, Paints.tinyTextPaint);
    canvas.drawBitmap(backgroundBitmap, backgroundX, 0, Paints.basicPaint);
    canvas.drawText(levelText, textX, textY, Paints.titlePaint);

    super.dispatchDraw(canvas);
  }

  public int getFieldHeight() {
    return fieldHeight;
  }

  public int getFieldWidth() {
    return fieldWidth;
  }
}
