/*
 * Takes a third-party profile reply and either returns it as a string or, when checkUserInfo is
 * set, syncs its icon and nickname into the current account through the owning
 * PassportExtraModule3's saveUserIcon and checkByNameAsync.
 */
package app.passport.bridge;

import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import app.login.finger.StringUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class UserProfileCallback implements ResultCallback<JSONObject> {
    public final Callback callback;
    public final boolean checkUserInfo;
    public final PassportExtraModule3 owner;

    public UserProfileCallback(PassportExtraModule3 owner, Callback callback, boolean checkUserInfo) {
        this.owner = owner;
        this.callback = callback;
        this.checkUserInfo = checkUserInfo;
    }
    @Override
    public void onSuccess(JSONObject userInfo) {
        // A null profile fails with "" whatever checkUserInfo is.
        if (userInfo == null) {
            if (callback != null) {
                callback.onFail("");
            }
        } else {
            String avatarUrl = PassportHelper.getJsonString(userInfo, "icon");
            String userName = PassportHelper.getJsonString(userInfo, "nickname");
            if (checkUserInfo) {
                UserInfo.LoginResponse loginResponse = PassportApi.getCurrentUser().getLoginResponse();
                // 为空时视为与当前用户一致
                boolean sameIcon = StringUtils.isEmpty(avatarUrl) || avatarUrl.equals(loginResponse.icon);
                boolean sameName = StringUtils.isEmpty(userName) || userName.equals(loginResponse.uname);
                // Both fields differ: the icon is saved first and SaveNicknameCallback carries the
                // name on. Only one differs: just that field is updated; for example same icon
                // with a new name goes to checkByNameAsync.
                if (!sameIcon && !sameName) {
                    owner.saveUserIcon(avatarUrl, userName, new SaveNicknameCallback(owner, userName, callback));
                } else if (sameIcon && sameName) {
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                } else if (sameIcon) {
                    owner.checkByNameAsync(userName, callback);
                } else {
                    owner.saveUserIcon(avatarUrl, userName, callback);
                }
            } else if (callback != null) {
                // Without the check, the whole profile JSON goes to the caller as a string.
                callback.onSuccess(String.valueOf(userInfo));
            }
        }
    }

    @Override
    public void onFailed(Object object) {
        if (callback != null) {
            callback.onFail(object);
        }
    }
}
