/*
 * Drives the avatar and nickname controls of a profile editing screen. It shows a choice menu,
 * launches a camera, content picker or crop activity through the hosting fragment, and routes
 * their results back through onActivityResult into cropping and saving. Imported profiles run as a
 * chain of asynchronous callbacks: a token request, then a profile query, then an icon or info
 * update. Each step holds the activity, presenter and views only through SoftReferences and checks
 * them again before use. Upload outcomes arrive on uploadHandler on the main thread. The
 * avatarPath field is shared state: launchImageSource and cropImage replace it with a fresh temp
 * path, and onActivityResult reads it to find the camera or crop output.
 */
package app.profile.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

import psdk.view.PDV;
import app.login.ui.BaseLoginActivity;
import app.compat.RouterUtils;
import app.helper.AppHelperKt;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import account.login.flow.LoginState;
import app.passport.helper.PassportHelper;
import app.passport.helper.PsdkUtils;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.zalrivik.res.DrawableRes;
import app.passport.sdk.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import app.passport.sdk.res.StyleRes;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import app.helpers.Helpers;

/**
 * Acts as the click listener for every avatar menu item, whether the menu is the bottom dialog or
 * the full-screen popup, so one onClick dispatches on view id for both.
 */
public class EditNameIconHolder implements View.OnClickListener {
    public PDV avatarView;
    public EditText nicknameEdit;
    /**
     * permissionPopup is set asynchronously by showPermissionExplain and cleared by
     * dismissPermissionPopup. avatarMenuPopup is created lazily by showPopupMenu and reused until
     * a menu choice nulls it.
     */
    public PopupWindow permissionPopup, avatarMenuPopup;
    public Dialog bottomMenuDialog;
    /**
     * Path of the current temp image file. It is restored from the saved-state bundle in the
     * constructor and overwritten by launchImageSource and cropImage, so its value always names
     * the most recently requested output file.
     */
    public String avatarPath;
    public BaseLoginActivity activity;
    public Fragment fragment;
    public NickSignView presenter;
    public View rootView;
    /**
     * Read by onClick to skip the permission explanation. Nothing in this class sets these flags
     * to true.
     */
    public boolean cameraExplained = false;
    public boolean albumExplained = false;
    /**
     * These static flags are shared by every instance. onBackPressed finishes the activity only
     * when both are true, and avatarUploaded becomes true on the first successful upload message.
     */
    public static boolean backExitEnabled;
    public static boolean avatarUploaded;
    /**
     * Handles the token response for an avatar-only import. A non-empty "icon" field is forwarded
     * to uploadIcon with no nickname, and an empty one ends the flow with a failure toast.
     */
    public static class IconCallback extends org.velreren.video.module.icommunication.Callback {
        public SoftReference<BaseLoginActivity> activityRef;
        public SoftReference<NickSignView> presenterRef;
        public SoftReference<ImageView> imageRef;

        public IconCallback(BaseLoginActivity activity, NickSignView presenter, ImageView imageView) {
            activityRef = new SoftReference(activity);
            presenterRef = new SoftReference(presenter);
            imageRef = new SoftReference(imageView);
        }

        /**
         * A String result is shown as the toast text; anything else falls back to the generic
         * avatar-failure message. Both branches dismiss the loading indicator only when the
         * activity is still reachable.
         */
        public void onFail(Object result) {
            if ((result instanceof String) && (activityRef.get() != null)) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToast(activityRef.get(), (String) result);
            } else if (activityRef.get() != null) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_tips_upload_avator_failure);
            }
        }

        public void onSuccess(Object result) {
            try {
                JSONObject object = new JSONObject((String) result);
                String icon = PassportHelper.getJsonString(object, "icon");
                if (StringUtils.isEmpty(icon)) {
                    LoginStatistics.logMessage("EditNameIconViewHolder", "get icon url is null");
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoading();
                        ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_tips_upload_avator_failure);
                    }
                } else {
                    // Passes null for editTextRef and an empty nickname, so the upload step has no
                    // nickname to fill in.
                    uploadIcon(activityRef, presenterRef, imageRef, icon, null, "");
                }
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_tips_upload_avator_failure);
            }
        }
    }
    /**
     * Handles the token response for a full profile import. It reads both "nickname" and "icon",
     * but proceeds only when an icon is present, handing both to AvatarUploadCallback3 through
     * modifyIcon.
     */
    public static class ProfileInfoCallback extends org.velreren.video.module.icommunication.Callback {
        public SoftReference<BaseLoginActivity> activityRef;
        public SoftReference<NickSignView> presenterRef;

        public ProfileInfoCallback(BaseLoginActivity activity, NickSignView presenter) {
            activityRef = new SoftReference(activity);
            presenterRef = new SoftReference(presenter);
        }

        /**
         * Unlike the other callbacks, this one also null-checks the SoftReference itself before
         * calling get().
         */
        public void onFail(Object result) {
            if ((result instanceof String) && (activityRef != null && activityRef.get() != null)) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToast(activityRef.get(), (String) result);
            } else if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_half_info_save_failed);
            }
        }

        public void onSuccess(Object result) {
            try {
                JSONObject object = new JSONObject((String) result);
                String nickname = PassportHelper.getJsonString(object, "nickname");
                String icon = PassportHelper.getJsonString(object, "icon");
                if (StringUtils.isEmpty(icon)) {
                    LoginStatistics.logMessage("EditNameIconViewHolder", "get icon url is null");
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().dismissLoading();
                        ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_tips_upload_avator_failure);
                    }
                } else {
                    FingerPrintUtils.modifyIcon(icon, new AvatarUploadCallback3(activityRef, presenterRef, icon, nickname));
                }
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                // Uses the application context here, so the toast is shown even if the activity
                // has been collected.
                ToastUtils2.showToastRes(PassportApi.getAppContext(), StringRes.psdk_half_info_save_failed);
            }
        }
    }
    /**
     * Inner (non-static) watcher that reads the holder's nicknameEdit, activity and presenter
     * fields on each change.
     */
    public class NicknameWatcher implements TextWatcher {
        public NicknameWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Guards against the edit field being absent, since the watcher can only be attached
            // when nicknameEdit was non-null.
            if (nicknameEdit == null) {
                return;
            }
            String nickname = nicknameEdit.getText().toString();
            // A nickname whose display length exceeds 32 triggers a warning toast and is not
            // passed to the presenter. Text up to 32 is forwarded on every keystroke.
            if (PsdkUtils.getDisplayLength(nickname) > 32) {
                ToastUtils2.showToastRes(activity, StringRes.psdk_half_info_nickname_within_number);
            } else {
                presenter.onTextUpdated(nickname);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Receives an authorization code as the "code" extra of a local broadcast and turns it into a
     * profile query with query type 29.
     */
    public static class WechatCodeReceiver extends BroadcastReceiver {
        public SoftReference<BaseLoginActivity> activityRef;
        public SoftReference<EditText> editTextRef;
        public SoftReference<ImageView> imageRef;
        public SoftReference<NickSignView> presenterRef;

        public WechatCodeReceiver(BaseLoginActivity activity, EditText editText, ImageView imageView, NickSignView presenter) {
            activityRef = new SoftReference(activity);
            editTextRef = new SoftReference(editText);
            imageRef = new SoftReference(imageView);
            presenterRef = new SoftReference(presenter);
        }

        public void onReceive(Context context, Intent intent) {
            // Unregisters itself first, so only the first broadcast is handled, even when that
            // broadcast has no code.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(this);
            String wxCode = null;
            if (intent != null) {
                wxCode = intent.getStringExtra("code");
            }
            if (wxCode != null) {
                // Passes the code as authCode with an empty userId and accessToken.
                // fetchProfileInfo shows its own loading indicator.
                fetchProfileInfo(activityRef, 29, "", "", wxCode, imageRef, editTextRef, presenterRef);
                return;
            }
            // A missing intent or missing code ends the flow: loading is dismissed and an
            // authorization error toast is shown.
            if (activityRef.get() != null) {
                activityRef.get().dismissLoading();
            }
            LoginStatistics.logMessage("EditNameIconViewHolder", "intent is null or wxCode is null");
            ToastUtils2.showToastRes(PassportApi.getAppContext(), StringRes.psdk_auth_err);
        }
    }

    /**
     * Handles a response carrying only a nickname. A non-empty "nickname" is submitted through
     * updatePassportInfo with every other field empty, and an empty one ends with a save-failed
     * toast.
     */
    public static class NicknameCallback extends org.velreren.video.module.icommunication.Callback {
        public SoftReference<BaseLoginActivity> activityRef;
        public SoftReference<NickSignView> presenterRef;

        public NicknameCallback(BaseLoginActivity activity, NickSignView presenter) {
            activityRef = new SoftReference<>(activity);
            presenterRef = new SoftReference(presenter);
        }

        public void onFail(Object result) {
            if ((result instanceof String) && activityRef.get() != null) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToast(activityRef.get(), (String) result);
            } else if (activityRef.get() != null) {
                activityRef.get().dismissLoading();
                ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_half_info_save_failed);
            }
        }

        public void onSuccess(Object result) {
            try {
                JSONObject object = new JSONObject((String) result);
                String nickname = PassportHelper.getJsonString(object, "nickname");
                if (StringUtils.isEmpty(nickname)) {
                    LoginStatistics.logMessage("EditNameIconViewHolder", "get mick name is null");
                    if (activityRef.get() != null) {
                        activityRef.get().dismissLoading();
                        ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_half_info_save_failed);
                    }
                } else {
                    // The nickname is passed both as the first update field and to
                    // NicknameUploadCallback, which receives the same activity and presenter
                    // references.
                    FingerPrintUtils.updatePassportInfo(nickname, "", "", "", "", "", new NicknameUploadCallback(activityRef, nickname, presenterRef, ""));
                }
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                ToastUtils2.showToastRes(activityRef.get(), StringRes.psdk_half_info_save_failed);
            }
        }
    }

    /**
     * Handles a token response for a third-party profile query. The parsed uid and access_token
     * feed fetchProfileInfo with query type 4.
     */
    public static class WechatTokenCallback extends org.velreren.video.module.icommunication.Callback {
        public SoftReference<BaseLoginActivity> activityRef;
        public SoftReference<EditText> editTextRef;
        public SoftReference<ImageView> imageRef;
        public SoftReference<NickSignView> presenterRef;

        public WechatTokenCallback(BaseLoginActivity activity, EditText editText, ImageView imageView, NickSignView presenter) {
            activityRef = new SoftReference(activity);
            editTextRef = new SoftReference(editText);
            imageRef = new SoftReference(imageView);
            presenterRef = new SoftReference(presenter);
        }

        public void onFail(Object result) {
            if (activityRef.get() != null) {
                BaseLoginActivity activity = activityRef.get();
                activity.dismissLoading();
                ToastUtils2.showToastRes(activity, StringRes.psdk_auth_err);
            }
        }

        public void onSuccess(Object result) {
            String response = (String) result;
            // An empty response is treated as a failure with a null result, so the user sees the
            // authorization error toast.
            if (StringUtils.isEmpty(response)) {
                onFail(null);
                return;
            }
            if (activityRef.get() != null) {
                // Loading is dismissed here, and fetchProfileInfo shows it again right away for
                // the next request.
                activityRef.get().dismissLoading();
            }
            try {
                JSONObject object = new JSONObject(response);
                String uid = PassportHelper.getJsonString(object, "uid");
                String accessToken = PassportHelper.getJsonString(object, "access_token");
                // The expires_in value is read and discarded; only uid and access_token are used.
                PassportHelper.getJsonString(object, "expires_in");
                fetchProfileInfo(activityRef, 4, uid, accessToken, "", imageRef, editTextRef, presenterRef);
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
                onFail(null);
            }
        }
    }

    /**
     * Gates clearTempFile. It starts as true and the constructor sets it to true again.
     */
    public boolean clearTempOnDestroy = true;
    public boolean youthMode;
    public WechatCodeReceiver wechatCodeReceiver;
    /**
     * 0 by default, and 1 when the hosting fragment is a PhoneEditPersonalInfoUI.
     */
    public int pageType = 0;

    public EditNameIconHolder(BaseLoginActivity ac, Fragment fr, NickSignView preP, View rvView, Bundle bundle) {
        if (fr instanceof PhoneEditPersonalInfoUI) {
            pageType = 1;
        }
        activity = ac;
        fragment = fr;
        presenter = preP;
        rootView = rvView;
        // Restores the temp image path across recreation, so a camera or crop result that arrives
        // after the activity is rebuilt can still locate its file. A null bundle leaves avatarPath
        // null.
        if (bundle != null) {
            avatarPath = bundle.getString("mAvatarPath");
        }
        clearTempOnDestroy = true;
    }

    /**
     * Outside youth mode, the avatar is reset to the default edit-head drawable. Each call
     * registers a further NicknameWatcher, so repeated calls make every edit handled once per
     * registered watcher.
     */
    public void setYouthMode(boolean mode) {
        youthMode = mode;
        if (avatarView != null && !youthMode) {
            avatarView.setImageResource(DrawableRes.psdk_edit_head_icon);
        }
        if (nicknameEdit != null) {
            nicknameEdit.addTextChangedListener(new NicknameWatcher());
            // Input type 1 is InputType.TYPE_CLASS_TEXT. The selection call then places the cursor
            // after the existing nickname.
            nicknameEdit.setInputType(1);
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whatever thread
     * posts the message. Messages are ignored once activity is null.
     */
    public final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Success: msg.obj is the new icon URL. It is passed to presenter.onError, enables
                // the save button when non-empty, and outside youth mode is stored by saveIcon.
                // The toast text depends on whether the icon is under audit and on youthMode.
                case 1:
                    avatarUploaded = true;
                    presenter.onSaveFinished();
                    String url = (String) msg.obj;
                    presenter.onError(url);
                    LoginStatistics.sendTracePingback("edit_data_affirm");
                    if (PassportHelper.isIconAuditing()) {
                        ToastUtils2.showToastRes(activity, youthMode ? StringRes.psdk_icon_upload_auditing : StringRes.psdk_avatar_upload_auditing);
                    } else {
                        ToastUtils2.showToastRes(activity, youthMode ? StringRes.psdk_youth_upload_pic_success : StringRes.psdk_tips_upload_avator_success);
                    }
                    if (!StringUtils.isEmpty(url)) {
                        presenter.refreshSaveButton();
                    }
                    if (!youthMode) {
                        saveIcon(url);
                    }
                    break;
                // Failure: a String obj is shown as text. A non-String obj falls back to a
                // resource message chosen by youthMode.
                case 2:
                    presenter.onSaveFinished();
                    // For an obj such as "P00181#Some reason", indexOf finds '#' at 6 and the
                    // dialog shows "Some reason". With no '#', indexOf returns -1, so substring(0)
                    // shows the whole string.
                    if ((msg.obj instanceof String) && ((String) msg.obj).startsWith("P00181")) {
                        String errMsg = (String) msg.obj;
                        int index = errMsg.indexOf("#");
                        PassportHelper.showFailedDialog(activity, errMsg.substring(index + 1), null);
                    } else if (msg.obj instanceof String) {
                        ToastUtils2.showToast(PassportApi.getAppContext(), (String) msg.obj);
                    } else {
                        ToastUtils2.showToastRes(PassportApi.getAppContext(), youthMode ? StringRes.psdk_youth_upload_pic_failed : StringRes.psdk_tips_upload_avator_failure);
                    }
                    break;
            }
        }
    };
    /**
     * Type 0 launches the camera with request code 0 and type 1 the content picker with request
     * code 5. Any other type only replaces avatarPath. The temp path is always set first, because
     * onActivityResult reads it back for the camera result.
     */
    public static void launchImageSource(EditNameIconHolder holder, int type) {
        holder.avatarPath = EditInfoUtils.obtainImageSavePath(holder.activity, "EditPersonalTemp");
        Uri uri = EditInfoUtils.getUriForFile(holder.activity, holder.avatarPath);
        switch (type) {
            case 0:
                if (uri != null && EditInfoUtils.hasValidFile(uri)) {
                    // Deletes any existing file at the output path before capture, so the
                    // valid-file check in onActivityResult reflects only this capture.
                    new File(uri.getPath()).delete();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", uri);
                // Flags 1 and 2 are FLAG_GRANT_READ_URI_PERMISSION and
                // FLAG_GRANT_WRITE_URI_PERMISSION, which let the camera app write to the provided
                // URI.
                intent.addFlags(1);
                intent.addFlags(2);
                if (ShareUtils.canResolveActivity(holder.activity, intent)) {
                    holder.fragment.startActivityForResult(intent, 0);
                }
                // Runs even when no camera activity resolved and nothing was started.
                EditInfoUtils.grantUriPermissionToActivities(holder.activity, intent, uri);
                break;
            case 1:
                Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                intent2.setType("image/*");
                intent2.addCategory("android.intent.category.OPENABLE");
                if (ShareUtils.canResolveActivity(holder.activity, intent2)) {
                    holder.fragment.startActivityForResult(intent2, 5);
                }
                break;
        }
    }

    /**
     * Builds the bottom dialog lazily. showWechat only takes effect when the dialog is built, but
     * every menu choice nulls the dialog, so the next call after a choice builds it again.
     */
    public final void showAvatarMenu(boolean showWechat) {
        LoginStatistics.sendTracePingback("edit_headportrait");
        if (bottomMenuDialog == null) {
            bottomMenuDialog = new Dialog(activity, StyleRes.psdk_Theme_dialog);
            View avatarView = LayoutInflater.from(activity).inflate(LayoutRes.psdk_avatar_modify_popup_menu_bottom_layout, null);
            bottomMenuDialog.setContentView(avatarView);
            Window window = bottomMenuDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Gravity 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 + 1), and width -1
                // is MATCH_PARENT, so the sheet spans the width at the bottom.
                lp.gravity = 81;
                lp.width = -1;
                Helpers.setWindowColor(0, window);
            }
            ((TextView) avatarView.findViewById(IdRes.avatar_popup_menu_choice_one)).setOnClickListener(this);
            ((TextView) avatarView.findViewById(IdRes.avatar_popup_menu_choice_two)).setOnClickListener(this);
            ((TextView) avatarView.findViewById(IdRes.avatar_popup_menu_choice_times)).setText(activity.getString(StringRes.psdk_update_limit_info, new Object[]{Integer.valueOf(PassportHelper.getUpdateTimesLimit(1))}));
            // The two import rows stay hidden unless showWechat is true and the matching helper
            // check passes. Their click listeners are attached only when the row is shown.
            if (FingerLoginHelper.isWechatInstalled(activity) && showWechat) {
                avatarView.findViewById(IdRes.rl_wx_import).setVisibility(View.VISIBLE);
                avatarView.findViewById(IdRes.avatar_popup_menu_choice_wechat).setOnClickListener(this);
            }
            if (FingerLoginHelper.isQqLoginShown(activity) && showWechat) {
                avatarView.findViewById(IdRes.rl_qq_import).setVisibility(View.VISIBLE);
                avatarView.findViewById(IdRes.avatar_popup_menu_choice_qq).setOnClickListener(this);
            }
            avatarView.findViewById(IdRes.avatar_popup_cancel).setOnClickListener(this);
            // Touches outside do not cancel, so the dialog closes only through a choice or the
            // cancel row, which keeps bottomMenuDialog in step with what is on screen.
            bottomMenuDialog.setCanceledOnTouchOutside(false);
        }
        bottomMenuDialog.show();
    }

    /**
     * Does nothing while the activity is finishing, because showing a window at that point is not
     * possible.
     */
    public void showPopupMenu() {
        if (!activity.isFinishing()) {
            if (avatarMenuPopup == null) {
                View contentView = LayoutInflater.from(activity).inflate(LayoutRes.psdk_avatar_modify_popup_menu_layout, null);
                // -1 by -1 makes the popup fill the screen. Its root layout is clickable, so a tap
                // outside the menu items reaches onClick as avatar_root_layout and dismisses it.
                avatarMenuPopup = new PopupWindow(contentView, -1, -1);
                contentView.findViewById(IdRes.avatar_popup_menu_choice_one).setOnClickListener(this);
                contentView.findViewById(IdRes.avatar_popup_menu_choice_two).setOnClickListener(this);
                contentView.findViewById(IdRes.avatar_root_layout).setOnClickListener(this);
            }
            // Gravity 17 is Gravity.CENTER, with a zero offset relative to rootView's window.
            avatarMenuPopup.showAtLocation(rootView, 17, 0, 0);
        }
    }

    /**
     * Removes temp images under the "EditPersonalTemp" name only while clearTempOnDestroy is true.
     */
    public void clearTempFile() {
        if (clearTempOnDestroy) {
            EditInfoUtils.clearTempFile(activity, "EditPersonalTemp");
        }
    }

    /**
     * Shows a loading indicator, then queries third-party profile data. A result with an icon
     * continues to uploadIcon along with the nickname. A result without one shows a failure toast
     * but still fills in the nickname.
     */
    public static void fetchProfileInfo(SoftReference<BaseLoginActivity> activityRef, int type, String userId, String accessToken, String authCode, SoftReference<ImageView> imageRef, SoftReference<EditText> editTextRef, SoftReference<NickSignView> presenterRef) {
        if (activityRef.get() != null) {
            activityRef.get().showLoading(((BaseLoginActivity) activityRef.get()).getString(StringRes.psdk_loading_wait), true);
        }
        FingerPrintUtils.queryThirdPartyInfo(type, userId, accessToken, authCode, new ResultCallback() {
            public void onFailed(Object result) {
                BaseLoginActivity activity = (BaseLoginActivity) activityRef.get();
                if (activity != null) {
                    activity.dismissLoading();
                    if (result instanceof String) {
                        ToastUtils2.showToast(activity, (String) result);
                    } else {
                        ToastUtils2.showToastRes(activity, StringRes.psdk_tips_network_fail_and_try);
                    }
                }
            }

            public void onSuccess(Object result) {
                // The success result is cast to JSONObject. A null result is handled as a failure
                // with no message, which gives the network-failure toast.
                JSONObject data = (JSONObject) result;
                if (data == null) {
                    onFailed(null);
                    return;
                }
                String icon = data.optString("icon");
                String nickname = data.optString("nickname");
                // optString returns an empty string for a missing key, so a missing icon takes
                // this branch.
                if (StringUtils.isEmpty(icon)) {
                    if (activityRef.get() != null) {
                        ((BaseLoginActivity) activityRef.get()).dismissLoading();
                    }
                    ToastUtils2.showToastRes(PassportApi.getAppContext(), StringRes.psdk_tips_upload_avator_failure);
                    // setNicknameText ignores a null field or an empty nickname, so a collected
                    // editTextRef is harmless here.
                    EditNameIconHolder.setNicknameText((EditText) editTextRef.get(), nickname);
                    return;
                }
                EditNameIconHolder.uploadIcon(activityRef, presenterRef, imageRef, icon, editTextRef, nickname);
            }
        });
    }

    /**
     * Raw SoftReferences are forwarded unchanged into AvatarUploadCallback2 together with the icon
     * URL, which modifyIcon submits.
     */
    public static void uploadIcon(SoftReference activityRef, SoftReference presenterRef, SoftReference imageRef, String icon, SoftReference editTextRef, String nickname) {
        FingerPrintUtils.modifyIcon(icon, new AvatarUploadCallback2(activityRef, icon, imageRef, presenterRef, editTextRef, nickname));
    }

    /**
     * The cursor is moved to the end so further typing appends to the imported nickname.
     */
    public static void setNicknameText(EditText nicknameEdit, String nickname) {
        if (!(StringUtils.isEmpty(nickname) || nicknameEdit == null)) {
            nicknameEdit.setText(nickname);
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
    }

    /**
     * Starts a full profile import by requesting a refresh token, and reports the event with the
     * current login status.
     */
    public void importQqProfile() {
        activity.showLoading("", true);
        AppHelperKt.requestRefreshToken(new ProfileInfoCallback(activity, presenter));
        LoginStatistics.sendPingbackWithBtype(" ins_icon_nick_from_qq", "Passport", "profile_edit", getLoginStatus());
    }

    public void importQqIcon() {
        activity.showLoading("", true);
        AppHelperKt.requestRefreshToken(new IconCallback(activity, presenter, avatarView));
        LoginStatistics.sendPingbackWithBtype(" ins_icon_from_qq", "Passport", "profile_edit", getLoginStatus());
    }

    /**
     * Same flow as importQqProfile, except that it requests a device token instead.
     */
    public void importWechatProfile() {
        activity.showLoading("", true);
        AppHelperKt.requestDeviceToken(new ProfileInfoCallback(activity, presenter));
        LoginStatistics.sendPingbackWithBtype(" ins_icon_nick_from_wechat", "Passport", "profile_edit", getLoginStatus());
    }

    public void importWechatIcon() {
        activity.showLoading("", true);
        AppHelperKt.requestDeviceToken(new IconCallback(activity, presenter, avatarView));
        LoginStatistics.sendPingbackWithBtype(" ins_icon_from_wechat", "Passport", "profile_edit", getLoginStatus());
    }

    /**
     * Returns "0" when the helper reports an icon is still needed and "1" otherwise. Every import
     * pingback carries this value.
     */
    public final String getLoginStatus() {
        return PassportHelper.needsIcon() ? "0" : "1";
    }

    /**
     * Type 1 selects the camera title and text; any other type selects the storage text. The
     * activity parameter hides the field of the same name.
     */
    public final void showPermissionExplain(Activity activity, int type) {
        View view = activity.getWindow().getDecorView();
        if (view == null) {
            return;
        }
        String title = type == 1 ? "相机权限使用说明" : "存储权限使用说明";
        String content = type == 1 ? activity.getString(StringRes.psdk_check_camera_permission_info)
                : activity.getString(StringRes.psdk_check_camera_album_info);
        // Posting to the decor view delays the tip until the view's next message loop turn. The
        // popup is stored afterwards, so dismissPermissionPopup called before it runs finds
        // nothing to dismiss.
        view.post(new Runnable() {
            @Override
            public void run() {
                permissionPopup = RouterUtils.showPermissionTip(view, title, content);
            }
        });
    }
    /**
     * The reference is cleared only if dismiss returns normally. If it throws, the exception is
     * logged and the stale popup stays assigned.
     */
    public static void dismissPermissionPopup(EditNameIconHolder holder) {
        if (holder.permissionPopup != null) {
            try {
                holder.permissionPopup.dismiss();
                holder.permissionPopup = null;
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
            }
        }
    }


    public void onClick(View v) {
        int id = v.getId();
        // Cancel or a tap on the popup's backdrop. The popup is dismissed but kept for reuse,
        // while the dialog is dismissed and dropped.
        if (id == IdRes.avatar_root_layout || id == IdRes.avatar_popup_cancel) {
            if (avatarMenuPopup != null) {
                avatarMenuPopup.dismiss();
            }
            if (bottomMenuDialog != null && bottomMenuDialog.isShowing()) {
                bottomMenuDialog.dismiss();
                bottomMenuDialog = null;
            }
            LoginStatistics.sendPingbackWithBtype("edit_headportrait_cancel", "edit_headportrait_cancel", "edit_headportrait", "");
        } else if (id == IdRes.avatar_popup_menu_choice_one) {
            if (avatarMenuPopup != null && avatarMenuPopup.isShowing()) {
                avatarMenuPopup.dismiss();
                avatarMenuPopup = null;
            }
            if (bottomMenuDialog != null && bottomMenuDialog.isShowing()) {
                bottomMenuDialog.dismiss();
                bottomMenuDialog = null;
            }
            LoginStatistics.sendPingbackWithBtype("edit_headportrait_photo", "edit_headportrait_photo", "edit_headportrait", "");
            // An extra pingback is sent when the singleton login state marks a security phone as
            // bound.
            if (LoginState.SingletonHolder.instance.isSecurityPhoneBound) {
                LoginStatistics.sendPingbackWithBtype("psprt_photo", "", "profile_edit", PassportHelper.needsIcon() ? "0" : "1");
            }
            // The explanation tip is shown only when the camera permission is missing and no
            // explanation was flagged as given. The permission request is made either way, with
            // request code 1.
            if (!(ShareUtils.isPermissionGranted(activity, "android.permission.CAMERA") || cameraExplained)) {
                showPermissionExplain(activity, 1);
            }
            activity.requestPermission("android.permission.CAMERA", 1, new DisableSwitchCallback(this));
        } else if (id == IdRes.avatar_popup_menu_choice_two) {
            if (avatarMenuPopup != null && avatarMenuPopup.isShowing()) {
                avatarMenuPopup.dismiss();
                avatarMenuPopup = null;
            }
            if (!(bottomMenuDialog == null || !bottomMenuDialog.isShowing())) {
                bottomMenuDialog.dismiss();
                bottomMenuDialog = null;
            }
            LoginStatistics.sendPingbackWithBtype("edit_headportrait_album", "edit_headportrait_album", "edit_headportrait", "");
            if (LoginState.SingletonHolder.instance.isSecurityPhoneBound) {
                LoginStatistics.sendPingbackWithBtype("psprt_album", "", "profile_edit", PassportHelper.needsIcon() ? "0" : "1");
            }
            // Same pattern for storage, with request code 3 and a different callback type.
            if (!ShareUtils.isPermissionGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && !albumExplained) {
                showPermissionExplain(activity, 0);
            }
            activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",3, new EnableSwitchCallback(this));
        } else if (id == IdRes.avatar_popup_menu_choice_wechat) {
            if (avatarMenuPopup != null && avatarMenuPopup.isShowing()) {
                avatarMenuPopup.dismiss();
                avatarMenuPopup = null;
            }
            if (!(bottomMenuDialog == null || !bottomMenuDialog.isShowing())) {
                bottomMenuDialog.dismiss();
                bottomMenuDialog = null;
            }
            LoginStatistics.sendPingbackWithBtype("edit_headportrait_wx", "edit_headportrait_wx", "edit_headportrait", "");
            // The selected option hides the menus first, then starts an avatar-only import through
            // the device-token request.
            importWechatIcon();
        } else if (id == IdRes.avatar_popup_menu_choice_qq) {
            if (avatarMenuPopup != null && avatarMenuPopup.isShowing()) {
                avatarMenuPopup.dismiss();
                avatarMenuPopup = null;
            }
            if (!(bottomMenuDialog == null || !bottomMenuDialog.isShowing())) {
                bottomMenuDialog.dismiss();
                bottomMenuDialog = null;
            }
            LoginStatistics.sendPingbackWithBtype("edit_headportrait_qq", "edit_headportrait_qq", "edit_headportrait", "");
            importQqIcon();
        }
    }

    /**
     * Request codes: 0 is the camera, 5 is the content picker, and 2 comes from cropImage. Codes 1
     * and 2 go to SaveAvatarTask. All paths locate their file through avatarPath.
     */
    public void onActivityResult(int requestCode, final int resultCode,  final Intent data) {
        Uri uri = EditInfoUtils.getUriForFile(activity, avatarPath);
        // A camera request whose output file already exists goes straight to cropping, whatever
        // the result code.
        if (requestCode == 0 && EditInfoUtils.hasValidFile(uri)) {
            cropImage(uri);
            return;
        }
        // -1 is Activity.RESULT_OK. Any other result code skips every branch below and clears the
        // presenter.
        if (resultCode == -1) {
            if (requestCode == 0) {
                // Resets the EXIF orientation before cropping, which applies only to camera
                // captures.
                EditInfoUtils.resetExifOrientation(avatarPath);
                cropImage(uri);
            } else if (requestCode == 1 || requestCode == 2) {
                if (uri != null) {
                    // SERIAL_EXECUTOR runs the save off the main thread, one task after another,
                    // so consecutive results are saved in order.
                    AsyncTask.SERIAL_EXECUTOR.execute(new SaveAvatarTask(this));
                }
            } else if (requestCode == 5) {
                // Picker results arrive as a content URI. The content is copied into a new temp
                // file, which is then cropped, because the crop intent is given a file-provider
                // URI.
                if (!(data == null || data.getData() == null)) {
                    ContentResolver resolver = activity.getContentResolver();
                    ParcelFileDescriptor descriptor = null;
                    FileInputStream stream = null;
                    try {
                        descriptor = resolver.openFileDescriptor(data.getData(), "r");
                        // A null descriptor returns early with nothing opened, so there is nothing
                        // to close.
                        if (descriptor == null) {
                            return;
                        }
                        stream = new FileInputStream(descriptor.getFileDescriptor());
                        // A separate temp path is used here, and cropImage later sets avatarPath
                        // to its own output path.
                        String saveTempFile = EditInfoUtils.obtainImageSavePath(activity, "EditPersonalTemp");
                        EditInfoUtils.writeFile(saveTempFile, stream);
                        cropImage(EditInfoUtils.getUriForFile(activity, saveTempFile));
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            FingerPrintUtils.logException(e);
                        }
                        try {
                            stream.close();
                        } catch (IOException e2) {
                            FingerPrintUtils.logException(e2);
                        }
                    } catch (FileNotFoundException e3) {
                        FingerPrintUtils.logException(e3);
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException e4) {
                                FingerPrintUtils.logException(e4);
                            }
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e5) {
                                FingerPrintUtils.logException(e5);
                            }
                        }
                        return;
                    } catch (SecurityException e6) {
                        FingerPrintUtils.logException(e6);
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException e7) {
                                FingerPrintUtils.logException(e7);
                            }
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e8) {
                                FingerPrintUtils.logException(e8);
                            }
                        }
                        return;
                    } catch (IllegalStateException e9) {
                        FingerPrintUtils.logException(e9);
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException e10) {
                                FingerPrintUtils.logException(e10);
                            }
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e11) {
                                FingerPrintUtils.logException(e11);
                            }
                        }
                        return;
                    } catch (Throwable th) {
                        if (descriptor != null) {
                            try {
                                descriptor.close();
                            } catch (IOException e12) {
                                FingerPrintUtils.logException(e12);
                            }
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e122) {
                                FingerPrintUtils.logException(e122);
                            }
                        }
                        throw th;
                    }
                }
            }
        } else {
            presenter.onClear();
        }
    }

    /**
     * Requests a 750x750 JPEG crop written to a fresh temp file, with request code 2. avatarPath
     * is replaced before launch, so the crop result is read from the new file.
     */
    public final void cropImage(Uri imageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        LoginStatistics.logMessage("EditNameIconViewHolder", Build.BRAND);
        // Devices whose brand string contains this value get the 9998:9999 aspect pair; all others
        // get 1:1.
        if (!StringUtils.isEmpty(Build.BRAND) && Build.BRAND.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 750);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        this.avatarPath = EditInfoUtils.obtainImageSavePath(activity, "EditPersonalTemp");
        final Uri cropImageUri = EditInfoUtils.getUriForFile(activity, avatarPath);
        // Without a usable URI for the output file, a toast is shown and no crop starts.
        if (cropImageUri == null) {
            ToastUtils2.showToast(activity, "请插入内存卡后重试");
            return;
        }
        intent.putExtra("output", cropImageUri);
        // return-data false makes the crop app write to the output URI instead of returning a
        // bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);   //no face detection
        // Grants read and write URI access so the crop app can read the source and write the
        // output.
        intent.addFlags(1);
        intent.addFlags(2);
        if (ShareUtils.canResolveActivity(activity, intent)) {
            fragment.startActivityForResult(intent, 2);
        }
        // Also grants the URI to resolving activities, and runs even when none was found.
        EditInfoUtils.grantUriPermissionToActivities(activity, intent, cropImageUri);
    }

    /**
     * Ignores an empty URL. Otherwise it updates the stored login response icon only when it
     * differs from the new one, and always shows the URL on the avatar view.
     */
    public void saveIcon(String icon) {
        if (!StringUtils.isEmpty(icon)) {
            UserInfo userInfo = PassportApi.copyUserInfo();
            // If the copied user info has no login response, nothing is saved but the image is
            // still updated.
            if (!(userInfo.getLoginResponse() == null || icon.equals(userInfo.getLoginResponse().icon))) {
                userInfo.getLoginResponse().icon = icon;
                PassportApi.saveUserInfo(userInfo);
            }
            if (avatarView != null) {
                avatarView.setImageURI(Uri.parse(icon));
            }
        }
    }
    /**
     * Returns true when the back press is consumed. An open popup is closed first.
     */
    public boolean onBackPressed() {
        if (avatarMenuPopup != null && avatarMenuPopup.isShowing()) {
            avatarMenuPopup.dismiss();
            return true;
        } else if (!backExitEnabled || !avatarUploaded) {
            return false;
        } else {
            activity.finish();
            return true;
        }
    }
}
