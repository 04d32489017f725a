/*
 * Lazily creates one shared instance with double-checked locking. It rewrites a download URL so
 * that its host is replaced by a preferred IPv4 address. With the preferred address left empty as
 * shown, getIpDirectUrl returns an empty string for every URL.
 */
package download.cdn.dns;

import android.content.Context;
import android.text.TextUtils;

import log.core.DebugLog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.util.StringUtils;

public class HttpDnsManager {

    private static final String TAG = "CdnDownloadFileTask_HttpDnsManager";

    public ConcurrentHashMap<String,String> ipCache = new ConcurrentHashMap<>();
    public static volatile HttpDnsManager instance;
    public static HttpDnsManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance. Because the field is volatile, the published instance is visible
        // to other threads.
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance =  new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    public  HashMap<String,ArrayList<String>> hostToIps = new HashMap<>();

    public String getIpDirectUrl(Context context, String url){
        // A null or empty URL returns an empty string before any logging.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        DebugLog2.debugArgs(TAG,"original url:",url);
        String host = StringUtils.getHost(url);
        String ipDirectUrl = "";
        // No preferred IP is configured
        String useIp = "";

        // The preferred IP is only used when it is a valid IPv4 address
        if(!TextUtils.isEmpty(useIp) && useIp != null && useIp.length() > 0
                && Pattern.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)", useIp)){
            ipDirectUrl = url.replace(host,useIp);
            DebugLog2.debugArgs(TAG,"ip direct url:",ipDirectUrl);
        }else{
            DebugLog2.debugArgs(TAG,"get error pref ip:",useIp);
        }
        return ipDirectUrl;
    }




}
