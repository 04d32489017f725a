/*
 * Receives the result of an avatar upload and brings the stored user and the screen in line with
 * it. Every UI object is held through a SoftReference and checked before use, because the activity
 * or views may already be collected when the callback fires. On success it records the new icon
 * URL in a copy of the stored user info, shows the image and notifies the NickSignView. On failure
 * it shows a toast. Both paths hide the loading indicator and put editTextValue back into the
 * nickname field.
 */
package app.profile.edit;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.ref.SoftReference;

import app.login.ui.BaseLoginActivity;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;

public final class AvatarUploadCallback2 implements ResultCallback {
    public final String avatarUrl;
    public final SoftReference<BaseLoginActivity> activityRef;
    public final SoftReference<ImageView> imageViewRef;
    public final SoftReference<NickSignView> fragmentRef;
    public final SoftReference<EditText> editTextRef;
    public final String editTextValue;

    public AvatarUploadCallback2(
            final SoftReference<BaseLoginActivity> activityRef,
            final String avatarUrl,
            final SoftReference<ImageView> imageViewRef,
            final SoftReference<NickSignView> fragmentRef,
            final SoftReference<EditText> editTextRef,
            final String editTextValue) {
        this.activityRef = activityRef;
        this.avatarUrl = avatarUrl;
        this.imageViewRef = imageViewRef;
        this.fragmentRef = fragmentRef;
        this.editTextRef = editTextRef;
        this.editTextValue = editTextValue;
    }

    @Override
    public void onSuccess(Object data) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().dismissLoading();
        }
        PassportHelper.setIconHidden(false);
        // Static flag on EditNameIconHolder marking that an upload finished; it is set before the
        // user info is touched.
        EditNameIconHolder.avatarUploaded = true;
        final UserInfo userInfo = PassportApi.copyUserInfo();
        // The user info is saved only when the URL differs from the current icon, so a repeat
        // upload of the same URL writes nothing.
        if (!avatarUrl.equals(PassportApi.getCurrentUser().getLoginResponse().icon)) {
            userInfo.getLoginResponse().icon = avatarUrl;
            PassportApi.saveUserInfo(userInfo);
        }
        if (imageViewRef != null && imageViewRef.get() != null) {
            imageViewRef.get().setImageURI(Uri.parse(avatarUrl));
        }
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().onError(avatarUrl);
        }
        if (editTextRef != null) {
            EditNameIconHolder.setNicknameText(editTextRef.get(), editTextValue);
        }
    }

    @Override
    public void onFailed(Object data) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().dismissLoading();
        }
        // Uses the application context rather than the activity, so the toast still shows if the
        // activity reference has been cleared.
        ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_tips_upload_avator_failure);
        if (editTextRef != null) {
            EditNameIconHolder.setNicknameText(editTextRef.get(), editTextValue);
        }
    }
}
