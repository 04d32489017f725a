/*
 * Declares the services the hosting app gives the web container: tokens, version numbers, URL
 * allow and black lists, popup config, login and user data, page opening, URL and user-agent
 * handling, cookies, share data and activity-result forwarding. Code reaches the one registered
 * instance through WebContainerManager.INSTANCE.hostBridge, which may be null, and its callers
 * check it before use.
 */
package app.webcontainer.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.brivatia.dialog.PopupInfo;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import app.webview.share.WebViewShareCallback;

public interface HostBridge {
    String getTokenFor(Context appContext);

    int getVersion(Context activity);
    int getSubVersion(Context activity);

    boolean isAllowed(String url);
    boolean isInBlackList(String url);

    PopupInfo getConfig();


    boolean isLogin();
    String getUserId(Context appContext);

    String getChannelId(Context appContext);

    boolean openPage(Activity activity, String url);

    String appendUrlParams(String url);
    String getUserAgent();
    void setUserAgent(String userAgent);
    String getCookies();

    int getDefaultMode();
    boolean handleUrl(String url, String pageTitle);
    ActionCallback getCallback();

    void destroy();

    WebViewShareCallback getShareData(QYWebviewCorePanel mQYWebviewCorePanel);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void reset();
}
