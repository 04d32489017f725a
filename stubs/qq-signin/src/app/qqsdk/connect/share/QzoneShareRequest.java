/*
 * Stand-in for the QQ Open SDK's Qzone share request (the SDK is not served by any registry): the
 * share flags the caller sets and the activity starts; it opens QQ only where QQ is installed.
 */
package app.qqsdk.connect.share;

import android.app.Activity;
import android.content.Intent;

import shared.tencent.connect.auth.QQAuthToken;

public class QzoneShareRequest {
    public final QQAuthToken authToken;
    public String shareType;
    public boolean needTitle;
    public boolean clearTextFields;
    public boolean titleRequired;
    public boolean imageRequired;

    public QzoneShareRequest(QQAuthToken authToken) {
        this.authToken = authToken;
    }

    public void startAssistActivity(Activity activity, Intent intent, int requestCode, Object extra) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void startQqActivity(Activity activity, int requestCode, Intent intent, boolean fromFragment) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The QQ download page with the given query appended. */
    public String buildDownloadUrl(String query) {
        return "https://im.qq.com/mobileqq/" + (query == null ? "" : query);
    }
}
