/*
 * Applies a successful gender update to PhoneEditPersonalInfoUI. It shows the matching label
 * without highlight, and stores a "GENDER" true flag in the user's preferences file. It then
 * refreshes the page's progress and saves the gender into a copy of the user info. A failure does
 * nothing.
 */
package app.profile.edit;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import com.iqiyi.passportsdk.model.UserInfo;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.bridge.http.request.ResultCallback;

public class GenderCallback implements ResultCallback {
    public final PhoneEditPersonalInfoUI owner;
    public final int gender;

    public GenderCallback(PhoneEditPersonalInfoUI owner, int gender) {
        this.owner = owner;
        this.gender = gender;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        String label = "";
        // 0 maps to the female label and 1 to the male label. Any other value leaves label empty,
        // so the text view is untouched, but the flag, progress and stored gender are still
        // updated.
        switch (gender) {
            case 0:
                label = owner.getString(StringRes.psdk_edit_info_female);
                break;
            case 1:
                label = owner.getString(StringRes.psdk_edit_info_male);
                break;
        }
        if (!StringUtils.isEmpty(label)) {
            owner.sexText.setText(label);
            owner.setTextHighlight(owner.sexText, false);
        }
        PassportUtils.putBooleanValue("GENDER", true, PassportHelper.getUserSpName());
        owner.refreshProgress();
        UserInfo userinfo = PassportApi.copyUserInfo();
        // The gender is stored as its decimal string, so 1 becomes "1".
        userinfo.getLoginResponse().gender = String.valueOf(gender);
        PassportApi.saveUserInfo(userinfo);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onFailed(Object object) {
    }
}
