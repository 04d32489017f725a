/*
 * Debug panel listener that logs the tapped platform at info level under one tag, keeping nothing
 * from its activity.
 */
package share.debug;

import com.velreren.share.debug.ShareSdkDebugActivity;

import log.core.DebugLog2;

import org.velreren.share.bean.ShareParams;

/**
 * ShareItemClickListener
 */
public class DebugShareItemClickListener implements ShareParams.IOnShareItemClickListener {
    public DebugShareItemClickListener(ShareSdkDebugActivity activity) {
        super();
    }

    @Override
    public void onShareItemClick(String platform) {
        String log = "ShareComponetSdkDebugAc";
        // Five known keys log fixed text, two of them shortened (wechat logs "wx", wechat_pyq logs
        // "wxpyq"); any other key logs as is, and a null key throws NullPointerException since a
        // String switch calls hashCode.
        switch (platform) {
            case "qq":
                // 分享到qq好友
                DebugLog2.info(log, "platform=qq");
                break;
            case "qqzone":
                // 分享到qq空间
                DebugLog2.info(log, "platform=qqzone");
                break;
            case "wechat":
                // 分享到微信
                DebugLog2.info(log, "platform=wx");
                break;
            case "wechat_pyq":
                // 分享到朋友圈
                DebugLog2.info(log, "platform=wxpyq");
                break;
            case "sina":
                // 分享到新浪微博
                DebugLog2.info(log, "platform=sina");
                break;
            default:
                DebugLog2.info(log, "platform=" + platform);
                break;
        }

    }

}
