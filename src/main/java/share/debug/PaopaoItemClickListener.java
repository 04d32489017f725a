/*
 * Debug panel listener that shows a short toast on its activity for one platform key and ignores
 * every other key, null included, as the literal is the receiver of equals.
 */
package share.debug;

import android.widget.Toast;

import com.velreren.share.debug.ShareSdkDebugActivity;

import app.ui.widget.ToastUtils2;

import org.velreren.share.bean.ShareParams;

/**
 * ShareItemClickListener
 */
public class PaopaoItemClickListener implements ShareParams.IOnShareItemClickListener {
    public final ShareSdkDebugActivity activity;

    public PaopaoItemClickListener(ShareSdkDebugActivity acIn) {
        activity = acIn;
    }

    @Override
    public void onShareItemClick(String platform) {
        if ("paopao".equals(platform)) {
            ToastUtils2.makeToast(activity, "点击了泡泡", Toast.LENGTH_SHORT).show();
        }
    }

}
