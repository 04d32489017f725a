/*
 * Sends an avatar image through the passport task runner and reads the picture url out of the JSON
 * reply. upload puts the file and its form fields into one request and hands the reply to the
 * given callback. In the upload flow, AvatarUploadCallback calls parsePicUrl on that reply and
 * posts the outcome to the handler field, so the owner must set handler before results arrive.
 */
package app.profile.edit;

import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;

public class AvatarUploader {
    /**
     * Left null until the owner assigns it; AvatarUploadCallback.onSuccess skips posting any
     * result while it is still null.
     */
    public Handler handler = null;

    public AvatarUploader() {
    }

    public static void upload(String path, String cookie, ResultCallback<JSONObject> callback) {
        Map<String, Object> params = new HashMap<>(8);
        // The image goes into the files map as a File under the key icon, next to plain string
        // fields. The path is not checked for existence here.
        params.put("icon", new File(path));
        params.put("authcookie", cookie);
        params.put("agenttype", StringUtils.urlEncode("AGENT_TYPE_PLACEHOLDER"));
        params.put("ptid", StringUtils.urlEncode("PTID_PLACEHOLDER"));
        params.put("resultType", "json");
        PassportRequest<JSONObject> request = new PassportRequest<>();
        request.method = 1;
        request.url = "https://avatar-upload.example/passport_headpic_upload";
        request.files = params;
        request.callback = callback;
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }

    /**
     * Returns data.picurl only when the text parses, code equals A00000 and data is an object
     * holding picurl. Every other case yields null, including null or empty input and a JSON
     * error. Example: {"code":"A00000","data":{"picurl":"u"}} gives u, while the same reply with
     * code A00001 gives null.
     */
    public static String parsePicUrl(String json) {
        if (!(json == null || StringUtils.isEmpty(json))) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if ("A00000".equals(PassportHelper.getJsonString(jsonObject, "code")) && jsonObject.has("data")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (!(dataObject == null || !dataObject.has("picurl"))) {
                        return dataObject.optString("picurl");
                    }
                }
            } catch (JSONException e) {
                // A parse error is only logged, and the method then falls through to return null.
                LoginStatistics.logFormat("AvatarUploadThread-->", "parsePic:%s", new Object[]{e.getMessage()});
            }
        }
        return null;
    }
}
