/*
 * Shows the puzzle's word list in a rounded frame, with a found-count badge drawn just beneath the
 * frame. The constructor sorts the words with WordLengthComparator, packs them into one centred
 * line or, on overflow, two, and creates a WordView for each. Words whose state is -1 count as not
 * found and start in dot form. markFound clears a word's dots and refreshes the count, and
 * updateHint reveals letters of the word whose first cell matches the puzzle's first position.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.GameState;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.Paints;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.localization.WordLengthComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WordsView extends RelativeLayout {

	private Bitmap counterBitmap;
	private int fieldWidth;
	private int fieldHeightPart;
	
	private RectF frameRect;
	private Paint framePaint;
	private float strokeWidth;
	private float cornerRadius;

	private final float counterX;
	private final float counterY;

	private GameState puzzle;
	private WordView wordViews[];
	
    public WordsView(Context context, GameState puzzle, int width) {
        super(context);
    	this.puzzle = puzzle;
        fieldWidth = width;
        
        // Sizes scale from the settings icon width: with width 70, the radius is 10, the stroke
        // 2.5 and the small padding 7.
        cornerRadius = GameResources.headerSettingsIcon.getWidth()/7;
        strokeWidth = cornerRadius/4;
        int paddingSmall = GameResources.headerSettingsIcon.getWidth()/10;
        
        int textHeight = (int)Paints.smallTextPaint.getTextSize();
        
        // First-line start and top offset; the first line's x is replaced once the centring is
        // known.
        int ix = paddingSmall*2;
        int iy = textHeight/4;
        int wordGap = paddingSmall*2*2;
        int maxw = width-ix-wordGap;
        int[] states = puzzle.getStates();
        // Hinted words are kept as strings, so the sort below cannot break the link to their
        // states.
        List<String> hinted = new ArrayList<>();
        
        ArrayList<WordPlacement> words = puzzle.getWords();
        wordViews = new WordView[words.size()];
        List<String> wordsflat = new ArrayList<>(words.size());
        int idx = 0;
        for (WordPlacement word : words) {
        	wordsflat.add(word.getWord());
        	// states is indexed in puzzle.getWords() order, which is why this runs before sorting.
        	if (states[idx] == -1) {
        		hinted.add(word.getWord());
        	}
        	idx++;
        }
        Collections.sort(wordsflat, new WordLengthComparator());
        int count = wordsflat.size();
        int[] lengths = new int[count];
        int i = 0;
        for (String w : wordsflat) {
        	lengths[i++] = WordView.measureWidth(w);
		}
        
        // Starts at -wordGap so the first word adds no gap. With gap 20, widths 100, 80, 120 and maxw
        // 250, the totals are 100 and 200; the third would reach 340, so secondLineStart is 2.
        int firstlinelen = -wordGap;
        for (i = 0; i < count; i++) {
        	int xoffs = lengths[i];
        	// The strict comparison means a line exactly maxw wide pushes the word down.
        	if (firstlinelen+wordGap+xoffs < maxw) {
        		firstlinelen+=(xoffs+wordGap);
    		}
        	else {
        		break;
        	}
        }
        // index of the first word on the second line, count if all fit on one line
        int secondLineStart = i;
        
        // Centres the first line; firstlinelen counts only gaps between words.
        int startFirst = (width-firstlinelen)/2;
        
        // Every remaining word joins the second line with no width check; when all fit, this loop
        // does not run and startSecond goes unused.
        int secondlineLen = -wordGap;
        for (i = secondLineStart; i < count; i++) {
        	int xoffs = lengths[i];
        	secondlineLen+=(xoffs+wordGap);
        }
        int startSecond = (width-secondlineLen)/2;
        
        ix = startFirst;
        boolean hasSecondLine = false;
        
        for (int s = 0; s < wordsflat.size(); s++) {
        	String word = wordsflat.get(s);
        	boolean hint = hinted.contains(word);
        	if (s == secondLineStart) {
        		hasSecondLine = true;
        		ix = startSecond;
        		// The first line sits a quarter text height down, the second 1.7 text heights
        		// down.
        		iy=(int)(1.7*textHeight);
        	}
        	
        	WordView wordView = new WordView(context, word, hint);
        	addView(wordView);
        	wordViews[s] = wordView;
        	// Views get 10% extra width, but spacing uses the measured lengths, so neighbours may
        	// overlap slightly.
        	ViewAnimator.setLayoutBounds(wordView, (int)(wordView.getWordWidth()*1.1), wordView.getWordHeight(), ix, iy);
            ix+=(lengths[s]+wordGap);
		}
        
        if (hasSecondLine) {
        	// A two-line frame is taller: width 840 gives 120 instead of 70.
        	fieldHeightPart = width/7;
        }
        else {
        	fieldHeightPart = width/12;
        }
        // Insetting top and bottom by the stroke keeps the whole stroke inside the frame height.
        frameRect = new RectF(paddingSmall, strokeWidth, width-paddingSmall, fieldHeightPart-strokeWidth);
        
        framePaint = new Paint();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(strokeWidth);
        framePaint.setAntiAlias(true);
        framePaint.setColor(GameResources.textColorLight);
        
        // The badge ends three radii left of the right edge, and its top meets the frame's bottom.
        counterX = width - GameResources.wordStatsBase.getWidth()-3*cornerRadius;
        counterY = fieldHeightPart-strokeWidth;
        
        // counterBitmap must exist before the first dispatchDraw, which draws it unconditionally.
        updateCounter();
        updateHint();
	}
    
    public void markFound(String word) {
    	// Matches the first view with an equal string; with no match only the counter changes.
    	for (int i = 0; i < wordViews.length; i++) {
			if (wordViews[i].getWord().equals(word)) {
				wordViews[i].clearHint();
				break;
			}
		}
    	
    	updateCounter();
    	
        invalidate();
    }
    
    public void updateCounter() {
    	int[] states = puzzle.getStates();
    	int found = 0;
    	for (int i = 0; i < states.length; i++) {
			// Any state other than -1 counts as found.
			if (states[i] != -1) {
				found++;
			}
		}
    	
    	String newTitle = found+" / "+puzzle.getWords().size();
    	
        // Draws onto a mutable copy so the shared base bitmap stays unmarked; each call builds a
        // new badge.
        Bitmap copy = GameResources.wordStatsBase.copy(GameResources.wordStatsBase.getConfig(),true);
        counterBitmap = BitmapRenderer.drawOutlinedTextFullWidth(copy, newTitle, false, false);
    }
    
    public void updateHint() {
    	List<Cell> positions = puzzle.getPositions();
    	// With no positions, or no word starting at the first one, nothing changes.
    	if (!positions.isEmpty()) {
        	WordPlacement revealed = null;
        	Cell first = positions.get(0);
        	for (WordPlacement word : puzzle.getWords()) {
				// Identifies the word only by its first cell.
				if (first.equals(word.getCells().get(0))) {
					revealed = word;
					break;
				}
			}
        	if (revealed == null) {
        		return;
        	}
        	
        	for (WordView wordView : wordViews) {
				if (revealed.getWord().equals(wordView.getWord())) {
					// Reveals as many letters as there are positions.
					wordView.setRevealedCount(positions.size());
					break;
				}
			}
    	}
    }    

    @Override
    public void dispatchDraw(Canvas canvas)
    {
    	// Badge and frame are drawn first, so the word views paint over them.
    	canvas.drawBitmap(counterBitmap, counterX, counterY, Paints.basicPaint);
    	
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, framePaint);
    	super.dispatchDraw(canvas);
    }

	public int getFieldHeight() {
		// Includes the badge, which hangs below the frame.
		return fieldHeightPart+GameResources.wordStatsBase.getHeight();
	}

	public int getFieldWidth() {
		return fieldWidth;
	}
}
