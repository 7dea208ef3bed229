/*
 * Draws one word on a single line: as plain text, or, when hinted, as fixed-width slots where the
 * first revealedCount characters appear in the accent paint and the rest as dot icons. Size comes
 * from shared Paints metrics, and measureWidth computes the same width formula as getWordWidth
 * without needing a view.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.Paints;

public class WordView extends View {
	
	private String word;
	private String displayedWord;
	private int revealedCount = 0;
	private Rect textBounds = new Rect();
	private Rect charBounds = new Rect();
	private boolean hinted;
	
	public WordView(Context context, String word, boolean hasHint) {
		super(context);
		this.word = word;
		this.hinted = hasHint;
		// displayedWord has no initializer, so it is null here and always becomes word.
		if (displayedWord == null) {
			displayedWord = word;
		}
		
    	Paints.smallTextPaint.getTextBounds(word, 0, word.length(), textBounds);
	}

	public static int measureWidth(String word) {
		// Width is the larger of one maxCharWidth slot per character and the measured right edge;
		// five characters with maxCharWidth 20 give at least 100.
		int width = Paints.maxCharWidth*word.length();
		
    	Rect bounds = new Rect();
    	Paints.smallTextPaint.getTextBounds(word, 0, word.length(), bounds);
		width = Math.max(width, bounds.right);
		return width;
	}
	
	public void setHasHint(boolean value) {
	}
	
	/**
	 * get word's center offset
	 */
	public static int getWordCenter() {
		return Paints.cyrillicTextHeight-Paints.latinTextHeight/2;
	}
	
	/**
	 * Only affects drawing while the hint is shown; plain text ignores it.
	 */
	public void setRevealedCount(int newRevealed) {
		revealedCount = newRevealed;
		invalidate();
	}
	
	public String getDisplayedWord() {
		return displayedWord;
	}

	public String getWord() {
		return word;
	}

	public void clearHint() {
		hinted = false;
		invalidate();
	}
	
	public int getWordHeight() {
		// textBounds.bottom is measured from the baseline, so this adds the part below the
		// baseline to the baseline height.
		return Paints.cyrillicTextHeight+textBounds.bottom;
	}
	
	public int getWordWidth() {
		int width = Paints.maxCharWidth*displayedWord.length();
		
		width = Math.max(width, textBounds.right);
		return width;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		final int baseline = Paints.cyrillicTextHeight;
		int istep = Paints.maxCharWidth;
		float ix = 0;
		
		if (hinted) {
			Bitmap dotBitmap = GameResources.dotIcon;
			// Centres the dot in the first slot; each later slot is istep further right.
			ix = (istep-dotBitmap.getWidth())/2;
			//draw hint
			for (int i = 0; i < displayedWord.length(); i++) {
				if (i < revealedCount) {
					String letter = displayedWord.charAt(i)+"";
					Paints.accentTextPaint.getTextBounds(letter, 0, 1, charBounds);
			    	// Letters are centred over where the dot sits, correcting for the glyph's left
			    	// bearing; the max lowers the baseline for glyphs whose top rises above it, so
			    	// they stay inside the view.
			    	canvas.drawText(
			    			letter, 
			    			ix-charBounds.left-(charBounds.width()-dotBitmap.getWidth())/2, 
			    			Math.max(baseline, -charBounds.top),
			    			Paints.accentTextPaint);
				}
				else {
			    	// The dot is centred vertically in a band of latinTextHeight ending at the
			    	// baseline.
			    	canvas.drawBitmap(
			    			dotBitmap, 
			    			ix, 
			    			baseline-Paints.latinTextHeight+
			    			(Paints.latinTextHeight-dotBitmap.getHeight())/2, 
			    			Paints.basicPaint);
				}
				ix+=istep;
			}
		}
    	else {
	    	// Without a hint the whole word is drawn as one string from the left edge.
	    	canvas.drawText(displayedWord, ix, baseline, Paints.smallTextPaint);
        }
    }	
}
