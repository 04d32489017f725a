/*
 * Handles the result of the code-based bind started by ThirdBindReceiver. It matches
 * BindResultCallback except on a false result: it first reports a failure whose message is a fixed
 * prefix plus BindInfo.sBindToken, then requests user info with the same callback.
 */
package passport.thirdbind;

import android.content.Context;

import app.helpers.Helpers;
import app.passport.helper.PassportHelper;
import com.iqiyi.passportsdk.bean.BindInfo;
import org.velreren.video.module.icommunication.Callback;
import app.passport.bridge.http.request.ResultCallback;

public final class BindVerifyCallback implements ResultCallback {

    public final Callback callback;
    public final Context context;

    public BindVerifyCallback(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailed(Object data) {
        if (callback != null) {
            callback.onFail(data);
        }
    }

    @Override
    public void onSuccess(Object data) {
        Boolean bindSuccess = (Boolean) data;
        if (callback != null) {
            if (bindSuccess) {
                callback.onSuccess("bind success");
            } else {
                callback.onFail(Helpers.newBuilderOf("需要验证手机号:").append(BindInfo.sBindToken).toString());
                // Uses 18 where BindResultCallback passes 19; the other arguments are the same.
                PassportHelper.requestUserInfo(context, 50, 18, callback);
            }
        }
    }
}
