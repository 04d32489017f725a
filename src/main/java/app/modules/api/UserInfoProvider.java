/*
 * Supplies user data: an asynchronous String user-info callback plus synchronous getIccId, cookie,
 * device-token and extra-JSON getters.
 */
package app.modules.api;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public interface UserInfoProvider {
    void fetchUserInfo(Callback<String> callback);

    String getIccId();

    String getCookie();

    String getDeviceToken();

    JSONObject getExtraInfo();
}
