package com.obverix.bangbangapp.view;

/** Told by MyVScrollView of each scroll of its content. */
public interface ScrollViewListener {
	void onScrollChanged(MyVScrollView scrollView, int x, int y, int oldx, int oldy);
}
