package com.eldenia.wordssearch.fillwords.ui2;

import android.widget.HorizontalScrollView;

public class ScrollViewNoFling extends HorizontalScrollView {

  protected ScrollViewNoFling() {
    super(null);
  }

  /**
   * Left empty so the scroll stops where the finger lifts, with no momentum after a swipe.
   */
  @Override
  public void fling(int vX) {

  }
}
