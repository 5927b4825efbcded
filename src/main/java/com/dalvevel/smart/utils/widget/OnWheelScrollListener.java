package com.dalvevel.smart.utils.widget;

/**
 * Interface for listening wheel scrolling events
 */
public interface OnWheelScrollListener {
	/**
	 * Scrolling starts event
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Scrolling ends event
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
