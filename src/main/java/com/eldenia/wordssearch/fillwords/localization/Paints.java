package com.eldenia.wordssearch.fillwords.localization;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;

/**
 * Shared paints and text metrics. Nothing calls an init: the static block runs the first time a
 * view or GameResources.initResources touches this class, which must come after initResources has
 * loaded the typefaces and colours, since the sizes come from MainActivity.boardWidth and the
 * measures from the loaded fonts.
 */
public class Paints {
    public static final Paint basicPaint, grayscalePaint, strokePaint, overlayPaint, whitePaint;
    public static final Paint blackFillPaint, fillPaint, darkFillPaint;
    public static final Paint textPaint, blackTextPaint, mediumWhitePaint, smallWhitePaint, hatTextPaint;
    public static final Paint tinyWhitePaint, tinyTextPaint, titlePaint, smallTextPaint, accentTextPaint;
    /**
     * Widest capital of both alphabets in smallTextPaint: one letter slot of WordView.
     */
    public static int maxCharWidth;
    /**
     * Ink above the baseline of "Й" (the tallest capital, with its breve) and of "H" in
     * smallTextPaint. With a 49 px text size about 45 and 35.
     */
    public static int cyrillicTextHeight, latinTextHeight;

    static {
        int w = MainActivity.boardWidth;
        int unit = GameResources.unitSize;

        basicPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Disabled items: the same bitmap without colour.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayscalePaint = new Paint(basicPaint);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(matrix));

        // Grid lines of the backgrounds: 2 px on a 1080 px board.
        strokePaint = solidPaint(Color.parseColor("#D6E4F0"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1, w / 540));
        overlayPaint = solidPaint(0x99000000);
        whitePaint = solidPaint(Color.WHITE);
        blackFillPaint = solidPaint(0xE6000000);
        fillPaint = solidPaint(GameResources.accentColor);
        darkFillPaint = solidPaint(Color.parseColor("#808080"));

        // With unitSize 144: shop text 31, price 36, badge and hat texts 23, tooltip and season
        // label 21, level number 51.
        textPaint = textPaint(GameResources.gameTypeface, GameResources.textColorDark, unit * 0.22f);
        blackTextPaint = textPaint(GameResources.gameTypeface, Color.parseColor("#505050"), unit * 0.22f);
        mediumWhitePaint = textPaint(GameResources.buttonsTypeface, Color.WHITE, unit * 0.25f);
        smallWhitePaint = textPaint(GameResources.buttonsTypeface, Color.WHITE, unit * 0.16f);
        hatTextPaint = textPaint(GameResources.buttonsTypeface, Color.WHITE, unit * 0.16f);
        tinyWhitePaint = textPaint(GameResources.gameTypeface, Color.WHITE, unit * 0.15f);
        tinyTextPaint = textPaint(GameResources.gameTypeface, GameResources.textColorDark, unit * 0.15f);
        titlePaint = textPaint(GameResources.buttonsTypeface, GameResources.textColorDark, unit * 0.36f);
        // Word list: 49 px on a 1080 px board, so two lines fit the WordsView frame.
        smallTextPaint = textPaint(GameResources.gameTypeface, GameResources.textColorDark, w / 22f);
        accentTextPaint = textPaint(GameResources.gameTypeface, GameResources.accentColor, w / 22f);

        String capitals = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < capitals.length(); i++) {
            maxCharWidth = Math.max(maxCharWidth, (int) Math.ceil(smallTextPaint.measureText(capitals, i, i + 1)));
        }
        Rect bounds = new Rect();
        smallTextPaint.getTextBounds("Й", 0, 1, bounds);
        cyrillicTextHeight = -bounds.top;
        smallTextPaint.getTextBounds("H", 0, 1, bounds);
        latinTextHeight = -bounds.top;
    }

    private static Paint solidPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private static Paint textPaint(Typeface typeface, int color, float size) {
        Paint paint = solidPaint(color);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        return paint;
    }
}
