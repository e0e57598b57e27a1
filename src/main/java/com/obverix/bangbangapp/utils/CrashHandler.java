package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions: the trace is sent to the server's error log, then the handler that
 * was installed before this one gets the exception.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		final String trace = writer.toString();
		Log.e(TAG, trace);
		// The crashing thread may be the main thread, where no request may run: send from another
		// thread and wait for it a little.
		Thread sender = new Thread() {
			@Override
			public void run() {
				Log.i(TAG, "updateErrorLog: " + ServerApi.updateErrorLog(context, trace));
			}
		};
		sender.start();
		try {
			sender.join(5000);
		} catch (InterruptedException e) {
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
