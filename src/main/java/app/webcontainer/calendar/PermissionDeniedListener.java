/*
 * Cancel handler for the permission dialog that only logs the cancellation; the constructor
 * argument is not kept.
 */
package app.webcontainer.calendar;

import android.content.DialogInterface;

import webview.util.WebViewHelper;

public class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public PermissionDeniedListener(CalendarEventSubscriber host) {

    }

    @Override
    public void onClick(DialogInterface dia, int which) {
        WebViewHelper.logInfo("PhoneSubscribeMarketing", "取消权限请求");
    }
}
