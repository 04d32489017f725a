/*
 * Click handler on a LiteUpSmsVerifyFragment that first sets flags on the UserSession singleton:
 * auto login off and protocol accepted. Type 1 also sets smsFlow and calls toUpSmsVerify. Type 0
 * stores the fragment's activity in the session and starts the direct UpSms screen with the phone
 * number and area code. Both clear smsSending and send a pingback, and other types throw
 * NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import account.lite.ui2.LiteUpSmsVerifyFragment;

import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SmsLoginClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public SmsLoginClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {

                {
                    // The flags are set before navigating, so they are already in place when
                    // toUpSmsVerify runs.
                    UserSession instance = UserSession.InstanceHolder.instance;

                    Intrinsics.areEqual(instance, "PBLoginFlow.get()");
                    instance.canAutoLogin = false;

                    UserSession instance2 = UserSession.InstanceHolder.instance;

                    Intrinsics.areEqual(instance2, "PBLoginFlow.get()");
                    instance2.smsFlow = true;


                    UserSession instance3 = UserSession.InstanceHolder.instance;

                    Intrinsics.areEqual(instance3, "PBLoginFlow.get()");
                    instance3.protocolAccepted = true;
                }


                LiteUpSmsVerifyFragment.toUpSmsVerify((LiteUpSmsVerifyFragment) this.target);

                UserSession instance4 = UserSession.InstanceHolder.instance;

                Intrinsics.areEqual(instance4, "PBLoginFlow.get()");
                // smsSending is cleared only after the navigation call returns.
                instance4.smsSending = false;


                LoginStatistics.sendPassportPingbackOnly("duanxin_sx_qt", "duanxin_sx");
                return;
            }
            throw null;
        }

        {
            UserSession instance = UserSession.InstanceHolder.instance;

            Intrinsics.areEqual(instance, "PBLoginFlow.get()");
            instance.canAutoLogin = false;

            // The session gets the fragment's activity before the screen is started.
            UserSession.InstanceHolder.instance.setActivity(LiteUpSmsVerifyFragment.activityOf((LiteUpSmsVerifyFragment) this.target));

            UserSession instance2 = UserSession.InstanceHolder.instance;

            Intrinsics.areEqual(instance2, "PBLoginFlow.get()");
            instance2.protocolAccepted = true;
        }


        LiteUpSmsVerifyFragment target = (LiteUpSmsVerifyFragment) this.target;

        // With a null target the flags set above stay changed and the method ends in
        // NullPointerException.
        if (target != null) {


            // Arguments for the next screen: the fragment's phone number and area code, plus page
            // action code 4.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", target.phoneNumber);
            bundle.putString("areaCode", target.areaCode);
            bundle.putInt("page_action_vcode", 4);
            /**
             * {@link AccountUiHelper#startPhoneUpSmsDirect(Activity, Bundle)}
             */
            AccountUiHelper.startPhoneUpSmsDirect(target.activity, bundle);


            // Unlike type 1, the pingback is sent here before smsSending is cleared.
            LoginStatistics.sendPassportPingbackOnly("duanxin_sx_ljfs", "duanxin_sx");
            UserSession instance3 = UserSession.InstanceHolder.instance;

            Intrinsics.areEqual(instance3, "PBLoginFlow.get()");
            instance3.smsSending = false;


            return;
        }

        throw null;
    }
}
