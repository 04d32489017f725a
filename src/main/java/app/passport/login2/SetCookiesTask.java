/*
 * Writes the Set-Cookie values from the H5 cookie request into the WebView CookieManager, then
 * asks the owner to verify them and records a successful sync. Any throwable along the way is
 * logged and sent as a B0002 abnormal pingback. Either way, the caller's onSuccess(null) is posted
 * to StringUtils.mainHandler, so success is reported even when writing failed.
 */
package app.passport.login2;

import account.callback.Callback2;
import android.webkit.CookieManager;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

import java.util.List;

public class SetCookiesTask implements Runnable {
    public final List<String> cookieList;
    public final Callback2 callback;
    public final LoginManager owner;

    /**
     * 将H5 cookie写入CookieManager
     */
    @Override
    public void run() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookieList) {
                // Only the name=value part before the first semicolon is set; attributes such as
                // path or expiry are dropped. Each cookie goes to the same three domains.
                String[] parts = cookie.split(";");
                cookieManager.setCookie(".portal.example", parts[0]);
                cookieManager.setCookie(".media.example", parts[0]);
                cookieManager.setCookie("cms.tv.example", parts[0]);
                // 只记录cookie名称
                LoginStatistics.logMessage("PBLoginMgr---> ", "the h5 cookie msg is : " + parts[0].split("=")[0]);
            }
            boolean refreshToCookie = owner.verifyH5Cookie();
            LoginStatistics.logMessage("PBLoginMgr---> ", "synCookies2Real-->refreshToCookie is : " + refreshToCookie);
            // A false verification saves nothing.
            if (refreshToCookie) {
                owner.saveSyncCookieResult(true);
            }
        } catch (Throwable e) {
            LoginStatistics.logMessage("PBLoginMgr---> ", e.getMessage());
            LoginStatistics.sendAbnormalPingback("", "B0002", "", "", e.getMessage(), "", "", "");
        }
        LoginStatistics.logMessage("PBLoginMgr---> ", "acquire authcookie2 successful");
        StringUtils.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }


    public SetCookiesTask(LoginManager owner, List<String> cookieList, Callback2 callback) {
        this.owner = owner;
        this.cookieList = cookieList;
        this.callback = callback;
    }

}
