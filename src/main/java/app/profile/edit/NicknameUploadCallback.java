/*
 * Handles the server reply to a nickname update. Only the exact string "success" counts as
 * success; it then stores the new name in a copy of the user info and tells the view. Other
 * replies are sorted by code, and an empty source decides how they are shown. With no source the
 * user sees a dialog or toast; with a source the name is handed back to the view through
 * showMessage. Network failures follow the same source rule.
 */
package app.profile.edit;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.ref.SoftReference;

import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import passport.runtime.user.state.UserStateHolder;

public final class NicknameUploadCallback implements ResultCallback {
    public final SoftReference<BaseLoginActivity> activityRef;
    public final String nickName;
    public final SoftReference<NickSignView> viewRef;
    public final String source;

    public NicknameUploadCallback(
            final SoftReference<BaseLoginActivity> activityRef,
            final String displayName,
            final SoftReference<NickSignView> viewRef,
            final String loginResponsesource) {
        this.activityRef = activityRef;
        this.nickName = displayName;
        this.viewRef = viewRef;
        this.source = loginResponsesource;
    }

    @Override
    public void onSuccess(Object data) {
        // The reply is cast to String; a null reply falls into the empty-result branches below.
        final String result = (String) data;
        if (activityRef.get() != null) {
            activityRef.get().dismissLoading();
        }
        if (TextUtils.isEmpty(result) || !"success".equals(result)) {
            // For P00600, the name shown back prefers a non-empty pendingName held in
            // UserStateHolder over the name that was sent.
            if ("P00600".equals(result)) {
                String pendingName = nickName;
                if (!StringUtils.isEmpty(UserStateHolder.instance.pendingName)) {
                    pendingName = UserStateHolder.instance.pendingName;
                }
                if (StringUtils.isEmpty(source)) {
                    if (viewRef != null && viewRef.get() != null && viewRef.get() instanceof app.profile.edit.InfoEditListener) {
                        ((app.profile.edit.InfoEditListener) viewRef.get()).onSignatureChanged(pendingName);
                    } else if (viewRef != null && viewRef.get() != null) {
                        ((NickSignView) viewRef.get()).onTextUpdated(pendingName);
                    }
                } else {
                    showMessage(pendingName);
                }
            } else if (result != null && result.startsWith("P00181")) {
                if (StringUtils.isEmpty(source)) {
                    // The dialog text is everything after the first '#'. "P00181#taken" gives
                    // "taken"; without a '#', indexOf returns -1 and the whole reply is shown.
                    int index = result.indexOf('#');
                    final String message = result.substring(index + 1);
                    PassportHelper.showFailedDialog(activityRef.get(), message, null);
                } else {
                    showMessage(nickName);
                }
            } else {
                if (StringUtils.isEmpty(source)) {
                    // An empty reply shows the generic save-failed string; anything else is shown
                    // word for word as the error text.
                    if (TextUtils.isEmpty(result)) {
                        ToastUtils2.showToast(activityRef.get(), StringRes.psdk_half_info_save_failed);
                    } else {
                        ToastUtils2.show(activityRef.get(), result);
                    }
                } else {
                    showMessage(nickName);
                }
            }
        } else {
            // A copy is edited and saved back, so the stored user gets the new uname only after
            // the server has confirmed it.
            final UserInfo userInfo = PassportApi.copyUserInfo();
            userInfo.getLoginResponse().uname = nickName;
            PassportApi.saveUserInfo(userInfo);
            PassportHelper.setNickHidden(false);
            ToastUtils2.showToast(activityRef.get(), StringRes.psdk_half_info_save_success);
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().onError("nickName");
            }
        }
    }

    /**
     * Views that also implement InfoEditListener get onSignatureChanged, and others get
     * onTextUpdated; nothing happens once the view has been collected.
     */
    public final void showMessage(String newNick) {
        if (viewRef.get() != null && viewRef.get() instanceof app.profile.edit.InfoEditListener) {
            ((app.profile.edit.InfoEditListener) viewRef.get()).onSignatureChanged(newNick);
        } else if (viewRef.get() != null) {
            ((NickSignView) viewRef.get()).onTextUpdated(newNick);
        }
    }

    @Override
    public void onFailed(Object data) {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().dismissLoading();
        }
        if (StringUtils.isEmpty(source)) {
            // With no activity reference, the toast falls back to the application context.
            if (activityRef != null) {
                ToastUtils2.showToast(activityRef.get(), StringRes.psdk_tips_network_fail_and_try);
            } else {
                ToastUtils2.showToast(PassportApi.getAppContext(), StringRes.psdk_tips_network_fail_and_try);
            }
        } else {
            showMessage(nickName);
        }
    }
}
