package com.dalvevel.smart.utils.widget;

/**
 * Wheel item click listener interface
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method invoked when wheel item was clicked 
	 * @param wheel the wheel view
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
