/*
 * Maps a scroll distance to an offset that grows at 1/2.5 of the distance, starting from a fixed
 * base.
 */
package com.jalnevan.laborunion.view;

public class ScrollOffsetCalculator {
    final MyScrollView scrollView;
    private int initialOffset, baseOffset;
    
	public ScrollOffsetCalculator(MyScrollView scrollView,
            int initialOffset,
            int baseOffset,
            int incrementBasePoint,
            int incrementVelocity){
		this.scrollView=scrollView;
		this.initialOffset=initialOffset;
		this.baseOffset=baseOffset;
	}
	
	/**
	 * With baseOffset 100 and offset 50, the result is 100 + 20 = 120; the cast truncates toward
	 * zero.
	 */
	public int computeOffset(float offset) {
            return (int) (baseOffset + offset / 2.5f);
    }
}
