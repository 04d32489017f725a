/*
 * Reads two cloud-control JSON strings once per instance, typically through
 * SingletonHolder.INSTANCE, and derives an enabled flag and an integer mode from them. enabled
 * reads array "v940" in the fingerprint preference "_NC_WEB_LOAD_URL_LIST". cloudValues and mode
 * come from the string returned by WebViewHelper.getWebLoadUrlList. The backKeyListener argument
 * is never read.
 */
package app.webcontainer.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import webview.util.WebViewHelper;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

public class CloudWebConfig {

    /**
     * Stays true unless the preference JSON parses and its "v940" array has at least two items
     * whose second is the string "false".
     */
    public boolean enabled = true;
    public int mode = 0;
    public JSONArray cloudValues;

    public CloudWebConfig(BackKeyListener backKeyListener) {

        Context context = QyContext.getAppContext();
        if (context != null && !TextUtils.isEmpty(FingerPrintUtils.getStringPref(context, "_NC_WEB_LOAD_URL_LIST", ""))) {
            try {
                JSONObject obj = new JSONObject(FingerPrintUtils.getStringPref(context, "_NC_WEB_LOAD_URL_LIST", ""));
                // For example, {"v940":["x","false"]} disables, and {"v940":["false"]} keeps the
                // flag true because the array is too short.
                if(obj.optJSONArray("v940")!=null &&  obj.optJSONArray("v940").length()>=2 && "false".equals(obj.optJSONArray("v940").get(1))){
                    enabled = false;
                }else{
                    DebugLog2.verboseArgs("CommonUtils", obj.optJSONArray("v940"));
                    enabled = true;
                }
            } catch (JSONException e) {
                FingerPrintUtils.logThrowable(e);
                enabled = true;
            }

        } else {
            DebugLog2.verbose("CommonUtils", "CloudControl value is null");
            enabled = true;
        }

        // Empty or missing text skips this block, leaving mode at 0 and cloudValues null.
        if (!TextUtils.isEmpty(WebViewHelper.getWebLoadUrlList())) {
            try {
                JSONObject obj = new JSONObject(WebViewHelper.getWebLoadUrlList());
                cloudValues = obj.optJSONArray("v940");
                if (cloudValues != null) {
                    boolean first = "false".equals(cloudValues.opt(0));
                }

                JSONArray value = obj.optJSONArray("v960");
                int i = -1;
                if (value != null) {
                    WebViewHelper.logError("CommonWebViewHelper", "i="+value.optInt(0,-1));
                    i = value.optInt(0, -1);
                }
                // The first element of "v960" sets mode, so {"v960":[3]} gives 3. A missing array
                // or a non-numeric first element gives -1.
                mode = i;

                JSONArray value0 = obj.optJSONArray("v970");
                if (value0 != null) {
                    boolean first = "false".equals(value0.opt(0));
                }

                WebViewHelper.logError("CommonWebViewHelper", cloudValues);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON forces mode to -1, while cloudValues keeps whatever was assigned
                // before the exception.
                mode = -1;
            }
        } else {
            WebViewHelper.logError("CommonWebViewHelper", "CloudControl value is null");
        }

        new Random().nextDouble();
    }



    /**
     * The holder class builds INSTANCE with a null listener on its first access, which is the
     * JVM's standard thread-safe lazy initialization.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final CloudWebConfig INSTANCE = new CloudWebConfig(null);
    }


}
