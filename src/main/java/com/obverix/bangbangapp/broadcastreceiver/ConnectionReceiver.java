/*
 * Shows a network-error dialog through a shared DialogHelper when neither mobile nor Wi-Fi is
 * connected, and dismisses the helper's dialog once either connects. The helper's single dialog
 * field is the shared state that keeps offline broadcasts from stacking dialogs.
 */
package com.obverix.bangbangapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obverix.bangbangapp.utils.DialogHelper;

public class ConnectionReceiver extends BroadcastReceiver
{

    public ConnectionReceiver(DialogHelper dialogHelper)
    {
        this.dialogHelper = dialogHelper;
    }

    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // a network type the device does not support comes back as null
        if ((mobile == null || !mobile.isConnected()) && (wifi == null || !wifi.isConnected()))
            showNetworkErrorDialog(context);
        else
        if (dialogHelper.dialog != null && dialogHelper.dialog.isShowing())
            dialogHelper.dialog.dismiss();
    }

    private void showNetworkErrorDialog(Context context)
    {
        // A prompt is shown only when none is on screen, so repeated offline broadcasts leave a
        // single dialog.
        if (dialogHelper.dialog == null || !dialogHelper.dialog.isShowing())
        {
            dialogHelper.showDialog(context, "提示", "\u7F51\u7EDC\u4F3C\u4E4E\u6709\u95EE\u9898\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u3002", "设置", true);
            // The settings callback gets this broadcast's context, which it uses to open the
            // system Settings screen.
            dialogHelper.setCallback(new NetworkSettingsCallback(this, context));
        }
    }

    private DialogHelper dialogHelper;
}
