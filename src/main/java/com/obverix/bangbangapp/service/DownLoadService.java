/*
 * Each start command downloads one install package into the app's files directory on the shared
 * thread pool, with its progress in a notification keyed by the "time" extra. On success it
 * registers an OpenReceiver for package-added broadcasts on the application context, keeps it in a
 * static map keyed by package name, and opens the system installer. forget later removes and
 * unregisters that receiver. A counter of downloads in flight lets the service stop itself when
 * the last one ends.
 */
package com.obverix.bangbangapp.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.broadcastreceiver.OpenReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务服务：下载任务页给出的安装包（extras: url, packagename, time, shareId），
 * 为该包注册 OpenReceiver（安装后打开应用并提交下载完成），然后请求安装。
 */
public class DownLoadService extends Service {
	private static final String TAG = "DownLoadService";
	private static final String CHANNEL = "download";
	/** 每个包一个接收器，注册在应用上，服务结束后仍等待安装 */
	private static final Map<String, OpenReceiver> receivers = new HashMap<String, OpenReceiver>();
	/**
	 * Incremented in onStartCommand and decremented in onPostExecute, both on the main thread, so
	 * it needs no lock.
	 */
	private int running;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or one without a url ends only this start request; stopSelf(startId)
		// leaves the service running if a newer start has arrived.
		if (intent == null || intent.getStringExtra("url") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		String packageName = intent.getStringExtra("packagename");
		String shareId = intent.getStringExtra("shareId");
		// A missing or non-numeric time gives id 1, so such downloads share one notification.
		int notifyId = parseId(intent.getStringExtra("time"));
		Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
		running++;
		// The pool executor lets several downloads run at once instead of queuing on AsyncTask's
		// serial executor.
		new DownloadTask(packageName, shareId, notifyId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				intent.getStringExtra("url"));
		return START_NOT_STICKY;
	}

	private static int parseId(String time) {
		try {
			return Integer.parseInt(time);
		} catch (RuntimeException e) {
			return 1;
		}
	}

	/** 安装包存放目录（FileProvider 的 download 路径） */
	public static File downloadDir(Context context) {
		return new File(context.getFilesDir(), "download");
	}

	private NotificationManager notifier() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Channels exist only from API 26; the channel is created on first use and reused after
		// that.
		if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
		}
		return manager;
	}

	private void notifyProgress(int id, String title, int percent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
				.setContentText(percent < 0 ? "下载失败" : percent + "%").setOngoing(percent >= 0 && percent < 100);
		if (percent >= 0 && percent < 100) {
			builder.setProgress(100, percent, false);
		}
		notifier().notify(id, builder.build());
	}

	/** 在后台下载文件，完成后注册接收器并请求安装 */
	class DownloadTask extends AsyncTask<String, Integer, File> {
		final String packageName, shareId;
		final int notifyId;

		DownloadTask(String packageName, String shareId, int notifyId) {
			this.packageName = packageName;
			this.shareId = shareId;
			this.notifyId = notifyId;
		}

		@Override
		protected void onPreExecute() {
			notifyProgress(notifyId, packageName, 0);
		}

		@Override
		protected File doInBackground(String... urls) {
			File dir = downloadDir(DownLoadService.this);
			dir.mkdirs();
			// Named after the package, so a second download of the same package overwrites the
			// file.
			File file = new File(dir, packageName + ".apk");
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// getContentLength gives -1 when the length is unknown, and then no progress is
				// published.
				long total = connection.getContentLength();
				long done = 0;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						done += n;
						if (total > 0) {
							// Computed in long, so large files do not overflow: 500,000 of
							// 2,000,000 bytes gives 25.
							publishProgress((int) (done * 100 / total));
						}
					}
				} finally {
					out.close();
					in.close();
				}
				return file;
			} catch (Exception e) {
				Log.e(TAG, "download " + urls[0], e);
				// Any exception deletes the partial file, and null tells onPostExecute the
				// download failed.
				file.delete();
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// 100 is skipped here because onPostExecute posts the final state.
			if (values[0] < 100) {
				notifyProgress(notifyId, packageName, values[0]);
			}
		}

		@Override
		protected void onPostExecute(File file) {
			if (file == null) {
				notifyProgress(notifyId, packageName, -1);
				Toast.makeText(DownLoadService.this, "下载失败", Toast.LENGTH_SHORT).show();
			} else {
				notifyProgress(notifyId, packageName, 100);
				listenForInstall(packageName, shareId);
				install(file);
			}
			// Only the last download in flight stops the service; earlier ones leave it running.
			if (--running == 0) {
				stopSelf();
			}
		}
	}

	/** 安装完成后由 OpenReceiver 打开应用并提交下载任务 */
	void listenForInstall(String packageName, String shareId) {
		// At most one receiver per package. A repeated download keeps the first receiver and its
		// shareId.
		if (receivers.containsKey(packageName)) {
			return;
		}
		OpenReceiver receiver = new OpenReceiver(packageName, getApplicationContext(), shareId);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Registered on the application context, so it stays registered after this service stops.
		getApplicationContext().registerReceiver(receiver, filter);
		receivers.put(packageName, receiver);
	}

	/** OpenReceiver 处理完安装后注销自己 */
	public static void forget(Context context, String packageName) {
		OpenReceiver receiver = receivers.remove(packageName);
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
		}
	}

	void install(File file) {
		Uri uri = Build.VERSION.SDK_INT >= 24
				? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK is needed to start an activity from a service. The read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
