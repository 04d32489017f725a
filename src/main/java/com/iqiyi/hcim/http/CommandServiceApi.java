package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OnlineDevice;
import java.util.List;

/**
 * The IM message service's device and revoke calls: kick another device off, list the online devices, revoke a message.
 */
public interface CommandServiceApi {

    HttpResult kickOff(String authToken, String uid, int authType, String version, String domain, String deviceId, String kickoffDeviceId);

    HttpResult<List<OnlineDevice>> onlineList(String authToken, String uid, int authType, String version, String domain);

    HttpResult<Long> revokeMessage(String from, String to, String chatType, String messageId, String content, String authToken, String authTokenType, String ver, String privacyType, String business);
}
