/*
 * Custom view that draws the scanner overlay around the framing rectangle CameraManager supplies.
 * Each onDraw dims everything outside that rectangle. With a result bitmap set, it tints the
 * outside and draws the bitmap inside. Otherwise it draws green corner marks, a downward-moving
 * scan line, a caption and candidate points, then requests a redraw of the frame area 10 ms later.
 * Points queued by addPossibleResultPoint appear full size on the next draw and half size on the
 * one after.
 */
package com.obverix.bangbangapp.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obverix.bangbangapp.R;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public final class ViewfinderView extends View
{
	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;
	private static final int OPAQUE = 0xFF;

	private static final int CORNER_OFFSET = 16;
	/**
	 * 扫描控制栏上的小圆圈半径
	 */
	private static final int RESULT_POINT_RADIUS = 6;
	/**
	 * 控制扫描线移动的速度
	 */
	private static final int SCANNER_SPEED = 5;
	private static final int LASER_OFFSET = 5;
	/**
	 * 中间那条线移动上下的距离
	 */
	private static final int MIDDLE_LINE_PADDING = 16;
	/**
	 * 中间的移动中线
	 */
	private int scannerLineY;
	/**
	 * 中间线的最大的移动长度
	 */
	private int scannerLineMax;
	/**
	 * 记录是否为第一次启动该页面
	 */
	private boolean initialized;
	/**
	 * 四个绿色边角对应的长度
	 */
	private int cornerLength;
	private static final int TEXT_PADDING = 30;
	private static float density;
	/**
	 * Paint对象 画笔对象
	 */
	private final Paint paint;
	/**
	 * 除扫描框之外的阴影覆盖色
	 */
	private final int maskColor;
	/**
	 * 结果图像覆盖颜色
	 */
	private final int resultColor;
	/**
	 * 激光线的颜色
	 */
	private final int laserColor;

	/**
	 * possibleResultPoints 特征点可用
	 */
	private final int resultPointColor;
	private int scanState;
	/**
	 * 特征点集合
	 */
	private Collection possibleResultPoints;
	/**
	 * 最后一次要显示的点的对象
	 */
	private Collection lastPossibleResultPoints;

	/**
	 * 四个绿色边角对应的颜色
	 */
	private final int cornerColor;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// density is static, so every instance shares the value from the most recently constructed
		// view.
		density = metrics.density;
		// 25 dp in pixels; at density 2.0 the corner arms are 50 px long.
		cornerLength = (int) (25 * density);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.backgroud);
		cornerColor = 0xFF00FF00;
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scanState = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Before the camera provides a frame, nothing is drawn and no redraw is scheduled, so
		// something else must invalidate the view.
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null)
		{
			return;
		}
		// Scan line limits come from the first non-null frame and are not recomputed; with top 100
		// and bottom 500 the line starts at 116 and wraps at 484.
		if (!initialized)
		{
			initialized = true;
			scannerLineY = frame.top + MIDDLE_LINE_PADDING;
			scannerLineMax = frame.bottom - MIDDLE_LINE_PADDING;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// setColor also replaces the alpha left at 0x40 by the previous draw's caption, so the
		// mask uses the color's own alpha.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Frame edges count as inside: the strips stop at frame.left and resume at frame.right + 1
		// and frame.bottom + 1, so those edge pixels stay undimmed.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null)
		{
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		}
		else
		{
			// 画扫描框边上的角，总共8个部分
			paint.setColor(cornerColor);
			// Each corner gets two bars 16 raw pixels thick centred on the frame edge and running
			// cornerLength along it; with left and top 100 and cornerLength 50 this bar spans x 92
			// to 150, y 92 to 108.
			canvas.drawRect(frame.left - 8,
					frame.top - 8, frame.left + cornerLength,
					frame.top + 8, paint);
			canvas.drawRect(frame.left - 8,
					frame.top - 8, frame.left + 8,
					frame.top + cornerLength, paint);
			canvas.drawRect(frame.left - 8, frame.bottom
					- cornerLength, frame.left + 8, frame.bottom
					+ 8, paint);
			canvas.drawRect(frame.left - 8, frame.bottom
					- 8, frame.left + cornerLength, frame.bottom
					+ 8, paint);
			canvas.drawRect(frame.right - cornerLength, frame.top
					- 8, frame.right + 8, frame.top
					+ 8, paint);
			canvas.drawRect(frame.right - 8, frame.top
					- 8, frame.right + 8, frame.top
					+ cornerLength, paint);
			canvas.drawRect(frame.right - 8, frame.bottom
					- cornerLength, frame.right + 8, frame.bottom
					+ 8, paint);
			canvas.drawRect(frame.right - cornerLength, frame.bottom
					- 8, frame.right + 8, frame.bottom
					+ 8, paint);
			// 每次刷新界面，扫描线往下移动SCANNER_SPEED个像素
			scannerLineY += SCANNER_SPEED;
			// The line moves 5 px per draw, so going from 116 to the wrap at 484 takes 74 draws.
			if (scannerLineY >= scannerLineMax)
			{
				scannerLineY = frame.top + MIDDLE_LINE_PADDING;
			}
			// 画扫描线
			paint.setColor(0xFF00FF00);
			canvas.drawRect(frame.left + MIDDLE_LINE_PADDING, scannerLineY,
					frame.right - MIDDLE_LINE_PADDING, scannerLineY + 6, paint);
			// 画扫描框下面的字
			paint.setColor(Color.WHITE);
			paint.setTextSize(16 * density);
			// setAlpha must follow setColor, since setColor resets alpha to that of Color.WHITE.
			paint.setAlpha(0x40);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			// The caption starts at the frame's left edge with its baseline TEXT_PADDING dp below
			// the frame.
			canvas.drawText(getResources().getString(
					R.string.msg_default_status), frame.left, (float) frame.bottom
					+ (float) TEXT_PADDING * density, paint);

			// New points are drawn and then kept as the last batch while a fresh set replaces
			// them; with no new points the old batch is drawn once more from the local copy, then
			// dropped.
			Collection currentPossible = possibleResultPoints;
			Collection currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty())
			{
				lastPossibleResultPoints = null;
			}
			else
			{
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(OPAQUE);
				paint.setColor(resultPointColor);
				for (Iterator i = currentPossible.iterator(); i.hasNext();)
				{
					ResultPoint point = (ResultPoint) i.next();
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), RESULT_POINT_RADIUS, paint);
				}
			}
			if (currentLast != null)
			{
				paint.setAlpha(OPAQUE / 2);
				paint.setColor(resultPointColor);
				for (Iterator i = currentLast.iterator(); i.hasNext();)
				{
					ResultPoint point = (ResultPoint) i.next();
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), RESULT_POINT_RADIUS / 2, paint);
				}
			}
			// Request another update at the animation interval, but only
			// repaint the laser line,
			// not the entire viewfinder mask.
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	private static final int[] SCANNER_ALPHAS =
	{ 0, 64, 128, 192, 255, 192, 128, 64 };

	public void clearResultBitmap()
	{
		resultBitmap = null;
		invalidate();
	}

	/**
	 * While a bitmap is set, onDraw schedules no further redraws, so the scan animation stops
	 * until clearResultBitmap invalidates again.
	 */
	public void setResultBitmap(Bitmap resultBitmap)
	{
		this.resultBitmap = resultBitmap;
		invalidate();
	}

	/**
	 * 填充点
	 */
	public void addPossibleResultPoint(ResultPoint point)
	{
		// Points accumulate here until the next onDraw swaps the set out.
		possibleResultPoints.add(point);
	}

	/**
	 * 结果图像
	 */
	private Bitmap resultBitmap;

}
