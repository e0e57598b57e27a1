/*
 * Opens an app once it is installed and reports the finished download. Any package-added broadcast
 * checks whether the target package is now installed. If it is, the app is launched, a background
 * task calls completeDownload with the share id, and DownLoadService forgets the package. Other
 * actions are only logged.
 */
package com.obverix.bangbangapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.service.DownLoadService;

public class OpenReceiver extends BroadcastReceiver{
	String pkgName, shareId;
	Context context;

	public OpenReceiver(String packageName, Context context, String shareId) {
		this.context = context;
		pkgName = packageName;
		this.shareId = shareId;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			if (AppUtil.isAppInstalled(context, pkgName)) {
				Log.i("OpenBack","@@@@"+shareId+"///"+pkgName);
				// NEW_TASK is needed because the launch starts from a receiver context rather than
				// an activity.
				context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				OpenReceiverQueryTask task=new OpenReceiverQueryTask();
				task.execute();
				DownLoadService.forget(context, pkgName);
			} 
		}else{
			Log.i("OpenBack","####"+shareId+"///"+pkgName);
		}
	}
	
	class OpenReceiverQueryTask extends AsyncTask<View, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(View... params) {
			return queryPackageInfo(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String queryPackageInfo(View... params) {
			// Runs on the background thread and uses the context given to the constructor, not the
			// one passed to onReceive.
			String result = ApiClient.completeDownload(context,
					shareId);
			Log.i("OpenBack",shareId + "///" + pkgName);
			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);

			if (result != null && result.equals("")) {

			}
		}

	}
}
