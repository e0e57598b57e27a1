/*
 * Reports sharing from the low-price purchase page with toasts: a notice when sharing starts,
 * nothing on success, and the error code on failure.
 */
package com.obverix.bangbangapp;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享监听器
 */
class LowBuyShareListener implements SocializeListeners.SnsPostListener{

    /**
     * 当前活动的低价买页面
     */
    final LowBuyActivity activity;

    /**
     * 低价买页面分享监听器构造方法
     * @param activity  低价买页面
     */
    LowBuyShareListener(LowBuyActivity activity) {
        this.activity = activity;
    }

    /* * 开始分享
     */
    @Override
    public void onStart() {

        // Shown once for each share attempt, before the result arrives in onComplete.
        Toast.makeText(activity, "开始分享.", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享完成
     * @param platform  平台
     * @param eCode 错误码
     * @param spiStatList   分享实体
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                               SocializeEntity spiStatList) {
        //新浪
        if (platform == SHARE_MEDIA.SINA) {
            //分享成功
            if (eCode == 200) {
                // 分享成功，不提示
            }else{
                // Sina failures show only the code, without the text the other platforms add for
                // -101.
                Toast.makeText(activity, "分享失败 [" + eCode + "]",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other platforms also treat 200 as success and stay silent.
            if (eCode == 200) {
                // 分享成功，不提示
            } else {
                String eMsg = "";
                // Only -101 gets explanatory text; any other failure code is shown as the number
                // alone.
                if (eCode == -101) {
                    eMsg = "没有授权";
                }
                Toast.makeText(activity, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
