/*
 * PullToRefreshScrollView that forwards each scroll change to one optional ScrollViewListener,
 * passing itself with the new and old offsets.
 */
package com.obverix.bangbangapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyVScrollView extends PullToRefreshScrollView {

	public MyVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyVScrollView(Context context) {
		super(context);
	}

	/**
	 * Only one listener; setting another replaces it, and null stops the callbacks.
	 */
	private ScrollViewListener scrollListener = null;

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
			super.onScrollChanged(x, y, oldx, oldy);
		// The base class handles the change before the listener is told.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
