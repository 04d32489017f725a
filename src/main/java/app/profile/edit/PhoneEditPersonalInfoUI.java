/*
 * Shows the signed-in user's profile: avatar, nickname, self-intro, gender, birthday and region,
 * with a completion bar counting filled fields out of six. onViewCreated binds the views and
 * listeners, fills them from the cached user through refreshUserInfo, then calls requestUserInfo,
 * whose UserInfoLoader writes the fresh response back into this fragment's public fields. Gender,
 * birthday and region edits go through saveInfo; their success paths update the row and write a
 * copied UserInfo back with PassportApi.saveUserInfo. Nickname and self-intro edits use a dialog
 * whose dismissal re-reads the cached user. The popup fields are shared with onKey, which consumes
 * Back while any of them is showing.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.router.ActivityRouter;

import psdk.view.PDV;
import psdk.view.PLL;
import psdk.view.PTV;

import fingerprint.core.FingerPrintUtils;
import share.util.ShareUtils;
import app.passport.bridge.PassportModuleImpl;
import app.passport.bridge.PassportUtil;
import account.login.flow.LoginManager;
import account.login.flow.LoginState;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.host.config.PendantConfig;
import app.passport.sdk.R;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.ui.page.BasePage;
import passport.dialog.RegisterSuccessDialog;

/**
 * Besides click handling, it receives NickSignView callbacks from the avatar and dialog flows,
 * onResult from the birthday popup and onCityConfirm from the region popup.
 */
public class PhoneEditPersonalInfoUI extends BasePage implements View.OnClickListener, NickSignView, DatePopupWindow.DatePopupCallback,
        CityPopupWindow.CityPopupCallback {

    public View rootView = null;
    public PLL topProcessLayout;
    public PDV defaultAvatarView;
    public PDV avatarView;

    public PDV pendantImage;
    /**
     * Set in onViewCreated from the app-context package check; refreshPendant hides the pendant
     * image whenever it is false, even if a pendant URL is configured.
     */
    public boolean pendantVisible = false;

    public TextView nicknameText;
    public TextView signText;
    public TextView cityText;
    public TextView sexText;
    public TextView birthText;
    public TextView auditingText;

    public ProgressBar progressBar;
    public ImageView progressDivider;
    public PTV progressText;
    public SexModifyPopup genderPopup;
    public CityPopupWindow cityPopup;
    public DatePopupWindow birthPicker;
    public InputMethodManager inputMethodManager;
    public EditNameIconHolder avatarHelper;

    /**
     * The six status strings are filled by UserInfoLoader.populateUserInfo: "0" while the field is
     * still needed, "1" once filled. They are sent as the last argument of the click and show
     * pingbacks.
     */
    public String genderStatus;
    public String signStatus;
    public String iconStatus; // 头像的引导状态
    public String nicknameStatus;
    public String birthStatus;
    public String positionStatus;
    public UserTracker userTracker;

    /**
     * Set by UserInfoLoader.populateUserInfo; onError writes the new icon into it when it is
     * present.
     */
    public UserInfo.LoginResponse loginResponse;
    public String originalNickname;
    /**
     * True from onViewCreated until the first refreshProgress that passes the isAdded check, so
     * only that first run can hide the top guide.
     */
    public boolean showTopGuide;
    public View signLayout;
    public Calendar calendar;
    /**
     * Read from the activity's pending Bundle key "isBaseLine"; it selects the stat name, hides
     * the sign row, shows the register dialog and skips filling gender and birthday in the loader.
     */
    public boolean baseLineMode;

    /**
     * Shows a cancellable loading view and asks the passport module for data; UserInfoLoader later
     * dismisses the loading and either fills the views or shows the empty state.
     */
    public final void requestUserInfo() {
        activity.showLoading(activity.getString(R.string.psdk_phone_loading_data_waiting), true);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(PassportExBean.obtain(204), new UserInfoLoader(this));
    }

    /**
     * Counts each field that PassportHelper no longer reports as needed. Region counts once, and
     * only when both city and province are done. Example: avatar and nickname set, the rest
     * missing, gives 2, the grey drawable and a text built from 2. The isAdded guard matters
     * because async callbacks call this.
     */
    public final void refreshProgress() {
        if (!isAdded()) {
            return;
        }

        int process = 0;
        if (!PassportHelper.needsIcon()) {
            process++;
        }

        if (!PassportHelper.needsNick()) {
            process++;
        }

        if (!PassportHelper.needsBirthday()) {
            process++;
        }

        if (!PassportHelper.needsCity() && !PassportHelper.needsProvince()) {
            process++;
        }

        if (!PassportHelper.needsGender()) {
            process++;
        }

        if (!PassportHelper.needsSelfIntro()) {
            process++;
        }

        // Fixed at six because exactly six checks above can raise the count.
        progressBar.setMax(6);
        topProcessLayout.setVisibility(View.VISIBLE);
        progressDivider.setVisibility(View.VISIBLE);

        // Zero hides the bar and shows the zero text; six switches to the green drawable and
        // accent color; anything between uses the grey drawable.
        if (process == 0) {
            progressBar.setVisibility(View.GONE);
            progressText.setTextColor(activity.getResources().getColor(R.color.psdk_progress_text_color));
            progressText.setText(activity.getString(R.string.psdk_edit_info_zero));
        } else if (process == 6) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.psdk_editinfo_progress_bg_green));
            progressBar.setProgress(process);
            progressText.setTextColor(StringUtils.getColor(ConfigHolder.INSTANCE.themeColors.accentColor));
            progressText.setText(activity.getString(R.string.psdk_editinfo_cur_process, process));

            if (showTopGuide) {
                rootView.findViewById(R.id.psdk_ll_top_guide).setVisibility(View.GONE);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.psdk_editinfo_progress_bg));
            progressBar.setProgress(process);
            progressText.setTextColor(activity.getResources().getColor(R.color.psdk_progress_text_color));
            progressText.setText(activity.getString(R.string.psdk_editinfo_cur_process, process));
        }

        // Cleared after any run, so a later completion never hides the guide; it is hidden only if
        // the first refresh already found all six done.
        showTopGuide = false;

    }

    /**
     * Posted to the root view so it runs after the current click finishes on the UI thread; a null
     * manager is skipped.
     */
    public final void hideKeyboard() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * The empty layout is clickable and retries requestUserInfo, so it replaces the scroll view
     * when loading fails.
     */
    public final void showEmptyState(boolean visible) {
        if (visible) {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.phoneEmptyLayout).setVisibility(View.GONE);
            rootView.findViewById(R.id.sv_edit_info).setVisibility(View.VISIBLE);
        }
    }

    /**
     * hint true paints the theme's hint color, false the primary text color; a null view is
     * ignored.
     */
    public final void setTextHighlight(TextView textView, boolean hint) {
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        if (textView != null) {
            textView.setTextColor(StringUtils.getColor(hint ? theme.hintTextColor : theme.primaryTextColor));
        }
    }

    /**
     * The URL comes from PendantConfig's "pendantUrl" key; the image is shown only when that is
     * non-empty and pendantVisible is true.
     */
    public final void refreshPendant() {
        if (pendantImage == null)
            return;
        String pendantUrl = PassportHelper.getJsonString(PendantConfig.getConfig(), "pendantUrl");
        if (!pendantVisible || StringUtils.isEmpty(pendantUrl)) {
            pendantImage.setVisibility(View.GONE);
        } else {
            pendantImage.setImageURI(pendantUrl);
            pendantImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh drawable per view so each card gets its own 8dp rounded background in the
     * theme's card color.
     */
    public final void applyRoundBackground(View view) {
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(StringUtils.getColor(theme.cardBackgroundColor));
        gradientDrawable.setCornerRadius(StringUtils.dpToPxDefault(8f));
        view.setBackground(gradientDrawable);
    }

    /**
     * Does nothing without a cached user, its login response, or while detached. The nickname is
     * only written once it is no longer needed, so the placeholder stays otherwise; the self-intro
     * is always written.
     */
    public final void refreshUserInfo() {
        UserInfo userInfo = PassportApi.getCurrentUser();
        if (null == userInfo || null == userInfo.getLoginResponse() || !isAdded()) {
            return;
        }

        String nickName = userInfo.getLoginResponse().uname;
        String sign = userInfo.getLoginResponse().self_intro;
        if (!PassportHelper.needsNick()) {
            nicknameText.setText(nickName);
        }
        signText.setText(sign);
    }

    /**
     * Callers pass an empty string for every field they leave unchanged; for example the birthday
     * path passes "" for gender, area and city. The loading view cannot be cancelled, and the
     * result reaches the caller's callback through SaveResultCallback.
     */
    public final void saveInfo(final String gender, final String birthdayTime, final String areaId, final String cityId, final ResultCallback<String> callback) {
        activity.showLoading(getString(R.string.psdk_tips_saving), false);
        FingerPrintUtils.updatePassportInfo("", gender, birthdayTime, areaId, cityId, "", new SaveResultCallback(this, callback));
    }

    /**
     * In base-line mode it sends the icon-ok pingback. It then stores the new icon in
     * loginResponse, marks the icon as shown and under audit, and shows the auditing label
     * according to that flag.
     */
    @Override
    public void onError(String icon) {
        if (baseLineMode) {
            LoginStatistics.sendPassportPingback("psprt_icon_ok", getStatName());
        }

        if (loginResponse != null) {
            loginResponse.icon = icon;
        }

        PassportHelper.setIconHidden(false);
        PassportHelper.setIconAuditing(true);

        if (auditingText != null) {
            auditingText.setVisibility(PassportHelper.isIconAuditing() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.psdk_edit_personal_info;
    }

    /**
     * Starts from the generic failure text and replaces it only with a non-empty String payload;
     * any other payload type keeps the default.
     */
    public static void onSaveFailed(PhoneEditPersonalInfoUI fragment, Object obj) {
        String tip = fragment.activity.getString(R.string.psdk_half_info_save_failed);

        if (obj instanceof String) {
            String text = (String) obj;
            if (!StringUtils.isEmpty(text)) {
                tip = text;
            }
        }

        // 保存失败，提示用户
        fragment.activity.updateLoadingProgress(false, tip, new PendingActionCallback(fragment));
    }


    /**
     * Reads icon and nickname from the cached current user, reloads the avatar, writes the
     * nickname only when it is no longer needed, then recounts progress.
     */
    public static void onSaveSuccess(PhoneEditPersonalInfoUI fragment) {
        fragment.activity.updateLoadingProgress(true, fragment.activity.getString(R.string.psdk_half_info_save_success), null);

        UserInfo userInfo = PassportApi.getCurrentUser();
        String icon = userInfo.getLoginResponse().icon;
        String nickName = userInfo.getLoginResponse().uname;

        fragment.avatarView.setImageURI(Uri.parse(icon));

        if (!PassportHelper.needsNick()) {
            fragment.nicknameText.setText(nickName);
        }

        fragment.refreshProgress();
    }

    public final String getStatName() {
        return baseLineMode ? "set_pwd" : "personaldata_modify";
    }

    /**
     * Fallback picker at the first day of 1995; the month argument is zero-based, as
     * Calendar.JANUARY shows.
     */
    public final void initBirthPicker() {
        int birthYear = 1995;
        birthPicker = new DatePopupWindow(activity, this, birthDateListener, birthYear, Calendar.JANUARY, 1);
    }

    /**
     * Rebuilds the picker from the shown "yyyy-MM-dd" text, converting the month to zero-based.
     * For example, parts "…", "07", "15" open at month index 6, day 15. Empty text, or text that
     * does not split into three parts, falls back to initBirthPicker.
     */
    public final void showBirthPicker() {
        String dateStr = birthText.getText().toString();
        if (!StringUtils.isEmpty(dateStr)) {
            String[] birthArray = dateStr.split("-");
            if (birthArray.length == 3) {
                int year = ShareUtils.parseIntSafe(birthArray[0]);
                int month = ShareUtils.parseIntSafe(birthArray[1]);
                int day = ShareUtils.parseIntSafe(birthArray[2]);
                birthPicker = new DatePopupWindow(activity, this, birthDateListener, year, month - 1, day);
            } else {
                initBirthPicker();
            }
        } else {
            initBirthPicker();
        }
    }

    /**
     * Hides the region row and its divider when either the static province list or the city map is
     * empty. Otherwise it shows "province city", or just the city when both names are equal, or
     * nothing when no selection exists, then recounts progress.
     */
    public static void refreshCityView(PhoneEditPersonalInfoUI fragment) {
        View cityLayout = fragment.rootView.findViewById(R.id.city_layout);
        View cityLine = fragment.rootView.findViewById(R.id.line_city);
        if (Province.sProvinces.isEmpty() || City.sCityMap.isEmpty()) {
            cityLayout.setVisibility(View.GONE);
            cityLine.setVisibility(View.GONE);
        } else {
            cityLayout.setVisibility(View.VISIBLE);
            cityLayout.setOnClickListener(fragment);
            cityLine.setVisibility(View.VISIBLE);

            if (Province.sCheckedProvince != null && City.sCheckedCity != null) {
                if (TextUtils.equals(Province.sCheckedProvince.name, City.sCheckedCity.name)) {
                    fragment.cityText.setText(City.sCheckedCity.name);
                } else {
                    String regionName = Province.sCheckedProvince.name + " " + City.sCheckedCity.name;
                    fragment.cityText.setText(regionName);
                }
            } else {
                fragment.cityText.setText(null);
            }
        }

        fragment.refreshProgress();
    }

    /**
     * Builds the router JSON with the fixed business id and sub-id and starts it; a JSONException
     * is only logged.
     */
    public static void openPendantPage(PhoneEditPersonalInfoUI fragment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("biz_id", 100);
            jsonObject.put("biz_plugin", "");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_sub_id", 444);
            PassportHelper.putJson(jsonObject, "biz_params", bizParams);
            ActivityRouter.getInstance().start(fragment.activity, jsonObject.toString());
        } catch (JSONException e) {
            LoginStatistics.logMessage("PhoneEditPersonalInfoUI", e.getMessage());
        }
    }

    /**
     * Index 0 of getUpdateNextTime is the nickname limit also checked in onClick; until that time
     * passes, only the per-day-limit toast is shown.
     */
    public static void showNicknameDialog(PhoneEditPersonalInfoUI fragment, String text) {
        if (System.currentTimeMillis() > PassportHelper.getUpdateNextTime(0)) {
            fragment.showEditDialog(0, text);
        } else {
            ToastUtils2.showToast(fragment.activity, R.string.psdk_update_already_per_day_limit);
        }
    }

    /**
     * Skips silently when the view or the id is missing, so optional rows in the layout do not
     * crash binding.
     */
    public final void bindClick(int resId) {
        if (rootView != null && rootView.findViewById(resId) != null) {
            rootView.findViewById(resId).setOnClickListener(this);
        }
    }

    /**
     * Rejects future dates by comparing year, then month, then day against now. Both the picker
     * month and Calendar.MONTH are zero-based, so they compare directly.
     */
    public DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();

            if (year > calendar.get(Calendar.YEAR)) {
                ToastUtils2.showToastText(activity, activity.getString(R.string.psdk_half_info_year_cant_set_future));
                return;
            } else if (year == calendar.get(Calendar.YEAR)) {
                if (month > calendar.get(Calendar.MONTH)) {
                    ToastUtils2.showToastText(activity, activity.getString(R.string.psdk_half_info_month_cant_set_future));
                    return;
                } else if (month == calendar.get(Calendar.MONTH)) {
                    if (day > calendar.get(Calendar.DAY_OF_MONTH)) {
                        ToastUtils2.showToastText(activity, activity.getString(R.string.psdk_half_info_day_cant_set_future));
                        return;
                    }
                }
            }

            // Converts to a one-based, zero-padded month: index 2 becomes 3, then "03"; day 7
            // becomes "07", giving year-03-07.
            month = month + 1;
            String monthStr;
            if (month <= 9) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }

            String dayStr = "";
            if (day <= 9) {
                dayStr = "0" + day;
            } else {
                dayStr = String.valueOf(day);
            }
            final String dateStr = year + "-" + monthStr + "-" + dayStr;

            // Compares against the cached birthday string so an unchanged date sends no request.
            final long birthdayTime = EditInfoUtils.convertDateToTimestamp(dateStr);
            UserInfo userInfo = PassportApi.getCurrentUser();
            String birthday = userInfo.getLoginResponse().birthday;
            if (String.valueOf(birthdayTime).equals(birthday)) {
                LoginStatistics.logMessage("PhoneEditPersonalInfoUI", "birth is equal, so return");
                return;
            }

            saveInfo("", String.valueOf(birthdayTime), "", "", new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {

                    // On success it sets the BIRTHDAY flag in the user's preferences, shows the
                    // date in normal color, recounts progress and saves a copied user with the new
                    // value so later reads see it.
                    PassportUtils.putBooleanValue("BIRTHDAY", true, PassportHelper.getUserSpName());
                    birthText.setText(dateStr);
                    setTextHighlight(birthText, false);
                    refreshProgress();

                    UserInfo userInfo = PassportApi.copyUserInfo();
                    userInfo.getLoginResponse().birthday = String.valueOf(birthdayTime);
                    PassportApi.saveUserInfo(userInfo);
                }

                @Override
                public void onFailed(Object data) {

                }
            });
        }
    };

    /**
     * Type 0 edits the nickname and type 1 the self-intro, as the onClick callers use them. It is
     * skipped while the activity is finishing. Dismissal re-reads the cached user and recounts,
     * whether or not anything was saved.
     */
    public final void showEditDialog(final int type, final String text) {
        if (activity.isFinishing())
            return;

        final NickSignEditDialog dialog = new NickSignEditDialog(activity, R.style.psdk_Theme_dialog, type, text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LoginStatistics.logMessage("PhoneEditPersonalInfoUI", "nick or selfintro dismiss");
                refreshUserInfo();
                refreshProgress();
            }
        });
        dialog.show();
    }

    /**
     * Forwards results to the avatar helper, which owns the avatar selection flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (avatarHelper != null) {
            avatarHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching to any other activity throw ClassCastException.
        this.activity = (PhoneAccountActivity) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path returns through savedInstanceState to the EditNameIconHolder constructor in
        // onViewCreated. Turning off clearTempOnDestroy keeps that file for the recreated page.
        outState.putString("mAvatarPath", avatarHelper.avatarPath);
        avatarHelper.clearTempOnDestroy = false;
    }

    /**
     * 取消修改头像
     */
    @Override
    public void onClear() {
        if (baseLineMode) {
            LoginStatistics.sendPassportPingback("psprt_icon_cncl", getStatName());
        }
    }

    @Override
    public void onTextUpdated(String text) {
        if (originalNickname != null && !originalNickname.equals(text) && text.trim().length() > 0) {
            refreshProgress();
        } else {
            refreshProgress();
        }
    }

    /**
     * 进度更新
     */
    @Override
    public void refreshSaveButton() {
        refreshProgress();
    }

    @Override
    public void showSaving() {
        activity.showLoadingRes(R.string.psdk_tips_upload_avator_going);
    }

    @Override
    public void onSaveFinished() {
        activity.dismissLoading();
    }

    @Override
    public void onSaved(String icon) {

    }

    /**
     * Dispatches on view id. The same listener serves the rows, the gender popup buttons and the
     * import rows.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.psdk_ll_avatar_real) {
            // Index 1 is the avatar limit. Privacy level 1 opens the avatar menu at once; any
            // other level shows loading and waits for PhoneVerifyCallback through LoginManager.
            if (System.currentTimeMillis() > PassportHelper.getUpdateNextTime(1)) {
                LoginStatistics.sendPingbackWithBtype("change_headportrait", "change_headportrait", "edit_data", iconStatus);
                hideKeyboard();
                if (baseLineMode) {
                    LoginStatistics.sendPassportPingback("psprt_icon", getStatName());
                }
                if (isAdded()) {
                    int resultCode = PassportUtil.getPrivacyLevel();

                    if (resultCode == 1) {
                        avatarHelper.showAvatarMenu(true);
                    } else {
                        activity.showLoading(getString(R.string.psdk_loading_wait), true);
                        LoginManager.getInstance().registerListener(new PhoneVerifyCallback(this));
                    }
                }
            } else {
                ToastUtils2.showToast(activity, R.string.psdk_update_already_per_day_limit);
            }
        } else if (id == R.id.sex_layout) {
            if (baseLineMode) {
                LoginStatistics.sendPassportPingback("register_profile_xzxb", "register_profile");
            }
            LoginStatistics.sendPingbackWithBtype("psprt_gend", "psprt_gend", "profile_edit", genderStatus);
            hideKeyboard();
            // The gender popup is built once and its four buttons route back to this method.
            if (genderPopup == null) {
                genderPopup = new SexModifyPopup(activity);
                genderPopup.boyRadio.setOnClickListener(this);
                genderPopup.girlRadio.setOnClickListener(this);
                genderPopup.cancelButton.setOnClickListener(this);
                genderPopup.confirmButton.setOnClickListener(this);
            }

            // Pre-selects male only when the shown text equals the male string; empty or any other
            // text pre-selects female.
            String sex = sexText.getText().toString();
            if (getString(R.string.psdk_edit_info_male).equals(sex)) {
                genderPopup.boyRadio.setChecked(true);
            } else {
                genderPopup.girlRadio.setChecked(true);
            }

            genderPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.birth_layout) {
            if (baseLineMode) {
                LoginStatistics.sendPassportPingback("register_profile_xzsr", "register_profile");
            }
            LoginStatistics.sendPingbackWithBtype("psprt_birth", "psprt_birth", "profile_edit", birthStatus);
            hideKeyboard();
            // The picker is rebuilt from the current birthday text before each show.
            showBirthPicker();
            birthPicker.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.city_layout) {
            LoginStatistics.sendPingbackWithBtype("psprt_pos", "psprt_pos", "profile_edit", positionStatus);
            hideKeyboard();
            if (cityPopup == null) {
                cityPopup = new CityPopupWindow(activity, this, cityPickListener);
            }
            cityPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else if (id == R.id.tv_cancel) {
            LoginStatistics.sendPingbackWithBtype("back", "embed_gend", "profile_edit", genderStatus);
            if (genderPopup != null) {
                genderPopup.dismiss();
            }
        } else if (id == R.id.tv_sexy_ok) {
            LoginStatistics.sendPingbackWithBtype("save_gend", "embed_gend", "profile_edit", genderStatus);
            // Male unless the female radio is checked; 1 is male and 0 is female, the same mapping
            // the loader reads. A save is sent only when this differs from the cached gender.
            boolean male = !genderPopup.girlRadio.isChecked();
            if (genderPopup != null) {
                genderPopup.dismiss();
            }
            int gender = male ? 1 : 0;
            UserInfo userInfo = PassportApi.getCurrentUser();
            String previous = userInfo.getLoginResponse().gender;
            if (!String.valueOf(gender).equals(previous)) {
                saveInfo(String.valueOf(gender), "", "", "", new GenderCallback(this, gender));
            }
        } else if (id == R.id.phoneEmptyLayout) {
            requestUserInfo();
        } else if (id == R.id.psdk_info_from_wx_ll) {
            LoginStatistics.sendPingbackWithBtype("ins_from_wechat", "ins_from_ext", "profile_edit", "");
            activity.showLoading("", false);
            PassportModuleImpl module = new PassportModuleImpl();
            EditSaveCallback callback = new EditSaveCallback(this);
            module.getExtraModule().getAsyncDefault(callback);
        } else if (id == R.id.psdk_half_from_qq_ll) {
            LoginStatistics.sendPingbackWithBtype("ins_from_qq", "ins_from_ext", "profile_edit", "");
            activity.showLoading("", false);
            PassportModuleImpl module = new PassportModuleImpl();
            NicknameSaveCallback callback = new NicknameSaveCallback(this);
            module.getExtraModule().enableAsyncDefault(callback);
        } else if (id == R.id.sign_layout) {
            LoginStatistics.sendPingbackWithBtype("psprt_sign", "psprt_sign", "profile_edit", signStatus);
            // Index 2 is the self-intro limit, separate from the nickname's index 0.
            if (System.currentTimeMillis() > PassportHelper.getUpdateNextTime(2)) {
                showEditDialog(1, "");
            } else {
                ToastUtils2.showToast(activity, R.string.psdk_update_already_per_day_limit);
            }
        } else if (id == R.id.nickname_layout) {
            LoginStatistics.sendPingbackWithBtype("psprt_nkname", "psprt_nkname", "profile_edit", nicknameStatus);
            if (System.currentTimeMillis() > PassportHelper.getUpdateNextTime(0)) {
                showEditDialog(0, "");
            } else {
                ToastUtils2.showToast(activity, R.string.psdk_update_already_per_day_limit);
            }
        }
    }

    /**
     * Only sends the birthday popup's save or back pingback; saving happens in birthDateListener.
     */
    @Override
    public void onResult(boolean confirm) {
        if (confirm) {
            LoginStatistics.sendPingbackWithBtype("save_birth", "embed_birth",
                    "profile_edit", birthStatus);
        } else {
            LoginStatistics.sendPingbackWithBtype("back", "embed_birth", "profile_edit",
                    birthStatus);
        }
    }

    /**
     * Only sends the region popup's pingback; saving happens in cityPickListener.
     */
    @Override
    public void onCityConfirm(boolean confirm) {
        if (confirm) {
            LoginStatistics.sendPingbackWithBtype("save_pos", "embed_pos", "profile_edit",
                    positionStatus);
        } else {
            LoginStatistics.sendPingbackWithBtype("back", "embed_pos", "profile_edit",
                    positionStatus);
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // 有弹窗显示时拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes Back while any of the four popups is showing; false lets the
            // host handle it.
            if (avatarHelper != null && avatarHelper.avatarMenuPopup != null && avatarHelper.avatarMenuPopup.isShowing()) {
                return true;
            }
            if (genderPopup != null && genderPopup.isShowing()) {
                return true;
            }
            if (birthPicker != null && birthPicker.isShowing()) {
                return true;
            }
            if (cityPopup != null && cityPopup.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the page as showing in the shared login state; onDestroyView clears it.
        LoginState.SingletonHolder.instance.editInfoPageShowing = true;

        showTopGuide = true;
        rootView = view;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.pendingData instanceof Bundle) {
            baseLineMode = ((Bundle) activity.pendingData).getBoolean("isBaseLine", false);
        }

        // The helper is built before avatarView exists, so its avatarView field is assigned right
        // after the lookup below.
        avatarHelper = new EditNameIconHolder(activity, this, this, rootView, savedInstanceState);

        defaultAvatarView = (PDV) rootView.findViewById(R.id.psdk_avatar_default);
        boolean needIcon = PassportHelper.needsIcon();

        defaultAvatarView.setVisibility(needIcon ? View.VISIBLE : View.GONE);

        avatarView = (PDV) rootView.findViewById(R.id.iv_avatar);
        avatarHelper.avatarView = avatarView;
        avatarHelper.setYouthMode(false);

        topProcessLayout = (PLL) rootView.findViewById(R.id.psdk_top_process_layout);

        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);

        signText = (TextView) rootView.findViewById(R.id.et_sign);

        sexText = (TextView) rootView.findViewById(R.id.tv_sex);

        birthText = (TextView) rootView.findViewById(R.id.tv_birth);

        cityText = (TextView) rootView.findViewById(R.id.tv_city);

        progressBar = (ProgressBar) rootView.findViewById(R.id.tv_progress_bar);
        progressDivider = (ImageView) rootView.findViewById(R.id.iv_progress_bar_div);
        progressText = (PTV) rootView.findViewById(R.id.tv_progress);

        auditingText = (TextView) rootView.findViewById(R.id.psdk_tv_is_auditing);

        TextView uidText = (TextView) rootView.findViewById(R.id.tv_uid);
        signLayout = rootView.findViewById(R.id.sign_layout);

        // The uid string resource is a format filled with the current user id.
        uidText.setText(String.format(getString(R.string.psdk_edit_info_uid), PassportUtils.getUserId2()));

        LinearLayout wxLayout = (LinearLayout) rootView.findViewById(R.id.psdk_info_from_wx_ll);
        applyRoundBackground(wxLayout);
        wxLayout.setOnClickListener(this);
        // Each import row is hidden when its availability check on the activity fails, but it
        // keeps its listener.
        if (!FingerLoginHelper.isWechatInstalled(activity)) {
            wxLayout.setVisibility(View.GONE);
        }

        LinearLayout qqLayout = (LinearLayout) rootView.findViewById(R.id.psdk_half_from_qq_ll);
        applyRoundBackground(qqLayout);
        qqLayout.setOnClickListener(this);
        if (!FingerLoginHelper.isQqLoginShown(activity)) {
            qqLayout.setVisibility(View.GONE);
        }

        // The activity logo acts as the back button; onHiddenChanged re-binds it when the page
        // returns.
        ImageView logo = ((PhoneAccountActivity) activity).getLogoView();
        logo.setVisibility(View.VISIBLE);
        logo.setOnClickListener(new BackClickListener(this));

        PDV pendant_entrance = (PDV) rootView.findViewById(R.id.psdk_pendant_entrance);
        pendant_entrance.setOnClickListener(new FragmentClickListener(this));
        pendantVisible = StringUtils.isVideoPackage(PassportApi.getAppContext());
        // INVISIBLE keeps the entrance's space in the layout, unlike GONE.
        pendant_entrance.setVisibility(pendantVisible ? View.VISIBLE : View.INVISIBLE);
        pendantImage = (PDV) rootView.findViewById(R.id.psdk_pendant_icon_img);
        refreshPendant();

        bindClick(R.id.psdk_ll_avatar_real);
        bindClick(R.id.sex_layout);
        bindClick(R.id.birth_layout);
        bindClick(R.id.phoneEmptyLayout);
        bindClick(R.id.nickname_layout);
        bindClick(R.id.sign_layout);


        calendar = Calendar.getInstance();

        // Base-line mode hides the sign row and shows the register-success dialog instead of the
        // login pingback.
        if (baseLineMode) {
            signLayout.setVisibility(View.GONE);
            final RegisterSuccessDialog dialog = new RegisterSuccessDialog(activity);
            dialog.dialog.show();
            LoginStatistics.sendTracePingback(getStatName());
        } else {
            LoginStatistics.sendLoginPingbackWithDefaults("http://metrics.example/pop?", getStatName(), null, null, "", false);
        }

        LoginStatistics.sendTracePingback("profile_edit");

        // Fills from the cache at once, then requests fresh data that UserInfoLoader applies over
        // it.
        refreshUserInfo();
        requestUserInfo();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 配置对象必须已初始化
        if (PassportApi.getPassportSettings() == null) {
            throw new NullPointerException();
        }
        if (PassportApi.getPassportSettings() == null) {
            throw new NullPointerException();
        }
        if (PassportApi.getPassportSettings() == null) {
            throw new NullPointerException();
        }
        if (PassportApi.getPassportSettings() == null) {
            throw new NullPointerException();
        }
        if (PassportApi.getPassportSettings() == null) {
            throw new NullPointerException();
        }

        // Created last, so onDestroyView's stopTracking depends on this line having run.
        userTracker = new EditFragmentUserTracker(this);

        LoginStatistics.sendTracePingback("edit_data");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again it re-binds the logo and reapplies avatar, nickname and
        // self-intro from the cached user. An empty self-intro marks that field hidden before the
        // recount.
        if (!hidden && isAdded()) {
            ImageView logo = ((PhoneAccountActivity) activity).getLogoView();
            logo.setVisibility(View.VISIBLE);
            logo.setOnClickListener(new BackClickListener(this));

            UserInfo.LoginResponse loginResponse = PassportApi.getCurrentUser().getLoginResponse();
            if (avatarHelper != null) {
                avatarHelper.saveIcon(loginResponse.icon);
            }

            String nickName = loginResponse.uname;
            String selfIntro = loginResponse.self_intro;

            if (!PassportHelper.needsNick()) {
                nicknameText.setText(nickName);
            }
            signText.setText(selfIntro);
            if (TextUtils.isEmpty(selfIntro)) {
                PassportHelper.setSelfIntroHidden(true);
            }

            refreshProgress();
        }
    }

    @Override
    public void onDestroyView() {
        // Relies on inputMethodManager, avatarHelper and userTracker all having been set in
        // onViewCreated.
        super.onDestroyView();
        LoginState.SingletonHolder.instance.editInfoPageShowing = false;
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        avatarHelper.clearTempFile();
        userTracker.stopTracking();
    }

    /**
     * Requires both a province and a city selection, and acts only while the popup is showing.
     */
    public View.OnClickListener cityPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Province.sCheckedProvince == null) {
                ToastUtils2.showToast(activity, R.string.psdk_editinfo_select_province);
            } else if (City.sCheckedCity == null) {
                ToastUtils2.showToast(activity, R.string.psdk_editinfo_select_city);
            } else {
                if (cityPopup != null && cityPopup.isShowing()) {
                    cityPopup.dismiss();

                    final String areaid;
                    final String cityid;
                    UserInfo userInfo = PassportApi.getCurrentUser();
                    String cityCode = userInfo.getLoginResponse().city;
                    String proCode = userInfo.getLoginResponse().province;

                    areaid = Province.sCheckedProvince.code;
                    cityid = City.sCheckedCity.code;

                    // Stops when both codes already match the cached user.
                    if (TextUtils.equals(cityid, cityCode) && TextUtils.equals(areaid, proCode)) {
                        return;
                    }

                    // Only changed codes are sent; an unchanged one becomes "". For example, the
                    // same province with a new city sends area "" and the new city id.
                    final String finalCityid = cityid.equals(cityCode) ? "" : cityid;
                    final String finalAreaid = areaid.equals(proCode) ? "" : areaid;
                    saveInfo("", "", finalAreaid, finalCityid, new ResultCallback<String>() {

                        @Override
                        public void onSuccess(String s) {

                            // The update is applied only while attached. It sets both region
                            // flags, redraws the row and saves a copied user carrying only the
                            // non-empty codes.
                            if (isAdded()) {
                                PassportUtils.putBooleanValue("PROVINCE", true, PassportHelper.getUserSpName());
                                PassportUtils.putBooleanValue("CITY", true, PassportHelper.getUserSpName());
                                refreshCityView(PhoneEditPersonalInfoUI.this);

                                UserInfo userInfo = PassportApi.copyUserInfo();
                                if (!StringUtils.isEmpty(finalAreaid)) {
                                    userInfo.getLoginResponse().province = finalAreaid;
                                }

                                if (!StringUtils.isEmpty(finalCityid)) {
                                    userInfo.getLoginResponse().city = finalCityid;
                                }
                                PassportApi.saveUserInfo(userInfo);
                            }


                        }

                        @Override
                        public void onFailed(Object error) {

                        }
                    });
                }
            }
        }
    };
}
