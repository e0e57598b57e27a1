/*
 * Share result listener for ShareActivity: completion closes the activity's loading dialog, then a
 * 200 status runs ShareTask with a platform number and any other status shows a failure toast.
 */
package com.obverix.bangbangapp;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享页面的分享结果监听：分享成功后以平台号（1 微信好友，2 朋友圈，3 新浪微博）提交分享
 */
class SharePostListener implements SocializeListeners.SnsPostListener {
    final ShareActivity activity;

    SharePostListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        // 微博分享时显示的“请稍候”在分享结束时关闭
        activity.loadingDialog.dismiss();
        if (stCode == 200) {
            // Any platform other than the two WeChat ones maps to 3, e.g. SINA gives 3.
            int plat = platform == SHARE_MEDIA.WEIXIN ? 1 : platform == SHARE_MEDIA.WEIXIN_CIRCLE ? 2 : 3;
            activity.new ShareTask().execute(plat);
        } else {
            // -101 adds 没有授权; any other failure code shows 分享失败 alone.
            Toast.makeText(activity, "分享失败" + (stCode == -101 ? "没有授权" : ""), Toast.LENGTH_SHORT).show();
        }
    }
}
