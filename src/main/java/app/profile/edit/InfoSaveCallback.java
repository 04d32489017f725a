/*
 * Handles the server reply to saving a nickname or signature from NicknameEditFragment. A failure
 * reports a network error on the loading view and reloads recommendations through loadNickRec. A
 * success reply is parsed as JSON and its "code" decides the outcome. "A00000" writes the input
 * text into a copy of the stored UserInfo, as the name or the self intro depending on editType,
 * saves it and goes back. Other codes show the reply's "msg", and "P00600" also reloads
 * recommendations and may prefill a candidate nickname.
 */
package app.profile.edit;

import android.widget.EditText;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class InfoSaveCallback implements ResultCallback {
    public final NicknameEditFragment page;
    /**
     * Passed on to loadNickRec on failure and on the "P00600" reply.
     */
    public final String infoKey;

    public InfoSaveCallback(NicknameEditFragment fragment, String str) {
        page = fragment;
        infoKey = str;
    }

    @Override
    public void onFailed(Object error) {
        if (!page.isAdded()) {
            return;
        }
        NicknameEditFragment.getHostActivity(page).updateLoadingProgress(false, page.getString(StringRes.psdk_tips_network_fail_and_try), null);
        NicknameEditFragment.loadNickRec(page, infoKey);
    }

    @Override
    public void onSuccess(Object obj) {
        String response = (String) obj;
        // Loading is dismissed before the isAdded check, so it goes away even when the page is
        // already detached.
        NicknameEditFragment.getPageActivity(page).dismissLoading();
        if (!page.isAdded()) {
            return;
        }
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(response);
        } catch (JSONException e) {
            LoginStatistics.logMessage("PhoneEditRealInfoPage-->", e.getMessage());
            ToastUtils2.showToast(page.activity.getApplicationContext(), StringRes.psdk_half_info_save_failed);
            return;
        }
        String jsonString = PassportHelper.getJsonString(jSONObject, "code");
        String jsonString2 = PassportHelper.getJsonString(jSONObject, "msg");
        if ("A00000".equals(jsonString)) {
            ToastUtils2.showToast(page.activity.getApplicationContext(), StringRes.psdk_half_info_save_success);
            UserInfo info = PassportApi.copyUserInfo();
            String text = page.inputEdit.getText().toString();
            // editType 为 1 时保存昵称，否则保存签名
            if (page.editType == 1) {
                info.getLoginResponse().uname = text;
                PassportHelper.setNickHidden(false);
                LoginStatistics.sendPingbackWithBtype("save_nkname_suc", "", page.pageKey, page.checkState);
            } else {
                info.getLoginResponse().self_intro = text;
                PassportHelper.setSelfIntroHidden(false);
                LoginStatistics.sendPingbackWithBtype("save_sign_suc", "", page.pageKey, page.checkState);
            }
            PassportApi.saveUserInfo(info);
            // Setting saved marks the page as having saved before handleBack leaves it.
            page.saved = true;
            page.saved = true;
            page.activity.handleBack();
        } else {
            // This code also marks the page saved, but it still falls through to the msg toast.
            if ("P00181".equals(jsonString)) {
                page.saved = true;
            }
            if ("P00600".equals(jsonString)) {
                NicknameEditFragment.loadNickRec(page, infoKey);
                String candidateNick = PassportHelper.getJsonString(PassportHelper.getJsonObject(jSONObject, "data"), "candidateNick");
                // A candidate nickname replaces the input only when editing the nickname (editType
                // 1).
                if (!StringUtils.isEmpty(candidateNick) && page.editType == 1) {
                    EditText infoEdit = page.inputEdit;
                    if (infoEdit != null) {
                        infoEdit.setText(candidateNick);
                    }
                }
                ToastUtils2.showToastText(page.activity.getApplicationContext(), jsonString2);
                return;
            }
            ToastUtils2.showToastText(page.activity.getApplicationContext(), jsonString2);
        }
    }
}
