/*
 * Debug result listener that only shows the two result strings in a short toast, without logging
 * them.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import app.ui.widget.ToastUtils2;

import org.velreren.share.bean.ShareParams;

/**
 * Share dialog callback
 */
public class ShareResultToastOnlyListener implements ShareParams.IOnShareResultListener {
    public final ShareSdkDebugActivity activity;

    public ShareResultToastOnlyListener(ShareSdkDebugActivity acIn) {
        activity = acIn;
    }

    @Override
    public void onShareResult(String s, String s1) {
        // The strings are joined with no separator, so "1" and "done" appear as "1done".
        ToastUtils2.makeToast(activity, "收到的回调是" + s + s1, Toast.LENGTH_SHORT).show();
    }
}
