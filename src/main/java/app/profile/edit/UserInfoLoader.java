/*
 * Handles the passport module's answer to the profile request. On success it fetches the province
 * and city list and hands itself and the response to LoginRefreshCallback; on failure it switches
 * the page to its empty, retryable state. populateUserInfo writes the response into the owning
 * fragment's public fields and views and refreshes the region row and progress.
 */
package app.profile.edit;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdk.bean.City;
import com.iqiyi.passportsdk.bean.Province;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleManager;

import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
import app.passport.sdk.R;
import app.passport.bridge.http.request.PassportRequest;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.login.finger.StringUtils;

public class UserInfoLoader extends Callback {

    /**
     * Every result is written into this fragment's public fields and views.
     */
    public final PhoneEditPersonalInfoUI owner;

    public UserInfoLoader(PhoneEditPersonalInfoUI editInfoActivity) {
        this.owner = editInfoActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // The province and city list is fetched first; its callback fills the views with the response.
        final UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse) o;
        PassportRequest<JSONObject> request = PassportApi.getService(IPassportExtraApi.class).getCityList(PassportUtils.getCookieQencry());
        // The response is kept in the callback so it can be applied after the list arrives.
        request.callback = new LoginRefreshCallback(this, loginResponse);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    @Override
    public void onFail(Object o) {
        // The fragment may have been detached while the request ran, so nothing is touched then.
        if (!owner.isAdded()) {
            return;
        }

        owner.activity.dismissLoading();
        owner.showEmptyState(true);
    }

    /**
     * Each status is "0" while PassportHelper still reports the field as needed and "1" otherwise;
     * the position status follows the city check alone.
     */
    public static void populateUserInfo(final UserInfoLoader loader, final UserInfo.LoginResponse info) {
        loader.owner.loginResponse = info;
        loader.owner.iconStatus = PassportHelper.needsIcon() ? "0" : "1";
        loader.owner.nicknameStatus = PassportHelper.needsNick() ? "0" : "1";
        loader.owner.signStatus = PassportHelper.needsSelfIntro() ? "0" : "1";
        loader.owner.genderStatus = PassportHelper.needsGender() ? "0" : "1";
        loader.owner.birthStatus = PassportHelper.needsBirthday() ? "0" : "1";
        loader.owner.positionStatus = PassportHelper.needsCity() ? "0" : "1";
        // A null response leaves only the status strings set; loading and the empty state are left
        // as they are.
        if (loader.owner.loginResponse != null) {
            loader.owner.showEmptyState(false);
            loader.owner.activity.dismissLoading();
            loader.owner.avatarHelper.saveIcon(loader.owner.loginResponse.icon);
            if (!PassportHelper.needsNick()) {
                loader.owner.nicknameText.setText(loader.owner.loginResponse.uname);
            }
            if (!PassportHelper.needsSelfIntro()) {
                loader.owner.signText.setText(loader.owner.loginResponse.self_intro);
            }
            // In base-line mode gender and birthday are left unfilled.
            if (!loader.owner.baseLineMode) {
                String sex = loader.owner.loginResponse.gender;
                String birth = loader.owner.loginResponse.birthday;
                String sexStr = "";
                String birthStr = "";
                // "0" maps to female and "1" to male; any other value leaves the gender row
                // unchanged.
                if (!TextUtils.isEmpty(sex)) {
                    if ("0".equals(sex)) {
                        sexStr = loader.owner.activity.getString(R.string.psdk_edit_info_female);
                    } else if ("1".equals(sex)) {
                        sexStr = loader.owner.activity.getString(R.string.psdk_edit_info_male);
                    }
                }

                if (!StringUtils.isEmpty(sexStr)) {
                    loader.owner.sexText.setText(sexStr);
                    loader.owner.setTextHighlight(loader.owner.sexText, false);
                }

                if (!StringUtils.isEmpty(birth)) {
                    // 生日为秒级时间戳，补足为毫秒
                    long timeStamp = StringUtils.parseLongSafe(birth + "000");
                    Date date = new Date(timeStamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    birthStr = sdf.format(date);
                }

                if (!StringUtils.isEmpty(birthStr)) {
                    loader.owner.birthText.setText(birthStr);
                    loader.owner.setTextHighlight(loader.owner.birthText, false);
                }

            }


            loader.owner.originalNickname = loader.owner.loginResponse.uname;
            // Copies icon and nickname into the module's user and saves it, then rebuilds the
            // birthday picker from the birth text set above.
            UserInfo userInfo = (UserInfo) ModuleManager.getInstance().getPassportModule()
                    .getDataFromModule(PassportExBean.obtain(302));
            if (userInfo != null && userInfo.getLoginResponse() != null) {
                userInfo.getLoginResponse().icon = info.icon;
                userInfo.getLoginResponse().uname = info.uname;

                UserInfo.LoginResponse response = userInfo.getLoginResponse();
                response.uname = info.uname;
                response.icon = info.icon;
                userInfo.setLoginResponse(response);
                PassportApi.saveUserInfo(userInfo);

                loader.owner.showBirthPicker();
            }

            if (loader.owner.auditingText != null) {
                loader.owner.auditingText.setVisibility(PassportHelper.isIconAuditing() ? View.VISIBLE : View.GONE);
            }

            // The static selections are reset before refreshCityView reads sCheckedProvince and
            // sCheckedCity.
            Province.resetCheckState();
            City.resetCheckState();

            PhoneEditPersonalInfoUI.refreshCityView(loader.owner);
            loader.owner.refreshProgress();

            // One show pingback per field, each with that field's status.
            ToastUtils2.sendShowPingback(
                    "psprt_icon",
                    "profile_edit",
                    loader.owner.iconStatus);

            ToastUtils2.sendShowPingback(
                    "psprt_nkname",
                    "profile_edit",
                    loader.owner.nicknameStatus);

            ToastUtils2.sendShowPingback(
                    "psprt_sign",
                    "profile_edit",
                    loader.owner.signStatus);

            ToastUtils2.sendShowPingback(
                    "psprt_gend",
                    "profile_edit",
                    loader.owner.genderStatus);

            ToastUtils2.sendShowPingback(
                    "psprt_birth",
                    "profile_edit",
                    loader.owner.birthStatus);

            ToastUtils2.sendShowPingback(
                    "psprt_pos",
                    "profile_edit",
                    loader.owner.positionStatus);
        }
    }

}
