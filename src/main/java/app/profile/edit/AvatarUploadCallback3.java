/*
 * Handles the reply to an avatar upload. Both outcomes first close the loading indicator on the
 * referenced BaseLoginActivity, and a failure then shows a toast. A success notifies the
 * referenced listener, unhides the icon, sets EditNameIconHolder.avatarUploaded, and writes the
 * new icon into the saved user info when it differs. It then starts a second updatePassportInfo
 * call and passes the same references to NicknameUploadCallback. The activity and listener sit
 * behind SoftReferences, so each use checks for a null or cleared reference first.
 */
package app.profile.edit;

import app.login.ui.BaseLoginActivity;
import app.zalrivik.res.StringRes;
import com.iqiyi.passportsdk.model.UserInfo;
import java.lang.ref.SoftReference;
import app.passport.helper.PassportHelper;
import passport.runtime.PassportApi;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import fingerprint.core.FingerPrintUtils;

public final class AvatarUploadCallback3 implements ResultCallback {

    /**
     * viewRef is cast to BaseLoginActivity when used. callbackRef is used either as an
     * InfoEditListener or, failing that, as a NickSignView.
     */
    public final SoftReference viewRef, callbackRef;
    public final String icon, uid;

    public AvatarUploadCallback3(SoftReference viewRef, SoftReference callbackRef, String icon, String uid) {
        this.viewRef = viewRef;
        this.callbackRef = callbackRef;
        this.icon = icon;
        this.uid = uid;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onFailed(Object object) {
        if (viewRef != null && viewRef.get() != null) {
            ((BaseLoginActivity) viewRef.get()).dismissLoading();
        }
        ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_tips_upload_avator_failure);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onSuccess(Object object) {
        if (viewRef != null && viewRef.get() != null) {
            ((BaseLoginActivity) viewRef.get()).dismissLoading();
        }
        // An InfoEditListener gets onNicknameChanged with the icon. Any other non-null referent is
        // cast to NickSignView, so it must implement that interface.
        if (callbackRef != null && callbackRef.get() != null && callbackRef.get() instanceof InfoEditListener) {
            ((InfoEditListener) callbackRef.get()).onNicknameChanged(icon);
        } else if (callbackRef != null && callbackRef.get() != null) {
            ((NickSignView) callbackRef.get()).onSaved(icon);
        }
        PassportHelper.setIconHidden(false);
        EditNameIconHolder.avatarUploaded = true;
        // The change is made on a copy of the user info, and the copy is saved only when the icon
        // differs from the current user's, so an unchanged icon causes no write.
        UserInfo userinfo = PassportApi.copyUserInfo();
        if (!icon.equals(PassportApi.getCurrentUser().getLoginResponse().icon)) {
            userinfo.getLoginResponse().icon = icon;
            PassportApi.saveUserInfo(userinfo);
        }
        FingerPrintUtils.updatePassportInfo(uid, "", "", "", "", "", new NicknameUploadCallback(viewRef, uid, callbackRef, icon));
    }
}
