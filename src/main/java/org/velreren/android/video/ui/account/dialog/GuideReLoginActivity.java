/*
 * Shows a two-button re-login prompt for a lost or expired session, with a message and a code.
 * launch shows the dialog directly when given an Activity. For any other context it starts this
 * activity in a new task, passing msg and code as extras, and onCreate shows the same dialog and
 * finishes when it closes. showLogoutDialog sends a pingback keyed on the code, builds the dialog,
 * and on confirm opens one of two account screens. The codes "A00001" and "unknow" also select
 * extra trace and per-button pingbacks.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.login.page.PassportStrings;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.TwoButtonAlert;

import account.login.flow.LoginState;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class GuideReLoginActivity extends Activity {
    public static void launch(Context context, String msg, String code) {
        // An empty msg drops the request unless code is exactly "BBB001", which substitutes the
        // stock expired-session string, so an empty msg with any other code, including null, shows
        // nothing.
        if (StringUtils.isEmpty(msg)) {
            if (!"BBB001".equals(code)) {
                return;
            } else {
                msg = PassportApi.getAppContext().getString(PassportStrings.psdk_user_lose_efficacy);
            }
        }

        // A null context falls back to the application context, which is not an Activity, so that
        // case always takes the intent branch below.
        if (context == null) {
            context = PassportApi.getAppContext();
        }

        if (context instanceof Activity) {
            showLogoutDialog((Activity) context, msg, code);
        } else {
            Intent i = new Intent(context, GuideReLoginActivity.class);
            i.putExtra("code", code);
            i.putExtra("msg", msg);
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 after finish suppresses the exit animation, so the host disappears with
        // no visible transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String msg = StringUtils.getStringExtraSafe(getIntent(), "msg");
        final String code = StringUtils.getStringExtraSafe(getIntent(), "code");
        
        // With nothing to show there is no dialog to end the activity, so it finishes at once.
        if (TextUtils.isEmpty(msg)) {
            finish();
        } else {
            // Either button dismisses the dialog, and this listener then finishes the host, so the
            // activity lives exactly as long as the dialog.
            showLogoutDialog(GuideReLoginActivity.this, msg, code)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
            });
        }
    }

    public static Dialog showLogoutDialog(final Activity activity, String msg, final String code) {
        // The key is "login_out_" plus the code, or plus LoginState's default code when the code
        // is empty; for example, code "A00001" gives "login_out_A00001".
        StringBuilder key = new StringBuilder("login_out_");

        if (StringUtils.isEmpty(code)) {
            key.append(LoginState.SingletonHolder.instance.defaultCode);
        } else {
            key.append(code);
        }
        LoginStatistics.sendPassportPingback(key.toString(), "");


        if ("A00001".equals(code)) {
            LoginStatistics.sendTracePingback("auth_expire");
        } else if ("unknow".equals(code)) {
            LoginStatistics.sendTracePingback("accguard_loggedout");
        }


        GeneralAlertDialog.Builder builder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
        builder.messageText = msg;
        // The cancel button closes the dialog and, for the two known codes, sends a cancel
        // pingback whose second argument names the matching trace.
        GeneralAlertDialog.Builder alertBuilder = (BaseAlert.BaseAlertBuilder) builder.setCancelButton(PassportStrings.psdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if ("A00001".equals(code)) {
                            LoginStatistics.sendPassportPingback("auth_expire_cancel", "auth_expire");
                        } else if ("unknow".equals(code)) {
                            LoginStatistics.sendPassportPingback("accguard_loggedout_cancel", "accguard_loggedout");
                        }
                    }
                });
        alertBuilder.confirmText = activity.getString(PassportStrings.psdk_logout_relogin);
        alertBuilder.confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if ("A00001".equals(code)) {
                            LoginStatistics.sendPassportPingback("auth_expire_relogin", "auth_expire");
                        } else if ("unknow".equals(code)) {
                            LoginStatistics.sendPassportPingback("accguard_loggedout_relogin", "accguard_loggedout");
                        }

                        Intent intent;
                        // The code "unknow" opens PhoneAccountActivity with actionid 13. Any other
                        // code, null included, opens LiteAccountActivity with actionid 1, and both
                        // intents carry the same rpage source tag.
                        if ("unknow".equals(code)) {
                            intent = new Intent(activity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 13);
                        } else {
                            intent = new Intent(activity, LiteAccountActivity.class);
                            intent.putExtra("actionid", 1);
                        }
                        intent.putExtra("rpage", "GuideReLoginDialog");
                        activity.startActivity(intent);
                    }
                };


        // Taps outside the dialog do not close it, so it cannot be dismissed that way without a
        // button choice.
        alertBuilder.cancelOnTouchOutside = false;

        // The shown dialog is returned so onCreate can attach its dismiss listener; launch ignores
        // the return value.
        return (TwoButtonAlert) alertBuilder.show();
    }
}
