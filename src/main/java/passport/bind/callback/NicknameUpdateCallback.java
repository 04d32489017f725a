/*
 * Handles a profile update reply. A00000 reports "success", then writes the six stored strings
 * through PsdkUtils.updateUserInfo. A00006 reports a fixed message about an invalid nickname or
 * signature, and other codes report msg or null. callback is used without a null check, so it must
 * be set.
 */
package passport.bind.callback;

import org.json.JSONObject;

import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;

public final class NicknameUpdateCallback implements ResultCallback {
    public final ResultCallback callback;
    /**
     * Passed unchanged, in constructor order, to updateUserInfo on success.
     */
    public final String text1, text2, text3, text4, text5, text6;

    public NicknameUpdateCallback(ResultCallback callback,
                                   String text1, String text2, String text3,
                                   String text4, String text5, String text6) {
        this.callback = callback;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    @Override
    public void onFailed(Object object) {
        callback.onFailed(object);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject json = (JSONObject) object;
        String code = PassportHelper.getJsonString(json, "code");

        switch (code) {
            case "A00000":
                // The callback hears of success before the local user info is updated, so it runs
                // while the old values are still stored.
                callback.onSuccess("success");
                PsdkUtils.updateUserInfo(text1, text2, text3, text4, text5, text6);
                break;
            case "A00006":
                //Invalid parameter
                callback.onFailed("输入的昵称或个性签名不合法");
                break;
            default:
                // has() separates an absent msg, which yields onFailed(null), from a present one,
                // which is passed on even if empty.
                if (json.has("msg")) {
                    callback.onFailed(PassportHelper.getJsonString(json, "msg"));
                } else {
                    callback.onFailed(null);
                }
        }
    }
}
