/*
 * Interprets the server's reply to a NickSignEditDialog save. Nothing happens if the dialog is no
 * longer showing. Otherwise onSaveFinished runs first for both outcomes. "success" saves the new
 * value into a copy of the user info and dismisses the dialog. P00600 handles a taken nickname,
 * and a P00181 prefix opens a failure dialog. An empty reply gets a generic toast, and any other
 * text is shown as is.
 */
package app.profile.edit;

import android.text.TextUtils;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.zalrivik.res.StringRes;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;

public class SaveResultCallback2 implements ResultCallback {
    public final NickSignEditDialog owner;
    /**
     * content holds the signature and nickname the nick. saveNickOrSign passes them in the order
     * (sign, nick).
     */
    public final String content, nickname;

    public SaveResultCallback2(NickSignEditDialog owner, String content, String nickname) {
        this.owner = owner;
        this.content = content;
        this.nickname = nickname;
    }

    @Override
    public void onFailed(Object object) {
        // Once the dialog is dismissed, a failure is dropped without a toast.
        if (!owner.isShowing())
            return;
        owner.onSaveFinished();
        ToastUtils2.showToast(owner.host, StringRes.psdk_tips_network_fail_and_try);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        if (!owner.isShowing())
            return;
        // This runs before the reply is examined, so loading is hidden and the save button is
        // re-checked for every reply.
        owner.onSaveFinished();
        if (!TextUtils.isEmpty(result) && "success".equals(result)) {
            UserInfo userinfo = PassportApi.copyUserInfo();
            // mode picks the field to store. Nickname mode also sets nickHelper.dirty and unhides
            // the nickname, while signature mode unhides the self-introduction.
            if (owner.mode == 1) {
                userinfo.getLoginResponse().self_intro = content;
                PassportHelper.setSelfIntroHidden(false);
            } else {
                owner.nickHelper.dirty = true;
                userinfo.getLoginResponse().uname = nickname;
                PassportHelper.setNickHidden(false);
            }
            PassportApi.saveUserInfo(userinfo);
            ToastUtils2.showToast(owner.host, StringRes.psdk_half_info_save_success);
            if (owner.isShowing()) {
                owner.dismiss();
            }
        } else if ("P00600".equals(result)) {
            // In signature mode, P00600 only shows the generic save-failed toast.
            if (owner.mode == 1) {
                ToastUtils2.showToast(owner.host, StringRes.psdk_half_info_save_failed);
            } else {
                final String str = UserSession.InstanceHolder.instance.recommendName;
                // A non-empty recommendName replaces the input text and is logged as
                // "nkname_repeat_2". Without one, the name-taken toast is shown and logged as
                // "nkname_repeat_1".
                if (!StringUtils.isEmpty(str) && owner.nickHelper.nicknameInput != null) {
                    owner.nickHelper.nicknameInput.setText(str);
                    ToastUtils2.showToast(owner.host, StringRes.psdk_half_info_name_recommend_by_back);
                    LoginStatistics.sendActPingbackWithCode("profile_edit", "nkname_repeat_2");
                } else {
                    ToastUtils2.showToast(owner.host, StringRes.psdk_half_info_name_already_used);
                    LoginStatistics.sendActPingbackWithCode("profile_edit", "nkname_repeat_1");
                }
                // recommendName is cleared on both paths, so a recommendation is used at most
                // once.
                UserSession.InstanceHolder.instance.recommendName = "";
            }
        } else if (result != null && result.startsWith("P00181")) {
            // The text after the first '#' is shown: "P00181#abc" shows "abc". Without a '#',
            // indexOf gives -1 and substring(0) shows the whole reply.
            int index = result.indexOf('#');
            PassportHelper.showFailedDialog(owner.host, result.substring(index + 1), null);
        } else if (TextUtils.isEmpty(result)) {
            ToastUtils2.showToast(owner.host, StringRes.psdk_half_info_save_failed);
        } else {
            ToastUtils2.showToast(owner.host, result);
        }
    }
}
