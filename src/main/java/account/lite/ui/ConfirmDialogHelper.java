/*
 * Shows a picked avatar image for confirmation and uploads it as the user's new icon. show() puts
 * the local file path and a single-page flag into the arguments, and onCreate reads them back.
 * createView renders that file, or a placeholder, and wires the save, re-pick and close controls.
 * Saving disables the button, shows a loading indicator and passes the upload to AvatarUploader
 * along with this page's main-thread handler. That handler's messages end the loading state,
 * update the stored user info on success and decide how the activity closes, while onCreate and
 * onDestroy bracket the page to report its stay time in seconds.
 */
package account.lite.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import account.login.flow.LoginState;
import account.lite.ui2.LiteSnsBaseUi;
import app.helpers.Helpers;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import app.profile.edit.AvatarUploadCallback;
import app.profile.edit.AvatarUploader;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import account.common.ToastUtils2;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import psdk.view.PDV;

public class ConfirmDialogHelper extends LiteSnsBaseUi {
    public TextView saveButton;
    public TextView titleMiddleView;
    public PDV avatarView;
    public ImageView closeView;
    /**
     * Local file path of the chosen image, read from the "lite_key_url" argument; null or empty
     * means there is nothing to upload.
     */
    public String avatarUrl;
    /**
     * When true, a successful upload finishes the activity directly instead of checking the login
     * flow's risk-check flag.
     */
    public boolean singleAvatarPage;
    public View rootView;
    /**
     * Wall-clock milliseconds recorded in onCreate; onDestroy subtracts it to get the stay time.
     */
    public long startTime = 0;

    /**
     * The photo picker calls this with whatever result it has, which can be null, empty or a file
     * path, so the page is rebuilt around that value.
     */
    public static void show(LiteAccountActivity activity, String result, boolean isSingleAvatarPage) {
        Bundle bundle = new Bundle();
        bundle.putString("lite_key_url", result);
        bundle.putBoolean("show_single_avatar_page", isSingleAvatarPage);
        ConfirmDialogHelper helper = new ConfirmDialogHelper();
        helper.setArguments(bundle);
        helper.showInActivity(activity, "LiteSingeAvatarUI");
    }

    public static LiteAccountActivity getHostActivity(ConfirmDialogHelper helper) {
        return helper.activity;
    }

    @Override
    public void handleBack() {
        finishActivity();
    }

    /**
     * Every handler branch calls this, so the button is re-enabled and the loading dialog
     * dismissed whatever the upload outcome.
     */
    public void onSaveFinished() {
        saveButton.setEnabled(true);
        activity.dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            avatarUrl = args.getString("lite_key_url");
            singleAvatarPage = args.getBoolean("show_single_avatar_page", false);
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Integer division truncates to whole seconds, e.g. 2999 ms is reported as "2".
        long l = (System.currentTimeMillis() - startTime) / 1000;
        LoginStatistics.logMessage("LiteSingeAvatarUI", "" + l);
        LoginStatistics.sendStayTime("profile_edit_customize", "" + l);
    }

    public static void closePage(ConfirmDialogHelper helper) {
        helper.finishActivity();
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        if(activity.isLandscapeMode()) {
            rootView = View.inflate(activity, LayoutRes.psdk_half_info_single_avatar_land, null);
        } else {
            rootView = View.inflate(activity, LayoutRes.psdk_half_info_single_avatar, null);
        }
        UserSession.InstanceHolder.instance.editSource = "pic";
        this.closeView = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        StringUtils.setImageResourceByTheme(closeView, DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        this.avatarView = (PDV) rootView.findViewById(IdRes.psdk_half_info_avatar);
        this.saveButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_save);
        this.titleMiddleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title_middle);
        String titleString = StringUtils.getStringExtraSafe(this.activity.getIntent(), "title");
        rootView.findViewById(IdRes.psdk_half_info_title).setVisibility(View.GONE);
        TextView middleTitleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title_middle);
        if (null != middleTitleView) {
            middleTitleView.setVisibility(View.VISIBLE);
            middleTitleView.setText(StringRes.psdk_change_info_guide_icon_title_new);
        }
        // Runs after the default middle title is set, so a non-empty "title" intent extra replaces
        // it.
        if (!TextUtils.isEmpty(titleString)) {
            this.titleMiddleView.setText(titleString);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarView.setImageURI(Uri.parse(Helpers.newBuilderOf("file://").append(avatarUrl).toString()));
            this.saveButton.setEnabled(true);
        } else {
            // With no path, a placeholder upload image is shown and the button's enabled state is
            // left as the layout defines it.
            this.avatarView.setImageResource(DrawableRes.psdk_half_info_upload_img);
        }
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty path, the click only sends the confirm pingback and no upload
                // starts.
                String avatarPath = avatarUrl;
                if (!StringUtils.isEmpty(avatarPath)) {
                    AvatarUploader uploader = new AvatarUploader();
                    // The uploader reports back through this page's handler, where what code 1
                    // means success and 2 means failure.
                    uploader.handler = handler;
                    if (!StringUtils.isEmpty(avatarPath)) {
                        saveButton.setEnabled(false);
                        activity.showLoading(getString(StringRes.psdk_tips_saving), true);
                        // The current login's cookie_qencry comes from the passport module
                        // (request code 101) and is sent with the file; the save button stays
                        // disabled until a handler message arrives.
                        AvatarUploader.upload(avatarPath,
                                ((UserInfo) ModuleManager.getInstance().getPassportModule()
                                        .getDataFromModule(PassportExBean.obtain(101))).getLoginResponse().cookie_qencry,
                                new AvatarUploadCallback(uploader, true));
                    }
                }
                LoginStatistics.sendPassportPingback("click_confirm", "profile_edit_customize");
            }
        });
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From-type 102 makes the picker route its result back to this page.
                openPhotoPicker(ConfirmDialogHelper.this);
                LoginStatistics.sendPingbackAndLog("click_pic_edit", "pic_edit", "profile_edit_customize");
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage(ConfirmDialogHelper.this);
                LoginStatistics.sendPassportPingback("click_close", "profile_edit_customize");
            }
        });
        LoginStatistics.sendTracePingback("profile_edit_customize");
        LoginStatistics.sendPingbackWithBtype("", "pic_edit", "profile_edit_customize", "");
        return rootView;
    }

    public static void openPhotoPicker(ConfirmDialogHelper helper) {
        LitePhotoSelectUI.show(helper.activity, 102, helper.singleAvatarPage);
    }

    /**
     * Bound to the main looper, so toasts, view changes and page finishes run on the UI thread
     * whichever thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the host activity reference is gone.
            if(getHostActivity(ConfirmDialogHelper.this) == null) {
                return;
            }

            switch (msg.what) {
                // upload succeeded
                case 1:
                    onSaveFinished();
                    ToastUtils2.showToast(activity, StringRes.psdk_tips_upload_avator_success);
                    String succUrl = (String) msg.obj;
                    // Edits a copy of the user info, sets the icon to the uploaded URL from
                    // msg.obj and saves it back, so the stored login shows the new avatar.
                    UserInfo userInfo = PassportApi.copyUserInfo();
                    if (userInfo.getLoginResponse() != null) {
                        userInfo.getLoginResponse().icon = succUrl;
                    }
                    PassportApi.saveUserInfo(userInfo);
                    LoginStatistics.sendPassportPingback("click_confirm_success", "profile_edit_customize");
                    PassportHelper.setIconHidden(false);
                    if(singleAvatarPage) {
                        LoginStatistics.logMessage("LiteSingeAvatarUI", "show single page ,so finish");
                        finishActivity();
                    } else {
                        // Outside the single-avatar page, finishWithSuccess runs only when the
                        // login state's risk check flag is set; otherwise the activity is simply
                        // finished.
                        if (LoginState.SingletonHolder.instance.isRiskChecked) {
                            finishWithSuccess();
                        } else {
                            finishActivity();
                        }
                    }
                    break;

                // upload failed
                case 2: {
                    onSaveFinished();
                    Object failedUrl = msg.obj;
                    if(failedUrl instanceof String) {
                        String url = (String) failedUrl;
                        // For a payload like "P00181#text", "text" is shown in a failure dialog
                        // and the method returns; with no '#', indexOf gives -1, so the whole
                        // string is used.
                        if (url.startsWith("P00181")){
                            //失败原因放在了url中，中间用#进行分隔
                            int place =   url.indexOf("#");
                            String errorInfo =   url.substring(place + 1);
                            PassportHelper.showFailedDialog(activity, errorInfo, null);
                            return;
                        }
                        // Other string payloads go straight into a toast, while non-string
                        // payloads fall back to the generic failure text.
                        ToastUtils2.showToast(activity, url);
                    } else {
                        ToastUtils2.showToast(activity, StringRes.psdk_tips_upload_avator_failure);
                    }
                    break;
                }

                // Any other what code only clears the saving state.
                default:
                    onSaveFinished();
                    break;
            }
        }
    };
}
