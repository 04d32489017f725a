package wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens to hand back a request or a response: it passes its intent to the
 * WeChat API, which calls onReq or onResp of the subclass.
 */
public abstract class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WXEntryConfig config = WXEntryConfig.Holder.INSTANCE;
        api = WXAPIFactory.createWXAPI(this, config.appId, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** An intent WeChat can't read closes the screen. */
    public void handleIntent(Intent intent) {
        try {
            if (api == null || !api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
