/*
 * Receives the result of the login request that is sent once a QR poll returns a login code. Each
 * of the three outcomes returns early when the fragment is no longer added, and otherwise
 * dismisses the loading dialog shown before the request. Cancel shows a network tip. Failure
 * passes the code and message to the shared QR failure handler. Success sends a pingback and
 * closes the activity.
 */
package account.lite.ui2;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import account.callback.ActionCallback;
import app.passport.common.api.callback.UiUtils;
import account.login.flow.LoginState;
import psdk.base.res.lite.ui.account.R;

public class QrLoginCallback implements ActionCallback {
        public final QrLoginFragment fragment;

        public QrLoginCallback(QrLoginFragment m) {
            fragment = m;
        }

        @Override
        public void onCancel() {
            if (!fragment.isAdded()) {
                return;
            }
            QrLoginFragment.qrContextActivity(fragment).dismissLoading();
            QrLoginFragment.emptyText(fragment);
            LoginStatistics.sendPassportPingback("psprt_timeout", "");
            UiUtils.showTip(fragment.activity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (!fragment.isAdded()) {
                return;
            }
            QrLoginFragment.qrHostActivity(fragment).dismissLoading();
            QrLoginFragment.emptyText(fragment);
            UiUtils.printLog("", new String[]{errorCode});
            LiteAccountActivity activity = fragment.activity;
            QrLoginFragment.emptyText(fragment);
            FingerLoginHelper.showQrFailure(activity, errorMsg, errorCode, "", null);
        }

        @Override
        public void onSuccess() {
            // Saved before the isAdded check, so the last login way is recorded even if the
            // fragment has been detached.
            FingerLoginHelper.setLastLoginWay("LoginByQRCodeUI");
            if (!fragment.isAdded()) {
                return;
            }
            QrLoginFragment.qrLoginActivity(fragment).dismissLoading();
            // The success pingback name depends on whether the current login type equals
            // al_hriskqr.
            if ("al_hriskqr".equals(LoginState.SingletonHolder.instance.getLoginType())) {
                LoginStatistics.sendTracePingback("al_hriskqr_lgnok");
            } else {
                LoginStatistics.sendTracePingback("mbaqrlgnok");
            }
            fragment.finishActivity();
        }
    }
