/*
 * ListView whose touch events also feed a GestureDetector, and which lazily computes a width: the
 * display width minus the first column of either the first row or the public headView.
 */
package com.obverix.bangbangapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class HorizontialListView extends ListView {

	/**
	 * Field initializers run before the constructor body, so the listener exists when the detector
	 * is built.
	 */
	private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(HorizontialListView.this);
	private GestureDetector gestureDetector;
	int scrollOffset = 0;
	public HorizontialListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, gestureListener);
		
	}


	private int screenWidth;
	public int getScreenWidth(){
		// Computed once; the cached value is kept while nonzero.
		if(screenWidth == 0){
			screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			if(getChildAt(0) != null ){
				// Assumes the first row is a ViewGroup whose first child is already measured.
				screenWidth -= ((ViewGroup)getChildAt(0)).getChildAt(0).getMeasuredWidth();
			}else if(headView != null){
				screenWidth -= headView.getChildAt(0).getMeasuredWidth();
			}
			
		}
		return screenWidth;
	}

	public int getHeadScrollX(){
		// headView must be set before this is called.
		return headView.getScrollX();
	}

	public LinearLayout headView;

	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	    // The list still handles the event, but its result is discarded; the detector's result
    	    // is what is reported.
    	    super.dispatchTouchEvent(ev); 
    	    return gestureDetector.onTouchEvent(ev);
    }
}
