/*
 * Holds at most three adapter views as children: the page at currentIndex and its neighbours, laid
 * out one width apart. It scrolls itself so that the slot currentScreen fills the view.
 * setSelection jumps straight to a page. turnTo reloads the views around the new index, re-scrolls
 * so nothing visibly moves, and then animates with the Scroller. Touch handling decides between a
 * horizontal drag and the parent's scrolling, then snaps by position or fling speed. A main-looper
 * handler drives the auto-turn, and the indicator is told of every new index.
 */
package com.obverix.bangbangapp.view.ads;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A horizontal flow of pages from an adapter: the page shown and its two neighbours are loaded
 * side by side; a swipe or the auto-turn timer moves one page, and the bound CircleFlowIndicator
 * marks the page among the side buffer's real pages (an adapter such as ImagePagerAdapter repeats
 * its pictures, so setSelection may start far from 0).
 */
public class ViewFlow extends AdapterView<Adapter> {
	private static final int SNAP_VELOCITY = 1000;
	private static final int MSG_FLOW = 1;

	private final ArrayList<View> loadedViews = new ArrayList<View>();
	private Adapter adapter;
	/**
	 * currentIndex is the adapter position shown. currentScreen is its slot in loadedViews: 0 at
	 * position 0, otherwise 1.
	 */
	private int currentIndex;
	private int currentScreen;
	/**
	 * Read only by the indicator, as its dot count. It is never below 1, so the modulo in
	 * onSwitched never divides by zero.
	 */
	private int sideBuffer = 1;
	private long timeSpan = 3000;
	private boolean autoFlow;
	private CircleFlowIndicator indicator;
	private ViewGroup viewGroup;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float downX, downY, lastMotionX;
	private boolean dragging;
	private int touchSlop;
	private int maximumVelocity;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change reloads the views around the same index, clamped to the new count.
			setSelection(currentIndex);
		}

		@Override
		public void onInvalidated() {
		}
	};

	private final Handler flowHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The message re-posts itself every span while autoFlow is set. During a drag the turn
			// is skipped but the chain of messages goes on.
			if (msg.what == MSG_FLOW && autoFlow) {
				if (!dragging) {
					showNext();
				}
				sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
			}
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/** The scrolling parent that must not take a horizontal swipe from this flow. */
	public void setViewGroup(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
	}

	/** The number of real pages: the indicator shows this many dots. */
	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer < 1 ? 1 : sideBuffer;
		if (indicator != null) {
			indicator.requestLayout();
			indicator.invalidate();
		}
	}

	public int getSideBuffer() {
		return sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		if (indicator != null) {
			indicator.setViewFlow(this);
			indicator.onSwitched(currentIndex);
		}
	}

	/** The time between two turns of the auto-turn, in milliseconds. */
	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	/** Turns to the next page every time span until the flow leaves its window. */
	public void startAutoFlow() {
		autoFlow = true;
		// Removing first keeps a single pending message, so repeated calls such as each endDrag
		// restart the wait rather than stack turns.
		flowHandler.removeMessages(MSG_FLOW);
		flowHandler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return currentScreen < loadedViews.size() ? loadedViews.get(currentScreen) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentIndex;
	}

	/** Shows the page at position at once. */
	@Override
	public void setSelection(int position) {
		scroller.forceFinished(true);
		int count = adapter == null ? 0 : adapter.getCount();
		// Clamps the position into 0..count−1. With an empty adapter, min gives −1 and max turns
		// it into 0.
		currentIndex = Math.max(0, Math.min(position, count - 1));
		loadViews();
		// Before the first layout the width is 0; onLayout scrolls to the slot again once the
		// width is known.
		scrollTo(currentScreen * getWidth(), 0);
		if (indicator != null) {
			indicator.onSwitched(currentIndex);
		}
	}

	private void showNext() {
		// There is no wrap-around: at the last position the auto-turn stops turning pages.
		if (adapter != null && currentIndex + 1 < adapter.getCount()) {
			turnTo(currentIndex + 1);
		}
	}

	/**
	 * Makes position (a neighbour of the page shown) the page shown: the views are loaded around it
	 * and moved so that nothing jumps, then scrolled smoothly onto it.
	 */
	private void turnTo(int position) {
		int width = getWidth();
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			scrollTo(currentScreen * width, 0);
		}
		// offset keeps a partial drag. With width 400 and currentScreen 1, a drag to scrollX 550
		// gives offset 150.
		int offset = getScrollX() - currentScreen * width;
		int delta = position - currentIndex;
		currentIndex = position;
		loadViews();
		// After the reload the old page sits delta slots before the new one, so starting there
		// shows the same picture. Turning forward from slot 1 with offset 0: startX = 0, dx = 400,
		// duration 800 ms.
		int startX = (currentScreen - delta) * width + offset;
		scrollTo(startX, 0);
		int dx = currentScreen * width - startX;
		// The duration in ms is twice the distance in pixels, and 0 when the width is still
		// unknown.
		scroller.startScroll(startX, 0, dx, 0, width == 0 ? 0 : Math.abs(dx) * 2);
		invalidate();
		if (indicator != null) {
			indicator.onSwitched(currentIndex);
		}
	}

	/** Loads the page shown and its neighbours, reusing the views it had. */
	private void loadViews() {
		// Old views are handed back as convertViews in order, not by position, so the adapter must
		// fully rebind each one it reuses.
		ArrayList<View> old = new ArrayList<View>(loadedViews);
		loadedViews.clear();
		// The in-layout variants avoid a layout request per child; a single requestLayout follows
		// the loop.
		removeAllViewsInLayout();
		currentScreen = 0;
		if (adapter != null && adapter.getCount() > 0) {
			for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
				if (i < 0 || i >= adapter.getCount()) {
					continue;
				}
				if (i == currentIndex) {
					currentScreen = loadedViews.size();
				}
				View convertView = old.isEmpty() ? null : old.remove(0);
				View child = adapter.getView(i, convertView, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				loadedViews.add(child);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, heightMode);
		int tallest = 0;
		for (View child : loadedViews) {
			child.measure(childWidthSpec, childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			// AT_MOST caps the tallest page at the parent's limit and UNSPECIFIED uses the tallest
			// page. All children are then re-measured at that exact height so the pages match.
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(tallest, height) : tallest;
			for (View child : loadedViews) {
				child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < loadedViews.size(); i++) {
			View child = loadedViews.get(i);
			// Slot i spans x from i·width: at width 400, slot 2 covers 800 to 1200.
			child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
		}
		// No snap during an animation or drag, which would otherwise jump in the middle of the
		// move.
		if (scroller.isFinished() && !dragging) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Invalidating again keeps computeScroll being called every frame until the Scroller
			// finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoFlow) {
			startAutoFlow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the auto-turn; onAttachedToWindow resumes it while autoFlow stays set.
		flowHandler.removeMessages(MSG_FLOW);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			downY = ev.getY();
			// A touch during a scroll animation is taken as a drag at once, so the moving page can
			// be caught.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		// Returning true takes the rest of the gesture away from the children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastMotionX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkDrag(ev);
			}
			if (dragging) {
				int width = getWidth();
				// Scrolling is limited to the loaded slots: 3 views at width 400 allow 0 to 800.
				int max = Math.max(0, (loadedViews.size() - 1) * width);
				int x = getScrollX() + (int) (lastMotionX - ev.getX());
				scrollTo(Math.max(0, Math.min(x, max)), 0);
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				float velocityX = velocityTracker.getXVelocity();
				int width = Math.max(1, getWidth());
				// Picks the nearest slot by position: scrollX 650 at width 400 gives (650 +
				// 200)/400 = 2. A fling faster than 1000 px/s overrides this, and positive
				// velocity (finger moving right) goes back one slot.
				int whichScreen = (getScrollX() + width / 2) / width;
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					whichScreen = currentScreen - 1;
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < loadedViews.size() - 1) {
					whichScreen = currentScreen + 1;
				}
				whichScreen = Math.max(0, Math.min(whichScreen, loadedViews.size() - 1));
				if (whichScreen != currentScreen) {
					// The slot difference becomes an adapter position: slot 2 from slot 1 turns to
					// currentIndex + 1.
					turnTo(currentIndex + whichScreen - currentScreen);
				} else {
					// If the drag did not reach another slot, the page springs back with the
					// Scroller's default duration.
					scroller.startScroll(getScrollX(), 0, currentScreen * getWidth() - getScrollX(), 0);
					invalidate();
				}
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			// A cancelled gesture jumps straight back to the current page without animating.
			setSelection(currentIndex);
			break;
		}
		return true;
	}

	private void checkDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		// A drag starts only when horizontal travel passes the touch slop and exceeds vertical
		// travel, so vertical swipes stay with the parent.
		if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
			lastMotionX = ev.getX();
			ViewGroup parent = viewGroup != null ? viewGroup : (ViewGroup) getParent();
			if (parent != null) {
				// Stops the given scrolling parent, or else the direct parent, from intercepting
				// the rest of the gesture.
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void endDrag() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Restarts the auto-turn wait, so a page is not turned right after a swipe.
		if (autoFlow) {
			startAutoFlow();
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			// The tracker is obtained on first use in each gesture and recycled in endDrag.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}
}
