/*
 * Base fragment for edit-profile pages that saves a name, birthday and gender through
 * FingerPrintUtils.updatePassportInfo while the host activity shows a loading indicator. On a
 * "success" reply it shows a success state, calls onEditFinished once that animation finishes, and
 * writes the non-empty fields into a copy of the stored user info, which it saves back through
 * PassportApi. A reply starting with P00181 opens a failure dialog with the text after '#'. Any
 * other reply, and any network failure, shows a failed loading state.
 */
package app.profile.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.passport.bridge.http.request.ResultCallback;
import app.passport.helper.PassportHelper;
import app.ui.loading.ArcLoadingDrawable;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportApi;

public abstract class EditInfoFragment extends Fragment {

    /**
     * Set in onAttach, where the cast throws ClassCastException if the host is any other kind of
     * activity.
     */
    public MultiEditInfoActivity activity;
    public abstract void onEditFinished();

    public void saveUserInfo(final String name, final String birthday, final String gender) {
        if (StringUtils.isActivityAlive(activity)) {
            activity.showLoading(activity.getString(PassportStrings.psdk_tips_saving), false);
        }
        FingerPrintUtils.updatePassportInfo(name, gender, birthday, "", "", "", new ResultCallback() {
            @Override
            public void onSuccess(Object result0) {
                // The reply can arrive after the fragment is detached; in that case it is ignored.
                if (!isAdded()) {
                    return ;
                }
                String result = (String) result0;
                // Any reply other than exactly "success", including null or empty, counts as a
                // failure.
                if (TextUtils.isEmpty(result) || !result.equals("success")) {
                    if (result != null && result.startsWith("P00181")) {

                        // the message to show follows the '#' separator
                        int errCodeIndex = result.indexOf('#');
                        // For example, "P00181#msg" shows "msg". With no '#', indexOf gives -1, so
                        // the whole reply is shown.
                        String failMsg = result.substring(errCodeIndex + 1);
                        activity.dismissLoading();
                        PassportHelper.showFailedDialog(activity, failMsg, null);
                    }
                    else {
                        activity.updateLoadingProgress(false, result, null);
                    }
                }
                else {
                    activity.updateLoadingProgress(true, "保存成功", new ArcLoadingDrawable.StateListener() {
                        @Override
                        public void onStateChange(int from, int to, boolean finish) {
                            if (finish && to == 2) {
                                onEditFinished();
                            }
                        }
                    });
                    // Only non-empty fields overwrite the stored ones; for example, an empty
                    // birthday leaves the saved birthday as it was.
                    UserInfo userInfo = PassportApi.copyUserInfo();
                    if (!TextUtils.isEmpty(name)) {
                        userInfo.getLoginResponse().uname = name;
                    }
                    if (!TextUtils.isEmpty(birthday)) {
                        userInfo.getLoginResponse().birthday = birthday;
                    }
                    if (!TextUtils.isEmpty(gender)) {
                        userInfo.getLoginResponse().gender = gender;
                    }
                    PassportApi.saveUserInfo(userInfo);
                }
            }

            @Override
            public void onFailed(Object result) {
                if (!isAdded()) {
                    return ;
                }
                activity.updateLoadingProgress(false, getString(PassportStrings.psdk_tips_network_fail_and_try), null);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MultiEditInfoActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
