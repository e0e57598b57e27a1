/*
 * Handles JPush broadcasts by logging each action with all its extras, then branching on the
 * action. Registration, custom message, notification received, rich push callback and connection
 * change are only logged. Opening a notification is the one case with an effect: it starts
 * MainActivity with the push extras. Unknown actions are logged as unhandled.
 */
package com.obverix.bangbangapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obverix.bangbangapp.MainActivity;

public class MyReceiver extends BroadcastReceiver
{
    private static final String TAG = "JPush";
    public MyReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Extras are formatted for every broadcast before the action is examined, so each log line
        // lists all keys and values.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u63A5\u6536Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
            return;
        }
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u81EA\u5B9A\u4E49\u6D88\uFFFD?: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u901A\u77E5");
            Log.d("JPush", "[MyReceiver] \u63A5\u6536\u5230\u63A8\u9001\u4E0B\u6765\u7684\u901A\u77E5\u7684ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            return;
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u7528\u6237\u70B9\u51FB\u6253\u5F00\u4E86\uFFFD?\uFFFD\u77E5");
            // The push's extras are copied onto the intent so MainActivity can read the same keys
            // the notification carried.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtras(bundle);
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
            // finishes any activities above an existing MainActivity so it comes to the front.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mainIntent);
            return;
        }
        if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            return;
        }
        if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction()))
        {
            // Defaults to false when the extra is absent; this branch logs at warning level.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            return;
        } else
        {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
            return;
        }
    }

    /**
     * Builds one line per key, reading each value with the getter for its type: notification id as
     * int, connection change as boolean, everything else as string. A notification id of 7 yields
     * a line ending in value:7.
     */
    private static String formatExtras(Bundle bundle)
    {
        StringBuilder text = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID))
                text.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            else
            if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE))
                text.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            else
                text.append("\nkey:" + key + ", value:" + bundle.getString(key));
        }

        return text.toString();
    }
}
