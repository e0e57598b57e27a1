/*
 * On completion, rewinds the player to the start so the clip can be played again; playback itself
 * is not restarted.
 */
package com.obverix.bangbangapp;

import android.media.MediaPlayer;

class CaptureReplayListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    CaptureReplayListener(CaptureActivity activity)
    {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player)
    {
        player.seekTo(0);
    }

    final CaptureActivity activity;
}
