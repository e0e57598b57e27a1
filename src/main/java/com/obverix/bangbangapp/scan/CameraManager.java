package com.obverix.bangbangapp.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the scan screen: opened on the preview surface, closed on pause. It hands one
 * preview frame at a time to a handler, asks for auto focus, and knows the framing rectangle, on
 * the screen (for ViewfinderView) and in the preview frame (for decoding).
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final CameraAutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback();
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Opens the back camera onto the surface; a phone in portrait turns the picture upright. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no back camera");
			}
			camera.setPreviewDisplay(holder);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(parameters);
			}
			if (isPortrait()) {
				camera.setDisplayOrientation(90);
			}
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message `what` (arg1 width, arg2 height, obj the bytes). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// a camera without focus control keeps scanning without it
			}
		}
	}

	/** The square the user aims at: three quarters of the screen's width, in its middle; null before the camera opens. */
	public Rect getFramingRect() {
		if (framingRect == null && screenResolution != null) {
			int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/** The framing rectangle in preview-frame pixels (the frame is landscape; in portrait the screen shows it turned by 90 degrees). */
	public Rect getFramingRectInPreview() {
		Rect frame = getFramingRect();
		if (framingRectInPreview == null && frame != null) {
			int sx = screenResolution.x, sy = screenResolution.y, cx = cameraResolution.x, cy = cameraResolution.y;
			if (isPortrait()) {
				framingRectInPreview = new Rect(frame.top * cx / sy, (sx - frame.right) * cy / sx, frame.bottom * cx / sy,
						(sx - frame.left) * cy / sx);
			} else {
				framingRectInPreview = new Rect(frame.left * cx / sx, frame.top * cy / sy, frame.right * cx / sx,
						frame.bottom * cy / sy);
			}
		}
		return framingRectInPreview;
	}

	/** The framing rectangle's part of an NV21 preview frame, as zxing reads it. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		Rect inside = new Rect(rect);
		if (!inside.intersect(0, 0, width, height)) {
			return null;
		}
		return new PlanarYUVLuminanceSource(data, width, height, inside.left, inside.top, inside.width(), inside.height(), false);
	}

	private boolean isPortrait() {
		return screenResolution.y > screenResolution.x && cameraResolution.x > cameraResolution.y;
	}

	/** Hands one preview frame to the handler set last, then waits for the next request. */
	private final class PreviewCallback implements Camera.PreviewCallback {
		private Handler handler;
		private int what;

		void setHandler(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (handler != null) {
				handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
				handler = null;
			}
		}
	}
}
