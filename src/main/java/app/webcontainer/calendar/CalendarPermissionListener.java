/*
 * Dialog button handler that dismisses the dialog and asks for calendar read and write permissions
 * on the subscriber's activity, which must be a CommonWebView or the cast throws
 * ClassCastException.
 */
package app.webcontainer.calendar;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.iqiyi.webcontainer.commonwebview.CommonWebView;

import app.ui.activity.ActivityMarker;

public class CalendarPermissionListener implements DialogInterface.OnClickListener {

    public final CalendarEventSubscriber host;

    public CalendarPermissionListener(CalendarEventSubscriber host) {
        this.host = host;
    }


    @Override
    public void onClick(DialogInterface dia, int which) {
        if (dia != null) {
            dia.dismiss();
        }

        String[] permissions = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

        ((CommonWebView) host.activity).permissionCallback = new ActivityMarker() {

        };
        // Request code 100 is what the activity receives in its permission result callback.
        ActivityCompat.requestPermissions((CommonWebView) host.activity, permissions, 100);
    }
}
