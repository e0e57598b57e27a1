/*
 * Calls the default uncaught-exception handler directly and checks that the shared server's newest
 * error log holds the exception's first line and a frame of this method.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchCrashTest extends LaunchTestBase {

	@Test
	public void uncaughtTraceReachesErrorLog() {
		// CrashApplication, the manifest's application, installed the handler at start
		Thread.getDefaultUncaughtExceptionHandler()
				.uncaughtException(Thread.currentThread(), new IllegalStateException("launch crash"));
		// The last entry is read because the server keeps logs from earlier tests.
		String log = server.errorLogs.get(server.errorLogs.size() - 1);
		assertTrue(log, log.startsWith("java.lang.IllegalStateException: launch crash"));
		assertTrue(log, log.contains("at " + getClass().getName() + ".uncaughtTraceReachesErrorLog("));
	}
}
