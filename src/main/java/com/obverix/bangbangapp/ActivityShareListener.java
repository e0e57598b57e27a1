/*
 * Drives the share flow of ActivityActivity from a button tap, through a platform chooser, to the
 * share call. onClick returns early while shareInfo is not loaded yet or when taps come too fast,
 * then the chosen index picks the platform. share builds that platform's content from shareInfo,
 * records childId in LoginPrefs, and posts through the activity's shareService with its
 * shareListener.
 */
package com.obverix.bangbangapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.AppConstants;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 转发任务页面分享按钮：选择微信好友或朋友圈，设置任务的分享内容后通过友盟分享，结果由 ShareListener 处理
 */
class ActivityShareListener implements View.OnClickListener {
    final ActivityActivity activity;

    ActivityShareListener(ActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shareInfo == null || AppUtil.isRapidClick()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(new String[] { "微信好友", "朋友圈" }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 means WeChat friends; any other index is treated as moments.
                        share(which == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }).show();
    }

    void share(SHARE_MEDIA platform) {
        // Checked before any content is built, so nothing is set up or saved while offline.
        if (!AppUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络连接失败，请检查本机网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // WEIXIN gets friend content; every other platform gets moments content.
        BaseShareContent content = platform == SHARE_MEDIA.WEIXIN ? new WeiXinShareContent() : new CircleShareContent();
        content.setTitle(activity.shareInfo.shareSubject);
        content.setShareContent(activity.shareInfo.shareIntroduction);
        content.setTargetUrl(activity.shareInfo.shareUrl);
        // shareImg is a path that is joined to the image base URL.
        content.setShareImage(new UMImage(activity, AppConstants.imageBaseUrl + activity.shareInfo.shareImg));
        activity.shareService.setShareMedia(content);
        // WeChat's answer (WXEntryActivity) completes the share saved here
        LoginPrefs.saveShareId(activity, activity.childId);
        // The post comes last, so the content and the saved id are in place before the share
        // starts.
        activity.shareService.postShare(activity, platform, activity.shareListener);
    }
}
