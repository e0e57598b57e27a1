/*
 * Draws a centred row of dots, one per real page, with the dot at activeDot opaque white and the
 * rest translucent grey. The bound ViewFlow supplies the count through getSideBuffer and reports
 * its adapter position to onSwitched, which maps it onto a dot. Without a flow a single dot is
 * drawn.
 */
package com.obverix.bangbangapp.view.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per real page of the bound ViewFlow; the dot of the page shown is filled white. */
public class CircleFlowIndicator extends View {
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final float separation;
	private ViewFlow viewFlow;
	int activeDot;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 2 the radius is 8 px and the gap is 12 px.
		radius = 4 * density;
		separation = 6 * density;
		activePaint.setColor(0xFFFFFFFF);
		inactivePaint.setColor(0x80999999);
	}

	void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		requestLayout();
		invalidate();
	}

	/** Called by the flow when the page at position is shown. */
	void onSwitched(int position) {
		// The modulo maps repeated adapter positions onto the real pages: with 4 real pages,
		// position 10 marks dot 2.
		activeDot = position % dotCount();
		invalidate();
	}

	private int dotCount() {
		return viewFlow == null ? 1 : viewFlow.getSideBuffer();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot takes 2·radius + separation; 3 dots at density 2 need 3·28 = 84 px plus
		// padding. The height is one dot diameter plus 2 px.
		int width = (int) (dotCount() * (2 * radius + separation)) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + 2 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = dotCount();
		float step = 2 * radius + separation;
		// This is the centre of the first dot inside the centred block. At width 200 with 3 dots
		// of step 28 it is (200 − 84)/2 + 6 + 8 = 72.
		float left = (getWidth() - count * step) / 2 + separation / 2 + radius;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == activeDot ? activePaint : inactivePaint);
		}
	}
}
