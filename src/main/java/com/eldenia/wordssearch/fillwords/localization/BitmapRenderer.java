package com.eldenia.wordssearch.fillwords.localization;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the art from the assets and draws the texts that are baked into bitmaps.
 */
public class BitmapRenderer {
    /**
     * Opens folder/subFolder/file (each part only when given) and scales it to size, keeping the
     * aspect ratio: size is the width when byWidth is true, otherwise the height. For example, a
     * 256 x 128 file loaded by height 86 gives 172 x 86.
     */
    public static Bitmap decodeScaledBitmap(AssetManager assetManager, boolean useFolder, String folder, String subFolder,
                                            String file, int size, boolean byWidth) throws IOException {
        String path = file;
        if (subFolder != null) {
            path = subFolder + "/" + path;
        }
        if (useFolder) {
            path = folder + "/" + path;
        }
        Bitmap source;
        InputStream stream = assetManager.open(path);
        try {
            source = BitmapFactory.decodeStream(stream);
        } finally {
            stream.close();
        }
        if (source == null) {
            throw new IOException("Can't decode " + path);
        }
        int width, height;
        if (byWidth) {
            width = size;
            height = size * source.getHeight() / source.getWidth();
        } else {
            height = size;
            width = size * source.getWidth() / source.getHeight();
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * Draws text centred on the mutable base and returns the base. The text is 60% of the base
     * height, narrowed to 80% of its width when longer. gameFont picks the game typeface over the
     * buttons one; light gives white letters with a dark outline, otherwise dark letters with a
     * white outline.
     */
    public static Bitmap drawOutlinedTextFullWidth(Bitmap base, String text, boolean gameFont, boolean light) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setTypeface(gameFont ? GameResources.gameTypeface : GameResources.buttonsTypeface);
        fill.setTextSize(base.getHeight() * 0.6f);
        Rect bounds = new Rect();
        fill.getTextBounds(text, 0, text.length(), bounds);
        float maxWidth = base.getWidth() * 0.8f;
        if (bounds.width() > maxWidth) {
            fill.setTextSize(fill.getTextSize() * maxWidth / bounds.width());
            fill.getTextBounds(text, 0, text.length(), bounds);
        }
        Paint outline = new Paint(fill);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeJoin(Paint.Join.ROUND);
        outline.setStrokeWidth(fill.getTextSize() / 10);
        fill.setColor(light ? Color.WHITE : GameResources.textColorDark);
        outline.setColor(light ? GameResources.textColorDark : Color.WHITE);

        float x = (base.getWidth() - bounds.width()) / 2f - bounds.left;
        float y = (base.getHeight() - bounds.height()) / 2f - bounds.top;
        Canvas canvas = new Canvas(base);
        canvas.drawText(text, x, y, outline);
        canvas.drawText(text, x, y, fill);
        return base;
    }

    /**
     * A copy of a hatted icon with the count on its hat, placed as NoIdeasItem places its count.
     */
    public static Bitmap drawNumberBadge(Bitmap icon, int count) {
        Bitmap badge = icon.copy(Bitmap.Config.ARGB_8888, true);
        String text = String.valueOf(count);
        Rect bounds = new Rect();
        Paints.hatTextPaint.getTextBounds(text, 0, text.length(), bounds);
        new Canvas(badge).drawText(text, (badge.getWidth() - bounds.right - bounds.left) / 2f,
                bounds.height() + badge.getWidth() / 20f, Paints.hatTextPaint);
        return badge;
    }

    /**
     * The start screen's level button: a copy of GameResources.playButton, whose art holds its
     * word in the upper half, with "SEASON n - level" centred in the lower half.
     */
    public static Bitmap drawLevelHeader(int season, int level) {
        Bitmap header = GameResources.playButton.copy(Bitmap.Config.ARGB_8888, true);
        String text = String.format(LocalizedStrings.seasonFormat, season) + " - " + level;
        Paint paint = new Paint(Paints.mediumWhitePaint);
        paint.setTextSize(header.getHeight() * 0.2f);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        new Canvas(header).drawText(text, (header.getWidth() - bounds.right - bounds.left) / 2f,
                header.getHeight() * 0.8f, paint);
        return header;
    }
}
