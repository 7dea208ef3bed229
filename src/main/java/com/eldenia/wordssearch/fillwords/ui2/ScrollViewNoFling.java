/*
 * Horizontal scroll view that scrolls only while dragged.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollViewNoFling extends HorizontalScrollView {

  protected ScrollViewNoFling(Context context) {
    super(context);
  }

  public ScrollViewNoFling(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The empty body drops release velocity, so scrolling stops where the finger lifts.
   */
  @Override
  public void fling(int velocityX) {

  }
}
