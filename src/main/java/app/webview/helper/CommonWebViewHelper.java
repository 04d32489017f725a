/*
 * Reads a cloud-delivered JSON config once, when the singleton is first built, and turns its
 * "v930" array into two public flags that other code reads afterwards. The constructor draws a
 * number from 0 to 99, parses the string from WebViewHelper.getWebLoadUrlList(), and sets the
 * flags from the array's first three entries.
 */
package app.webview.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import log.core.DebugLog2;
import webview.util.WebViewHelper;

public class CommonWebViewHelper {
    public JSONArray cloudValues; //["isSwitch","switch2:开关是否打开",k:随机数阈值]
    public boolean shouldIntercept = false;
    public boolean interceptJsSdk=false;
    public int randomSeed = 0;
    /**
     * The JVM initialises this holder on first access to instance, so the private constructor runs
     * once, lazily, without explicit locking.
     */
    public static class InstanceHolder{
        @SuppressLint("StaticFieldLeak")
        public static final CommonWebViewHelper instance = new CommonWebViewHelper();
    }
    private  CommonWebViewHelper(){
        // A per-instance draw from 0 to 99 that acts as a percentile bucket for the rollout check
        // below.
        randomSeed = new Random().nextInt(100);
        DebugLog2.verboseArgs("CommonWebViewHelper",randomSeed);
        if(!TextUtils.isEmpty(WebViewHelper.getWebLoadUrlList())){
            try {
                JSONObject json = new JSONObject(WebViewHelper.getWebLoadUrlList());
                cloudValues = json.optJSONArray("v930");
                if(cloudValues!=null){
                    if(cloudValues.length()>1){
                        // Matches only the JSON string "true"; a JSON boolean true arrives as a
                        // Boolean and fails this equals.
                        if("true".equals(cloudValues.opt(0))){
                            shouldIntercept = true;
                        }
                    }
                    // Index 1 and index 2 are read only when there are at least three entries.
                    if(cloudValues.length()>2){
                        if("1".equals(cloudValues.opt(1))){
                            int whichSeed = randomSeed;
                            int percent = -1;
                            if(cloudValues.length()>2){
                                DebugLog2.verbose("CommonWebViewHelper","i="+cloudValues.optInt(2,0));
                                // optInt gives 0 when entry 2 is missing or not numeric, and then
                                // the check below never passes.
                                percent = cloudValues.optInt(2);
                            }
                            // Percentage rollout: with a threshold of 30, seeds 0 to 29 (30 of
                            // 100) enable JSSDK interception, while seed 45 does not.
                            if(whichSeed<percent)
                            {
                                interceptJsSdk  = true;
                                DebugLog2.verbose("CommonWebViewHelper","isInterceptJSSDK="+interceptJsSdk);
                            }
                        }
                    }
                }
                DebugLog2.verboseArgs("CommonWebViewHelper",cloudValues);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            DebugLog2.verbose("CommonWebViewHelper","CloudControl value is null");
        }
    }
}
