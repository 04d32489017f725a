/*
 * Stores page timing values reported by the page into a PageRecord held in
 * WebContainerManager.INSTANCE's cache. The cache key is the page URL after
 * WebviewBusinessUtil.stripQuery. The cache map and each record are created lazily and then
 * reused, so a later report for the same key overwrites the earlier values. No reply is sent to
 * the page in any case.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.HashMap;

import org.json.JSONObject;

import app.webcontainer.calendar.WebviewBusinessUtil;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;

/**
 * bridge handler: 记录Webview页面性能数据
 */
public class PerformanceReportBridge implements NativeHandlerRegistry.Handler2 {

    public PerformanceReportBridge(WebBridgeAgent host) {
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        if (param == null) {
            return;
        }
        // Missing timing keys default to 0, so an absent value is stored as 0 or "0" rather than
        // left unset.
        long white_screen = param.optLong("white_screen", 0);
        long first_screen = param.optLong("first_screen", 0);
        long interactable = param.optLong("interactable", 0);
        long load_complete = param.optLong("load_complete", 0);

        if (panel == null) {
            return;
        }
        String pageUrl = panel.getCurrentPagerUrl();
        WebContainerManager manager = WebContainerManager.INSTANCE;
        PageRecord mPageRecord = null;
        // An empty page URL leaves the record null, and the method returns without storing
        // anything.
        if (!TextUtils.isEmpty(pageUrl)) {
            if (manager.cache == null) {
                manager.cache = new HashMap<>();
            }
            // 按规整后的页面地址查找记录，没有则新建
            String pageKey = WebviewBusinessUtil.stripQuery(pageUrl);
            if (!manager.cache.containsKey(pageKey)) {
                PageRecord record = new PageRecord();
                record.url = pageKey;
                manager.cache.put(pageKey, record);
            }
            mPageRecord = manager.cache.get(pageKey);
        }
        if (mPageRecord == null) {
            return;
        }
        // Three of the timings are stored as strings, so 350 becomes "350", while firstScreenTime
        // keeps the long value.
        mPageRecord.whiteScreenTime = white_screen + "";
        mPageRecord.firstScreenTime = first_screen;
        mPageRecord.interactableTime = interactable + "";
        mPageRecord.loadCompleteTime = load_complete + "";
    }

}
