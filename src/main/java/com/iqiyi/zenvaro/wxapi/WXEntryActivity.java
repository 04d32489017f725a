/*
 * Handles responses from the WeChat OpenSDK: for responses of type 2 it maps the error code to a
 * status and forwards it to ShareResultTransfer, then closes in every case.
 */
package com.iqiyi.zenvaro.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.share2.ShareResultTransfer;
import wxentry.WXEntryActivityBase;

public final class WXEntryActivity extends WXEntryActivityBase implements IWXAPIEventHandler {

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        if (resp.getType() == 2) {
            int status;
            // errCode 0 gives status 1, -2 gives 3, and every other code gives 2.
            switch (resp.errCode) {
                case -2:
                    status = 3;
                    break;
                case 0:
                    status = 1;
                    break;
                default:
                    status = 2;
                    break;
            }
            ShareResultTransfer.instance.sendResult(status);
        }
        finish();
    }

    public WXEntryActivity() {
        super();
    }
}
