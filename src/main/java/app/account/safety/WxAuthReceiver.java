/*
 * Receives a local broadcast carrying an authorization code and uses it to bind an SNS account for
 * the security fragment. It unregisters itself first, so it handles only one broadcast. With a
 * code present, it calls FingerPrintUtils.bindSns with a merge callback built from the fragment's
 * activity and the fragment. Without a code, it logs the case, hides loading and shows an auth
 * error toast when the activity exists.
 */
package app.account.safety;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.passport.helper.PassportHelper;
import account.common.ToastUtils2;
import app.login.finger.StringUtils;
import app.zalrivik.res.StringRes;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class WxAuthReceiver extends BroadcastReceiver {
    public final PhoneSecurityFragment presenter;

    public WxAuthReceiver(PhoneSecurityFragment presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(PassportApi.getAppContext()).unregisterReceiver(this);
        String wxCode = null;
        if (intent != null) {
            wxCode = intent.getStringExtra("code");
        }
        // A null intent and a missing or empty code both end up here.
        if (StringUtils.isEmpty(wxCode)) {
            LoginStatistics.logMessage("PhoneUnderLoginUI: ", "intent is null or wxCode is null");
            if (this.presenter.activity != null) {
                this.presenter.activity.dismissLoading();
                ToastUtils2.showToast(this.presenter.activity, StringRes.psdk_auth_err);
                return;
            }
            return;
        }
        FingerPrintUtils.bindSns(29, "", "", "", wxCode, PassportHelper.createMergeCallback(this.presenter.activity, this.presenter, 29, 50, 18));
    }
}
