package com.obverix.bangbangapp;

import android.media.MediaPlayer;

class CaptureReplayListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    CaptureReplayListener(CaptureActivity captureactivity)
    {
        activity = captureactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.seekTo(0);
    }

    final CaptureActivity activity;
}
