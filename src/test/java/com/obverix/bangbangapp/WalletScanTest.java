/*
 * Feeds the capture screen a synthetic camera frame holding a QR code of a link. It expects the
 * decoded text as a toast and a VIEW intent for it, a camera that previews once the surface
 * exists, and its release on pause.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obverix.bangbangapp.scan.CameraManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WalletScanTest extends WalletTestBase {

	/** An NV21 preview frame: white, with the QR code of the text in its middle. */
	private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		// NV21 holds a full-size luminance plane followed by a half-size chroma plane, so a
		// 640x480 frame needs 640*480*3/2 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// Everything starts white; only the luminance plane is drawn on below.
		Arrays.fill(frame, (byte) 255);
		// Centres the 200x200 code: in a 640x480 frame, left is 220 and top is 140; the frame must
		// exceed 200 in each direction or the indexes go out of range.
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Each module becomes one luminance byte at row top+y, column left+x: 0 for dark,
				// 255 for light.
				frame[(top + y) * width + left + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	@Test
	public void previewFrameWithQrCodeIsShownAndOpened() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity screen = controller.get();
		// the system creates the preview surface
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
		// Robolectric creates no surface itself, so every registered callback is told
		// surfaceCreated, after which the camera must be previewing.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The camera sits in CameraManager's private field, read by reflection to reach its
		// shadow.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		ShadowCamera device = shadowOf(camera);
		assertTrue(device.isPreviewing());

		String link = "http://127.0.0.1/files/ad1.html";
		// The frame is sized from the camera's own preview size, so the buffer matches what the
		// preview callback expects.
		Camera.Size size = camera.getParameters().getPreviewSize();
		device.invokePreviewCallback(frameWithQrCode(link, size.width, size.height));
		waitFor(() -> link.equals(ShadowToast.getTextOfLatestToast()));
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(link, opened.getDataString());

		controller.pause();
		// Pausing must release the camera.
		assertTrue(device.isReleased());
	}
}
