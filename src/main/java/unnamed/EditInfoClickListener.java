/*
 * Click handler for the profile edit guide page, working on a GuideUserInfoFragment. Type 0 closes
 * the page, type 1 imports from QQ, type 2 imports from WeChat, and type 3 opens the customize
 * page. Each action sends a statistics pingback. Imports record their source in loginType, and the
 * fragment's editType picks what to import: 2 the icon, 3 the nickname through a token request,
 * anything else the whole profile. A null target or an unknown type ends in NullPointerException.
 */
package unnamed;

import android.view.View;

import account.lite.ui.GuideUserInfoFragment;

import app.helper.AppHelperKt;
import app.login.ui.BaseLoginActivity;
import app.profile.edit.EditNameIconHolder;

import passport.statistics.LoginStatistics;

public final class EditInfoClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public EditInfoClickListener(int i, Object obj) {
        this.type  = i;
        this.target  = obj;
    }

    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // A null target here falls through to the throw below, as an unknown type
                        // does.
                        if ((GuideUserInfoFragment)this.target != null) {
                            LoginStatistics.sendPingbackWithBtype("click_customize", "ins_from_customize", "profile_edit", "");
                            GuideUserInfoFragment.openCustomizePage((GuideUserInfoFragment)this.target);

                            return;
                        }
                    }
                     throw null;
                }
                if ((GuideUserInfoFragment)this.target != null) {
                    LoginStatistics.sendPingbackAndLog("click_ins_from_wechat", "ins_from_wechat", "profile_edit");
                    GuideUserInfoFragment target2 = (GuideUserInfoFragment)this.target;

                    // Set on the fragment before importing: 2 for WeChat here, 1 for QQ below.
                    target2.loginType = 2;
                    // Example: editType 2 imports only the WeChat icon, editType 3 requests a
                    // device token to fetch the nickname, and editType 0 imports the whole WeChat
                    // profile.
                    if (target2.editType != 2) {

                        if (target2.editType != 3) {
                            EditNameIconHolder editNameIconHolder = target2.presenter;
                            if ((editNameIconHolder != null)) {
                                editNameIconHolder.importWechatProfile();
                            }
                            LoginStatistics.logMessage("LiteEditInfoUINew", "click qq icon and nick");
                        } else {
                            EditNameIconHolder editNameIconHolder2 = target2.presenter;
                            if ((editNameIconHolder2 != null)) {
                                // showLoading is called on the presenter's activity directly, so
                                // that activity must be set by now.
                                BaseLoginActivity x = editNameIconHolder2.activity;

                                x.showLoading("", true);
                                AppHelperKt.requestDeviceToken(new EditNameIconHolder.NicknameCallback(x, editNameIconHolder2.presenter));
                                // The holder's login status is sent as the last pingback field.
                                LoginStatistics.sendPingbackWithBtype(" ins_nick_from_wechat", "Passport", "profile_edit", editNameIconHolder2.getLoginStatus());
                            }
                            LoginStatistics.logMessage("LiteEditInfoUINew", "click wx nick");
                        }

                    } else {
                        /**
                         * {@link EditNameIconHolder#importWechatIcon()}
                         */
                        EditNameIconHolder editNameIconHolder3 = target2.presenter;
                        // A null presenter skips the import, but the click is still logged.
                        if ((editNameIconHolder3 != null)) {
                            editNameIconHolder3.importWechatIcon();
                        }
                        LoginStatistics.logMessage("LiteEditInfoUINew", "click wx icon");
                    }
                    return;
                }
            } else if (((GuideUserInfoFragment) this.target) != null) {


                // Mirrors the WeChat branch, with loginType 1 and a refresh-token request instead
                // of a device-token request for the nickname.
                LoginStatistics.sendPingbackAndLog("click_ins_from_qq", "ins_from_qq", "profile_edit");
                GuideUserInfoFragment target3 = (GuideUserInfoFragment) this.target;

                target3.loginType = 1;
                if (target3.editType != 2) {

                    if (target3.editType != 3) {
                        EditNameIconHolder editNameIconHolder4 = target3.presenter;
                        if ((editNameIconHolder4 != null)) {
                            editNameIconHolder4.importQqProfile();
                        }
                        LoginStatistics.logMessage("LiteEditInfoUINew", "click qq icon and neck");
                    } else {
                        EditNameIconHolder editNameIconHolder5 = target3.presenter;
                        if ((editNameIconHolder5 != null)) {

                            BaseLoginActivity x = editNameIconHolder5.activity;
                            x.showLoading("", true);
                            AppHelperKt.requestRefreshToken(new EditNameIconHolder.NicknameCallback(x, editNameIconHolder5.presenter));
                            LoginStatistics.sendPingbackWithBtype(" ins_nick_from_qq", "Passport", "profile_edit", editNameIconHolder5.getLoginStatus());
                        }
                        LoginStatistics.logMessage("LiteEditInfoUINew", "click wx nick");
                    }
                } else {
                    EditNameIconHolder editNameIconHolder6 = target3.presenter;
                    if ((editNameIconHolder6 != null)) {
                        editNameIconHolder6.importQqIcon();
                    }
                    LoginStatistics.logMessage("LiteEditInfoUINew", "click qq icon");
                }
                return;
            }
        } else {
            // Closing needs a target; a null one throws before any pingback is sent.
            if ((GuideUserInfoFragment)this.target == null) {
                throw null;
            }
            LoginStatistics.sendPassportPingbackOnly("click_close", "profile_edit");
            GuideUserInfoFragment.exitPage((GuideUserInfoFragment)this.target);
            return;
        }
        // Reached by types 1 and 2 when the target is null.
        throw null;
    }
}
