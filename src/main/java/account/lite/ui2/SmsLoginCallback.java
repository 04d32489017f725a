/*
 * Handles each status poll for one QR code. A failure schedules another poll 2 seconds later while
 * the fragment's timer handler exists. When the failure value is P01006, it also switches to the
 * scan-success view. A success carries a login code: the timers are cancelled and a login request
 * is sent with QrLoginCallback while a loading dialog shows.
 */
package account.lite.ui2;

import android.os.Handler;
import android.view.View;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;
import account.login.flow.LoginState;
import psdk.base.res.lite.ui.account.R;

public class SmsLoginCallback implements ResultCallback {

        public final QrLoginFragment fragment;
        /**
         * Holds the code that fetchQrCode was given, passed on to the next QrDelayedLoad.
         */
        public final String phoneNumber;

        public SmsLoginCallback(QrLoginFragment m, String s) {
            fragment = m;
            phoneNumber = s;
        }

        @Override
        public void onFailed(Object obj) {
            if (!fragment.isAdded()) {
                return;
            }
            if (obj instanceof String && "P01006".equals(obj)) {
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.scanSuccessLayout.setVisibility(View.VISIBLE);
                // needRefreshFlag limits this pingback to once until the user goes back to scan.
                if (fragment.needRefreshFlag) {
                    fragment.needRefreshFlag = false;
                    QrLoginFragment.emptyText(fragment);
                    LoginStatistics.sendTracePingback("");
                }
                LoginState.SingletonHolder.instance.isScanning = true;
            }
            // The loop ends once cancelQrTimer has set the handler to null.
            Handler handler = fragment.timerHandler;
            if (handler != null) {
                handler.postDelayed(new QrDelayedLoad(fragment, phoneNumber), 2000L);
            }
        }

        @Override
        public void onSuccess(Object obj) {
            String loginCode = (String) obj;
            // Cancelled before the isAdded check, so no refresh or poll outlives a success.
            QrLoginFragment.cancelQrTimeout(fragment);
            if (fragment.isAdded()) {
                LiteAccountActivity lite = fragment.activity;
                lite.showLoading(lite.getString(R.string.psdk_loading_login), true);
                PassportApi.requestLogin(loginCode, new QrLoginCallback(fragment));
            }
        }
    }
