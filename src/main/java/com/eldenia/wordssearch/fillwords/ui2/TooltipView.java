package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.localization.Paints;

/**
 * Draws a black rounded box, its arrow and white text lines beneath any children. bounds,
 * arrowPath and lines start empty, and lineXs and lineYs must be at least as long as lines.
 */
public class TooltipView extends RelativeLayout {
	private int baseWidth;
	private int baseHeight;
	private int cornerRadius;
	
	private RectF bounds = new RectF();
	private int arrowSize;
	private String[] lines = new String[0];
	private int[] lineXs;
	private int[] lineYs;
	private byte arrowDirection;
	private Path arrowPath = new Path();
	
	public int getTooltipWidth() {
		// directions 3 and 4 add the arrow to the width
		if (3 == arrowDirection || 4 == arrowDirection) {
			return baseWidth+arrowSize;
		}
		else {
			return baseWidth;
		}
	}
	
	public int getTooltipHeight() {
		// directions 1 and 2 add the arrow to the height
		if (1 == arrowDirection || 2 == arrowDirection) {
			return baseHeight+arrowSize;
		}
		else {
			return baseHeight;
		}
	}
	

    @Override
    public void dispatchDraw(Canvas canvas) {
    	canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, Paints.blackFillPaint);
    	canvas.drawPath(arrowPath, Paints.blackFillPaint);
    	for (int i = 0; i < lines.length; i++) {
    		canvas.drawText(lines[i], lineXs[i], lineYs[i], Paints.tinyWhitePaint);
    	}
    	super.dispatchDraw(canvas);
    }

    protected TooltipView(Context context) {
    	super(context);
    }
}
