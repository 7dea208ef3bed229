/*
 * Draws a dashed outline around the cells of one word and can animate it being traced. setGeometry
 * supplies cell size, padding and origin. show then calls buildSegments, which does three things:
 * it makes a four-dash edge for each cell side not shared with another cell of the word, chains
 * those edges end to start into one path, and flattens them into the float array points. Either
 * the animator or an instant show sets visibleCount, and onDraw passes that many leading floats of
 * points to Canvas.drawLines, so dashes appear in path order.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldenia.wordssearch.fillwords.model.Cell;
import com.eldenia.wordssearch.fillwords.model.WordPlacement;
import com.eldenia.wordssearch.fillwords.localization.GameResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own animator, so each tick updates visibleCount and redraws.
 */
public class SplitPathView extends View implements ValueAnimator.AnimatorUpdateListener {

    private int cellSize;
	private int cellPadding;
	
	/**
	 * Stays null until show first runs, and holds 16 values for every edge kept in the traced
	 * path.
	 */
	private float points[];//line coordinates, 4 per dash
    private ValueAnimator drawAnimator;
    /**
     * Count of leading floats of points that onDraw hands to drawLines; drawLines draws count/4
     * whole lines, so a value between multiples of 4 adds nothing.
     */
    private int visibleCount;
    private Paint linePaint;

    private int originX;
	private int originY;

	public SplitPathView(Context context) {
    	super(context);
   
   		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
   		linePaint = new Paint();
   		linePaint.setAntiAlias(true);
   		linePaint.setDither(true);
		linePaint.setColor(GameResources.textColorLight);
	    linePaint.setStyle(Paint.Style.STROKE);
	    linePaint.setStrokeCap(Paint.Cap.ROUND);
	}
    
    /**
     * Requires a word with at least one cell, since the chaining step below reads segments.get(0).
     */
    private void buildSegments(WordPlacement word) {
    	int cellOuterSize = cellSize+cellPadding;
    	int dashLength = (int)(cellOuterSize*0.15);
    	// Four dashes of dashLength plus three gaps of gapLength span one cell: cellOuterSize
    	// 100 gives dash 15 and gap 13, covering 99, so the last dash is stretched below.
    	int gapLength = (cellOuterSize-dashLength*4)/3;
    	List<Cell> cells = word.getCells();
    	List<PathSegment> segments = new ArrayList<>();
    	
    	// A side is outlined only when no cell of the same word lies orthogonally across it, so
    	// the edges trace the border of the word's region; comparing a cell with itself matches no
    	// branch.
    	for (int i = 0; i < cells.size(); i++) {
    		Cell cell = cells.get(i);
    		boolean hasLeft = false, hasRight = false, hasTop = false, hasBottom = false;
    		for (int c = 0; c < cells.size(); c++) {
    			Cell otherCell = cells.get(c);
    			if (cell.getY() == otherCell.getY() && cell.getX() == otherCell.getX()+1) {
    				hasLeft = true;
    			}
    			else if (cell.getY() == otherCell.getY() && cell.getX() == otherCell.getX()-1) {
    				hasRight = true;
    			}
    			else if (cell.getX() == otherCell.getX() && cell.getY() == otherCell.getY()+1) {
    				hasTop = true;
    			}
    			else if (cell.getX() == otherCell.getX() && cell.getY() == otherCell.getY()-1) {
    				hasBottom = true;
    			}
    		}
    		
    		if (!hasLeft) {
    			// For a non-negative column n this gives originX + n*cellOuterSize -
    			// cellPadding/2, half a padding before the cell's slot; with cellSize 40, padding
    			// 10, origin 0 and n 2, x1 is 80+20-5 = 95.
    			int x1 = originX + cellSize*cell.getX();
    			if (cell.getX() > 0) {
    				x1 += cellPadding*cell.getX();
    			}
    			if (cell.getX() >= 0) {
    				x1 -= cellPadding/2;
    			}
    			
    			// The edge starts at the line of row y+1, the cell's bottom corner, and y2 lies
    			// one cellOuterSize above it.
    			int y1 = originY + cellSize*(cell.getY()+1);
    			if (cell.getY()+1 > 0) {
    				y1 += cellPadding*(cell.getY()+1);
    			}
    			if (cell.getY()+1 >= 0) {
    				y1 -= cellPadding/2;
    			}
    			
    			int x2 = x1;
    			int y2 = y1-cellOuterSize;
    			//bottom to top
    			int points[] = new int[4*4];
    			int p = 0;
    			for (int iL = 0; iL < 4; iL++) {
    				points[p++] = x1;
    				points[p++] = y1-(iL*(gapLength+dashLength));
    				points[p++] = x2;
    				points[p++] = y1-(iL*(gapLength+dashLength))-dashLength;
    			}
    			// Writing from index 15 down replaces the fourth dash so it ends exactly on the
    			// far corner; with cellOuterSize 100 it runs from offset 84 to 100, 16 long
    			// instead of 15.
    			points[--p] = y2;
    			points[--p] = x2;
    			points[--p] = y1-3*(gapLength+dashLength);
    			points[--p] = x1;
    			segments.add(new PathSegment(points));
    		}
    		if (!hasRight) {
    			// Same as the left edge but on the line of column x+1.
    			int x1 = originX + cellSize*(cell.getX()+1);
    			if (cell.getX()+1 > 0) {
    				x1 += cellPadding*(cell.getX()+1);
    			}
    			if (cell.getX()+1 >= 0) {
    				x1 -= cellPadding/2;
    			}
    			
    			int y1 = originY + cellSize*(cell.getY()+1);
    			if (cell.getY()+1 > 0) {
    				y1 += cellPadding*(cell.getY()+1);
    			}
    			if (cell.getY()+1 >= 0) {
    				y1 -= cellPadding/2;
    			}
    			
    			int x2 = x1;
    			int y2 = y1-cellOuterSize;
    			//bottom to top
    			int points[] = new int[4*4];
    			int p = 0;
    			for (int iL = 0; iL < 4; iL++) {
    				points[p++] = x1;
    				points[p++] = y1-(iL*(gapLength+dashLength));
    				points[p++] = x2;
    				points[p++] = y1-(iL*(gapLength+dashLength))-dashLength;
    			}
    			points[--p] = y2;
    			points[--p] = x2;
    			points[--p] = y1-3*(gapLength+dashLength);
    			points[--p] = x1;
    			segments.add(new PathSegment(points));
    		}
    		// Horizontal edges start on the cell's left line and run one cellOuterSize to the
    		// right, with the last dash fixed the same way.
    		if (!hasTop) {
    			int x1 = originX + cellSize*cell.getX();
    			if (cell.getX() > 0) {
    				x1 += cellPadding*cell.getX();
    			}
    			if (cell.getX() >= 0) {
    				x1 -= cellPadding/2;
    			}
    			
    			int x2 = x1+cellOuterSize;
    			int y1 = originY + cellSize*cell.getY();
    			if (cell.getY() > 0) {
    				y1 += cellPadding*cell.getY();
    			}
    			if (cell.getY() >= 0) {
    				y1 -= cellPadding/2;
    			}
    			int y2 = y1;
    			//left to right
    			int points[] = new int[4*4];
    			int p = 0;
    			for (int iL = 0; iL < 4; iL++) {
    				points[p++] = x1+(iL*(gapLength+dashLength));
    				points[p++] = y1;
    				points[p++] = x1+(iL*(gapLength+dashLength))+dashLength;
    				points[p++] = y2;
    			}
    			points[--p] = y2;
    			points[--p] = x2;
    			points[--p] = y1;
    			points[--p] = x1+3*(gapLength+dashLength);
    			segments.add(new PathSegment(points));
    		}
    		// Bottom edge uses the line of row y+1, which is also the top line of the cell below.
    		if (!hasBottom) {
    			int x1 = originX + cellSize*cell.getX();
    			if (cell.getX() > 0) {
    				x1 += cellPadding*cell.getX();
    			}
    			if (cell.getX() >= 0) {
    				x1 -= cellPadding/2;
    			}
    			
    			int x2 = x1+cellOuterSize;
    			int y1 = originY + cellSize*(cell.getY()+1);
    			if (cell.getY()+1 > 0) {
    				y1 += cellPadding*(cell.getY()+1);
    			}
    			if (cell.getY()+1 >= 0) {
    				y1 -= cellPadding/2;
    			}
    			int y2 = y1;
    			
    			//left to right
    			int points[] = new int[4*4];
    			int p = 0;
    			for (int iL = 0; iL < 4; iL++) {
    				points[p++] = x1+(iL*(gapLength+dashLength));
    				points[p++] = y1;
    				points[p++] = x1+(iL*(gapLength+dashLength))+dashLength;
    				points[p++] = y2;
    			}
    			points[--p] = y2;
    			points[--p] = x2;
    			points[--p] = y1;
    			points[--p] = x1+3*(gapLength+dashLength);
    			segments.add(new PathSegment(points));
    		}
    		
    	}
	
    	// The first edge fixes the start point and direction of the whole traced path.
    	int[] first = segments.get(0).getPoints();
    	int startX = first[0], startY = first[1];
    	int endX = first[first.length-2], endY = first[first.length-1];
    	List<PathSegment> ordered = new ArrayList<>();
    	ordered.add(segments.get(0));
    	
    	// Each outer pass appends at most one edge that continues from the current end; when none
    	// matches, the path simply ends with fewer edges than were built.
    	for (int i = 1; i < segments.size(); i++) {
    		for (int s = 1; s < segments.size(); s++) {
    			PathSegment seg = segments.get(s);
    			int[] points = seg.getPoints();
    			// An edge that already starts at the current end is appended unchanged.
    			if (points[0] == endX && points[1] == endY) {
    				ordered.add(seg);
    				startX = points[0];
    				startY = points[1];
    				endX = points[points.length-2];
    				endY = points[points.length-1];
    				break;
    			}
    			else if (points[points.length-2] == endX && points[points.length-1] == endY && (startX != points[0] || startY != points[1])) {
    				seg.reverse();
    				ordered.add(seg);
    				// reverse works in place on this same array, so the new endpoints read here
    				// are those of the flipped edge.
    				startX = points[0];
    				startY = points[1];
    				endX = points[points.length-2];
    				endY = points[points.length-1];
    				break;
    			}
    		}
    	}
    	// Each ordered edge holds 16 ints, so the array length equals the values copied below.
    	points = new float[ordered.size()*4*4];
    	int p = 0;
    	for (PathSegment seg : ordered) {
    		int[] segPoints = seg.getPoints();
    		for (int i = 0; i < segPoints.length; i++) {
    			points[p++] = segPoints[i];
    		}
    	}
	}
    
	/**
	 * setGeometry must have run first, or every dash has zero length at the origin; instantly
	 * shows the whole outline, otherwise tracing starts from nothing.
	 */
	public void show(WordPlacement word, boolean instantly) {
		// A running animation would keep counting up to the previous word's length.
		if (drawAnimator != null) drawAnimator.cancel();
		buildSegments(word);

		if (instantly) {
			visibleCount = points.length;
			invalidate();
		} else {            
			visibleCount = 0;
			// Animates the float count itself, so onAnimationUpdate can pass the value straight
			// through as visibleCount.
			drawAnimator = ValueAnimator.ofInt(0, points.length);
            // Integer millisecond math: 12 segments give 192 floats and 750 ms.
            drawAnimator.setDuration(1000*points.length/(256));//256 visible coordinates scrolled over 1s

			drawAnimator.addUpdateListener(this);
			drawAnimator.start();
		}
	}

	/**
	 * Only stores values; the next show uses them to build coordinates.
	 */
	public void setGeometry(int fieldCellSize, int fieldCellPadding, int originX, int originY) {
		cellSize = fieldCellSize;
		cellPadding = fieldCellPadding;
		this.originX = originX;
		this.originY = originY;
        
        // Integer division, so padding 10 gives stroke 5 and padding 3 gives 1.
        linePaint.setStrokeWidth(cellPadding/2);
	}
	
	/**
	 * fields represent path coordinates one by one
	 */
	private class PathSegment {
		/**
		 * Kept as the array passed in, so reverse changes the very array buildSegments filled.
		 */
		private int points[];
		
		public int[] getPoints() {
			return points;
		}
		
		/**
		 * Swaps whole x,y pairs from both ends, with h stepping by two (loop plus inner h++); for
		 * 16 values pairs at 0/14, 2/12, 4/10 and 6/8 swap, reversing dash order and each dash's
		 * direction.
		 */
		public PathSegment reverse() {
			for (int h = 0; h < points.length/2; h++) {
				int temp = points[h];
				points[h] = points[points.length-h-1-1];
				points[points.length-h-1-1] = temp;
				temp = points[h+1];
				points[h+1] = points[points.length-h-1];
				points[points.length-h-1] = temp;
				h++;
			}
			return this;
		}
		
		@Override
		public String toString() {
			// Shows only the start and end points.
			return points[0]+", "+points[1]+" / "+points[points.length-2]+", "+points[points.length-1];
		}

		private PathSegment(int[] wordPoints) {
			points = wordPoints;
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		  // The animator was built with ofInt, so the value is an Integer float count.
		  visibleCount = (Integer)animation.getAnimatedValue();
		  invalidate();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	// Nothing is drawn until show has built points.
    	if (points != null) {
    		canvas.drawLines(points, 0, visibleCount, linePaint);
    	}
        super.onDraw(canvas);
    }
}
