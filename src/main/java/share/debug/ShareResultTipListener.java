/*
 * Debug result listener that records both result strings in the info log and echoes them in a
 * short toast on its activity.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import log.core.DebugLog2;
import app.ui.widget.ToastUtils2;

import org.velreren.share.bean.ShareParams;

/**
 * Share dialog callback
 */
public class ShareResultTipListener implements ShareParams.IOnShareResultListener {
    public final ShareSdkDebugActivity activity;

    public ShareResultTipListener(ShareSdkDebugActivity acIn) {
        activity = acIn;
    }

    @Override
    public void onShareResult(String s, String s1) {
        DebugLog2.info("ShareComponetSdkDebugAc", "share result s=" + s, "s1=" + s1);

        // Nothing separates the two strings, so "1" and "done" read as "1done" after the prefix.
        ToastUtils2.makeToast(activity, "收到的回调是" + s + s1, Toast.LENGTH_SHORT).show();
    }
}
