/*
 * Handles the reply of the logged-in status check, where only code A00001 leads to any work. If
 * the reply's data holds a non-empty reason, a passive_logout pingback is posted carrying device,
 * user, VIP types, app version and that reason. The logout is logged in either case, with whatever
 * reason was read.
 */
package app.passport.login2;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

import java.util.HashMap;

public class PassiveLogoutCallback implements ResultCallback {

    /**
     * 登录状态检查回调
     */
    @Override
    public void onSuccess(Object o) {
        JSONObject response = (JSONObject) o;
        if ("A00001".equals(response.optString("code"))) {
            JSONObject data = PassportHelper.getJsonObject(response, "data");
            //后端返回登出原因
            String reason = PassportHelper.getJsonString(data, "reason");
            if (!StringUtils.isEmpty(reason)) {
                HashMap<String, String> eventParams = new HashMap<>(8);
                String userAgent = StringUtils.getQiyiId();
                eventParams.put("u", userAgent);
                String pu = PassportUtils.getUserId2();
                eventParams.put("pu", pu);
                eventParams.put("agenttype", "454");
                eventParams.put("ptid", "02023151010000000000");
                eventParams.put("p1", "8_84_840");

                String allVipTypes = PassportUtils.getAllVipTypes();
                eventParams.put("hu", allVipTypes);
                eventParams.put("diy_reason", reason);

                eventParams.put("v", StringUtils.getVersionName(QyContext.getAppContext()));
                LoginStatistics.postPingback("9", "passive_logout", eventParams);
            }
            // Runs even when reason is empty, so every A00001 reply gets a logout log entry.
            LoginStatistics.logLogout(false, false, reason);
        }
    }

    /**
     * Failures are ignored: they produce no pingback and no logout log.
     */
    @Override
    public void onFailed(Object json) {

    }

    public PassiveLogoutCallback(LoginManager loginManager) {
    }
}
