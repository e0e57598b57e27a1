/*
 * Holds one callback that receives a WeChat SDK response; setListener replaces any callback set
 * before.
 */
package com.obverix.bangbangapp.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class RespHandler {

    public ResultCallback listener;

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public interface ResultCallback {
        void onResult(BaseResp resp);
    }

}
