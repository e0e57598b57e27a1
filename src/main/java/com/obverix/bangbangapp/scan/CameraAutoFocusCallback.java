package com.obverix.bangbangapp.scan;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 自动调节一次焦点
 */
final class CameraAutoFocusCallback implements Camera.AutoFocusCallback
{
	private static final String TAG = CameraAutoFocusCallback.class
			.getSimpleName();

	/**
	 * 自动调焦的间隔时长
	 */
	private static final long AUTO_FOCUS_INTERVAL = 1500L;

	/**
	 * 相应的handler
	 */
	private Handler handler;

	/**
	 * 相应的id
	 */
	private int messageWhat;

	/**
	 * 初始化 自动调焦的类
	 * 
	 * @param handler
	 *            自动调焦的handler
	 * @param message
	 *            message的id
	 */
	void setHandler(Handler handler, int message)
	{
		this.handler = handler;
		this.messageWhat = message;
	}

	/**
	 * 聚焦后执行的任务
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera)
	{
		if (handler != null)
		{
			Message message = handler.obtainMessage(messageWhat, Boolean
					.valueOf(success));
			// Simulate continuous autofocus by sending a focus request every
			// AUTO_FOCUS_INTERVAL milliseconds.
			handler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL);
			handler = null;
		}
		else
		{
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
