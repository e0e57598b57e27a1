/*
 * Runs a camera barcode-scanning screen. The preview surface and the CameraManager singleton are
 * opened together, and a CaptureHandler is created once the camera driver opens. Decoded results
 * come back through handleDecode. The hasSurface flag ties two entry paths together: the camera
 * opens directly in onResume when the surface already exists, or later in surfaceCreated. onPause
 * quits the handler and closes the driver, and the next resume rebuilds both. Each result shows
 * its bitmap on the viewfinder, gives feedback, tries to open the text as a browsable URI and ends
 * with a toast of the text.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.obverix.bangbangapp.scan.CameraManager;
import com.obverix.bangbangapp.scan.CaptureHandler;
import com.obverix.bangbangapp.scan.InactivityTimer;
import com.obverix.bangbangapp.scan.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback
{
	private CaptureHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera at once or must wait for the surface callback.
	 */
	private boolean hasSurface;
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twodimcode);
		// The singleton is initialized here, before any CameraManager.get() call in initCamera or
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		} else
		{
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = false;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Quitting and nulling the handler lets initCamera build a fresh one on the next resume,
		// since it only creates a handler when the field is null.
		if (handler != null)
		{
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	@Override
	protected void onDestroy()
	{
		inactivityTimer.shutdown();
		super.onDestroy();
	}
	
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		// If the driver cannot be opened, either exception ends the method quietly and no handler
		// is created, so no decoding starts.
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe)
		{
			return;
		} catch (RuntimeException e)
		{
			return;
		}
		if (handler == null)
		{
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The guard keeps a repeated callback from opening the camera a second time.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}
	
	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}
	
	public Handler getHandler()
	{
		return handler;
	}
	
	public void drawViewfinder()
	{
		viewfinderView.clearResultBitmap();
	}
	
	public void handleDecode(com.google.zxing.Result result, Bitmap barcode)
	{
		inactivityTimer.onActivity();
		viewfinderView.setResultBitmap(barcode);
		playBeepSoundAndVibrate();
		// The text is trimmed so leading or trailing whitespace does not end up in the parsed URI.
		String resultStr = result.getText().toString().trim();
		try
		{
			final Uri uri = Uri.parse(resultStr);
			// The scanned text is launched as a VIEW intent in the browsable category, with any
			// explicit component and selector cleared. If parsing fails or no activity takes it,
			// the exception is swallowed and the finally block still shows the text.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			startActivity(intent);
		} catch (Exception e)
		{
		} finally
		{
			Toast.makeText(CaptureActivity.this, "" + resultStr, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initBeepSound()
	{
		// The player is built at most once and only while playBeep is true. A failed setDataSource
		// or prepare leaves mediaPlayer null, so playBeepSoundAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e)
			{
				mediaPlayer = null;
			}
		}
	}
	
	/**
	 * Vibration length in milliseconds, the unit Vibrator.vibrate(long) takes.
	 */
	private static final long VIBRATE_DURATION = 200L;
	
	private void playBeepSoundAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
	private final MediaPlayer.OnCompletionListener beepListener = new CaptureReplayListener(this);
	/**
	 * Player volume on the 0.0 to 1.0 scale, applied to both left and right channels.
	 */
	private static final float BEEP_VOLUME = 0.10f;
}
