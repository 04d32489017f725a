/*
 * Handles a page request to add an event to the system calendar. The event fields from the JSON
 * parameter are copied into a CalendarEventSubscriber, and their parsed times are validated.
 * Calendar permissions are then checked, and the code either adds the event, shows a permission
 * dialog, or stops. Results reach the page only through the PageListener, which turns the
 * subscriber's result codes into a "result" string inside a status-1 reply.
 */
package app.webview.bridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.Arrays;

import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.webview.ResString;
import fingerprint.core.FingerPrintUtils;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.TwoButtonAlert;
import app.ui.widget.ToastUtils2;
import app.webcontainer.calendar.CalendarEventSubscriber;
import app.webcontainer.calendar.CalendarPermissionListener;
import app.webcontainer.calendar.PageListener;
import app.webcontainer.calendar.PermissionDeniedListener;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

/**
 * bridge handler: H5请求添加日程到系统日历
 */
public class CalendarSubscribeBridge implements NativeHandlerRegistry.Handler2 {

    /**
     * Shared agent whose buildResult wraps data and a status number into the JSON sent back
     * through the JsCallback.
     */
    public final WebBridgeAgent host;

    public CalendarSubscribeBridge(WebBridgeAgent host) {
        this.host = host;
    }


    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        // This guard rejects two cases differently. If the activity is the wrong type, the error
        // is only logged and nothing is sent to the page, even when param is also null. If param
        // is null inside a valid container, the reply has status 0 and no data.
        if (param == null || !(activity instanceof QYWebContainer)) {
            if (!(activity instanceof QYWebContainer)) {
                WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "activity is null or is not QYWebContainer type");
            } else {
                jsCallback.respond(host.buildResult((JSONObject) null, 0), true);
            }
            return;
        }
        // Maps subscriber codes to replies: 10 sends result "1", 11 sends "2", and 12 (bad
        // parameters) sends "0". Each reply has status 1 and carries the listener's message as
        // resultCode. Any other code sends nothing.
        CalendarEventSubscriber subscriber = new CalendarEventSubscriber((CommonWebView) activity, new PageListener() {
            @Override
            public void onResult(int resultCode, String s) {
                if (resultCode == 11) {
                    jsCallback.respond(host.buildResult(ShareUtils.listsToJson(
                            Arrays.asList("result", "resultCode"), Arrays.asList("2", s)), 1), true);
                } else if (resultCode == 10) {
                    jsCallback.respond(host.buildResult(ShareUtils.listsToJson(
                            Arrays.asList("result", "resultCode"), Arrays.asList("1", s)), 1), true);
                } else if (resultCode == 12) {//参数错误
                    jsCallback.respond(host.buildResult(ShareUtils.listsToJson(
                            Arrays.asList("result", "resultCode"), Arrays.asList("0", s)), 1), true);
                }
            }
        });//activity传进来的就是QYWebContainer
        // optString returns "" for a missing key, so absent fields reach the subscriber as empty
        // strings rather than null.
        String allDay = param.optString("allday");
        String startDate = param.optString("startdate");
        String endDate = param.optString("enddate");
        String alertDate = param.optString("alertdate");
        String title = param.optString("title");
        String description = param.optString("description");

        subscriber.allDay = allDay;
        // The check below rejects any parsed time that is not above zero, so a value
        // parseTimeMillis cannot turn into a positive millisecond count fails validation.
        subscriber.startTime = subscriber.parseTimeMillis(startDate);
        subscriber.endTime = subscriber.parseTimeMillis(endDate);
        subscriber.alertTime = subscriber.parseTimeMillis(alertDate);
        subscriber.title = title;
        subscriber.description = description;

        // 校验参数：时间都有效，开始不晚于结束，提醒不晚于开始
        boolean valid;
        // The activity must be non-null, the title non-empty, and all three times positive, with
        // alert <= start <= end. For example, start 1000, end 2000, alert 900 passes, while alert
        // 1100 fails because the reminder would come after the start.
        if (subscriber.activity != null && !TextUtils.isEmpty(title) && subscriber.startTime > 0L
                && subscriber.endTime > 0L && subscriber.alertTime > 0L
                && subscriber.startTime <= subscriber.endTime && subscriber.alertTime <= subscriber.startTime) {
            WebViewHelper.logInfo("PhoneSubscribeMarketing", new Object[]{"H5\u4f20\u5165\u7684\u53c2\u6570\u5408\u6cd5"});
            valid = true;
        } else {
            WebViewHelper.logInfo("PhoneSubscribeMarketing",
                    new Object[]{"H5\u4f20\u5165\u7684\u53c2\u6570\u4e0d\u5408\u6cd5\uff01"});
            valid = false;
        }
        if (!valid) {
            // Invalid input shows a failure toast and then reports code 12, so the page receives
            // result "0".
            ToastUtils2.showText(subscriber.activity, ResString.phone_calendar_event_add_failure);
            subscriber.callback.onResult(12, null);
        } else {
            Activity subscriberActivity = subscriber.activity;
            WebViewHelper.logInfo("PhoneSubscribeMarketing",
                    new Object[]{"\u9996\u5148\u68c0\u67e5\u65e5\u5386\u6743\u9650"});
            // Below API 23, calendar permissions are granted at install time, so no runtime check
            // runs. From 23 on, both READ_CALENDAR and WRITE_CALENDAR must return 0, which is
            // PackageManager.PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT < 23 || subscriberActivity != null
                    && androidx.core.content.ContextCompat.checkSelfPermission(subscriberActivity, "android.permission.READ_CALENDAR") == 0
                    && androidx.core.content.ContextCompat.checkSelfPermission(subscriberActivity, "android.permission.WRITE_CALENDAR") == 0) {
                WebViewHelper.logInfo("PhoneSubscribeMarketing", new Object[]{"\u6709\u65e5\u5386\u6743\u9650"});
                // With permission present, the stored rejection flag is reset to false, so a later
                // missing permission leads to the dialog again instead of being skipped.
                FingerPrintUtils.putBooleanPrefWithFile(QyContext.getAppContext(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp");
                subscriber.addEventToCalendar();
            } else if (!FingerPrintUtils.getBooleanPrefWithFile(subscriber.activity, "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp")) {
                WebViewHelper.logInfo("PhoneSubscribeMarketing",
                        new Object[]{"\u6ca1\u6709\u65e5\u5386\u6743\u9650\uff0c\u5f39\u51fa\u6743\u9650\u8bf7\u6c42\u5f39\u6846"});
                TwoButtonAlert.TwoButtonAlertBuilder builder =
                        new TwoButtonAlert.TwoButtonAlertBuilder(subscriber.activity);
                builder.setTitle(ResString.phone_iqiyi_want_to_access_calendar);
                builder.setMessage(ResString.phone_iqiyi_want_to_access_calendar);
                // Both button listeners receive the same subscriber, which holds the parsed event
                // and the result listener used to answer the page.
                builder.setPositiveButton(ResString.phone_allow_permission_request, new CalendarPermissionListener(subscriber));
                builder.setCancelButton(ResString.phone_forBid_permission_request, new PermissionDeniedListener(subscriber));
                builder.show();
            }
        }
    }

}
