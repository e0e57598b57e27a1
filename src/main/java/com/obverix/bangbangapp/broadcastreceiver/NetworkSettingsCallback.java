/*
 * Confirm/cancel callback for the network-error dialog: confirm opens the system Settings screen
 * using the context captured with the broadcast, and cancel does nothing.
 */
package com.obverix.bangbangapp.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.obverix.bangbangapp.utils.DialogHelper;

class NetworkSettingsCallback
    implements DialogHelper.DialogActionCallback
{

    NetworkSettingsCallback(ConnectionReceiver receiver, Context context)
    {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onConfirm()
    {
        // ACTION_SETTINGS opens the top-level Settings page, so the user picks the network option
        // there.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onCancel()
    {
    }

    final ConnectionReceiver receiver;
    private final Context context;
}
