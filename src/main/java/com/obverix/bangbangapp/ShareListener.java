/*
 * Share listener for ActivityActivity that shows a toast when sharing starts and reports the
 * result when it completes. A status of 200 from SINA, WEIXIN or WEIXIN_CIRCLE shows a success
 * toast and runs the activity's CompleteShareTask.
 */
package com.obverix.bangbangapp;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ActivityActivity activity;

    ShareListener(ActivityActivity parent) {
        activity = parent;
    }

    @Override
    public void onStart() {
        Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                  SocializeEntity response) {
        // SINA is handled first, with its own success and failure toasts. A non-SINA platform with
        // status 200 counts as shared only for WEIXIN or WEIXIN_CIRCLE; any other platform with
        // 200 gets no toast at all. Every non-200 status from a non-SINA platform goes to the
        // final branch.
        if (platform == SHARE_MEDIA.SINA) {
            if (stCode == 200) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                activity.new CompleteShareTask().execute();
            } else {
                String eMsg = "分享失败 ";
                Toast.makeText(activity, eMsg, Toast.LENGTH_SHORT).show();
            }
        } else if (stCode == 200) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                if (stCode == 200) {
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    activity.new CompleteShareTask().execute();
                } else {
                    String eMsg = "分享失败 ";
                    Toast.makeText(activity, eMsg, Toast.LENGTH_SHORT).show();
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (stCode == 200) {
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    activity.new CompleteShareTask().execute();
                } else {
                    String eMsg = "分享失败 ";
                    Toast.makeText(activity, eMsg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            String eMsg = "";
            // A status of -101 appends the not-authorized note, giving 分享失败没有授权; any other status
            // shows 分享失败 alone.
            if (stCode == -101) {
                eMsg = "没有授权";
            }
            Toast.makeText(activity, "分享失败" + eMsg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
