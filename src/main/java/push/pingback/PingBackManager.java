/*
 * Sends push pingbacks as HTTPS GET requests and extracts message ids from push JSON. getInstance
 * lazily creates one shared manager under the class lock. sendPingBack drops null entities and
 * empty ids, then builds a URL carrying the entity's type, id and channel, the OS release, the
 * device model, an app id and device id from preferences, and a timestamp. It enqueues the request
 * on a new OkHttp client, so the method returns before any network work happens.
 */
package push.pingback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.login.finger.FingerLoginHelper;
import push.log2.PushLogger;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PingBackManager {

  public static PingBackManager instance;

  public static synchronized PingBackManager getInstance() {
    if (instance == null) {
      instance = new PingBackManager();
    }
    return instance;
  }

  public void sendPingBack(Context context, PingBackEntity pingBackEntity) {
    if (pingBackEntity == null){
      PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: pingback entity is null");
      return;
    }
    // This check repeats what callers do, so an entity built from an unparsable message is
    // discarded without a request.
    if (TextUtils.isEmpty(pingBackEntity.messageId)) {
      PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is null");
      return;
    }
    PushLogger.logDebug("PhoneMessagePingBack", "upLoadPushMessagePingBack: msgid is ", pingBackEntity.messageId, "; sdk is ", pingBackEntity.sdk, "; type is ", pingBackEntity.pingbackType);
    // HttpUrl.Builder percent-encodes each query value, so a model name with spaces needs no
    // escaping here. When the preferences lack them, a_id falls back to 0 and u to an empty
    // string.
    HttpUrl codeBuilder = new HttpUrl.Builder()
        .scheme("https")
        .host("pingback.example")
        .addPathSegment("v5").addPathSegment("mbd").addPathSegment("push")
        .addQueryParameter("p_type", pingBackEntity.pingbackType).addQueryParameter("m_id", pingBackEntity.messageId)
        .addQueryParameter("os", Build.VERSION.RELEASE).addQueryParameter("ua_model", Build.MODEL)
        .addQueryParameter("p_channel", pingBackEntity.sdk)
        .addQueryParameter("a_id",
            String.valueOf(FingerLoginHelper.getSharedPreferences(context).getInt("key_app_id", 0)))
        .addQueryParameter("p_time", String.valueOf(System.currentTimeMillis()))
        .addQueryParameter("u",
            String.valueOf(FingerLoginHelper.getSpString(context, "key_device_id", ""))).addQueryParameter("p1", "gphone").build();
    (new OkHttpClient())
        .newCall(new Request.Builder().url(codeBuilder).build())
        .enqueue(new PingBackCallback(this));
  }

  /**
   * Returns null for empty input, unparsable JSON or a missing "message" object. It returns ""
   * when that object has no "id", as in {"message":{}}, and optString returns a numeric id as its
   * string form.
   */
  public static String parseMessageId(String imPushMessage) {
    if (TextUtils.isEmpty(imPushMessage)) {
      return null;
    }
    try {
      JSONObject jsonObject = new JSONObject(imPushMessage);
      JSONObject jsonObject2 = jsonObject.optJSONObject("message");
      if (jsonObject2 != null) {
        String messageId = jsonObject2.optString("id", "");
        return messageId;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
