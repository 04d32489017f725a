/*
 * Handles the reply to an online-device request made for the device management fragment. It first
 * hides the fragment's loading view. If the code is A00000, it opens the add-trust dialog with the
 * parsed device list. For any other code, it logs the code and shows the server's msg as a toast.
 */
package app.account.safety;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

import passport.statistics.LoginStatistics;
import app.zalrivik.res.StringRes;
import app.passport.bridge.http.request.ResultCallback;
import account.common.ToastUtils2;
import account.verify.parser.OnlineDeviceInfoParser;

public class OnlineDeviceCallback implements ResultCallback {

    public final DeviceManageFragment fragment;

    public OnlineDeviceCallback(DeviceManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject response = (JSONObject) obj;
        // Does nothing once the fragment is detached, because its activity and views may no longer
        // be usable.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser();
            OnlineDeviceInfoNew onlineDeviceInfoNew = parser.parse(response);
            // The parsed list goes to the fragment's add-trust dialog, with false as the last
            // argument.
            DeviceManageFragment.showAddTrustDialog(fragment, onlineDeviceInfoNew, false);
        } else {
            // Codes P00920 and P00917 each get their own trace event before the shared log and
            // toast.
            if ("P00920".equals(code)) {
                LoginStatistics.logTrace("devlock-addcnf-hglim");
            } else if ("P00917".equals(code)) {
                LoginStatistics.logTrace("devlock-addcnf-nool");
            }
            LoginStatistics.logMessage("PhonePrimaryDeviceUI", "getOnlineTrust code is " + code);
            String msg = response.optString("msg");
            ToastUtils2.show(fragment.activity, msg);
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.dismissLoading();
        ToastUtils2.showToast(fragment.activity, StringRes.psdk_tips_network_fail_and_try);
    }
}
