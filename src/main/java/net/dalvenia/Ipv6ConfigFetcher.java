/*
 * Requests the IPv6 config with package, app version, OS release and device model appended as
 * query parameters. When a successful response carries an ipv6 upstamp newer than the in-memory
 * one, the whole response JSON is saved to shared preferences on a new thread. The saved text
 * keeps the content.ipv6 shape that Ipv6Config.updateConfig parses, but the response itself does
 * not change Ipv6Config fields.
 */
package net.dalvenia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import multilink.request.ResponseListener;
import multilink.request.Request.RequestBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import app.helpers.Helpers;
import fingerprint.core.FingerPrintUtils;

public class Ipv6ConfigFetcher implements ConfigRequester {

    public Context context;

    public Ipv6ConfigFetcher(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void requestConfig(String url, ConfigCallback callback) {
        String query = "";
        HashMap reqParams = new HashMap();
        // 每一个请求加了一个参数pkg=包名
        reqParams.put("pkg", context.getPackageName());
        // 版本
        String appv = "";
        String packageName = context.getPackageName();
        // Any failure to read package info is swallowed and app_v stays empty.
        try {
            PackageInfo procPkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (null != procPkgInfo)
                appv = procPkgInfo.versionName;
        } catch (Exception e) {
            // empty
        }
        reqParams.put("app_v", appv);

        // Only these two values are URL-encoded; pkg and app_v go in as they are.
        reqParams.put("dev_os", URLEncoder.encode(Build.VERSION.RELEASE));
        //手机名称
        reqParams.put("dev_ua", URLEncoder.encode(Build.MODEL));

        RequestBuilder request = new RequestBuilder<String>();
        // HashMap iteration order is unspecified, so parameter order in the query can vary.
        Iterator it = reqParams.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (!TextUtils.isEmpty(key)) {
                // Each pass adds the key, "=", the value and "&". For pkg=p and app_v=1.0 that
                // gives pkg=p&app_v=1.0& until the trailing "&" is cut below.
                query = Helpers.appendStringsAndGet(Helpers.buildThreeStrings(query, key, "="),
                        (String) reqParams.get(key), "&");
            }
        }
        int i = query.lastIndexOf("&");
        if (i >= 0 && (i + 1) == query.length()) {
            query = query.substring(0, i);
        }

        // The separator depends on the URL: none when it already ends in "?" or "&", "&" when it
        // already has a query, and "?" otherwise. An empty URL or query leaves the URL as is.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (url.endsWith("?") || url.endsWith("&")) {
                    url = Helpers.concatTwo(url, query);
                } else {
                    url = Helpers.concatStrings3(url, "&", query);
                }
            } else {
                url = Helpers.concatStrings3(url, "?", query);
            }
        }
        request.url = url;
        request.responseClass = String.class;

        request.build().enqueue(new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                String body = (String) response;
                if (callback != null) {
                    // The callback must be an Ipv6Config, since it is cast without a check.
                    Ipv6Config config = (Ipv6Config) callback;
                    try {
                        JSONObject content = new JSONObject(body);
                        // code = 0
                        if (FingerPrintUtils.optIntSafe(content, "code", -1) == 0) {
                            JSONObject value = FingerPrintUtils.optJsonObject(content, "content");
                            if (value != null) {
                                JSONObject ipv6 = FingerPrintUtils.optJsonObject(value, "ipv6");
                                // Only a strictly larger stamp is stored: with 5 in memory, a
                                // response stamp of 5 is skipped and 6 is saved. A missing stamp
                                // counts as 0.
                                if (ipv6 != null
                                        && (!TextUtils.isEmpty("upstamp") ? ipv6.optLong("upstamp", 0L) : 0L) > config.upstamp) {
                                    ConfigStorage storage = config.storage;
                                    // With any other storage type, the newer config is not saved.
                                    if (storage instanceof PrefsStorage) {
                                        // only a newer config is saved, on its own thread
                                        String configData = content.toString();
                                        PrefsStorage prefsStorage = (PrefsStorage) storage;
                                        new Thread(new SaveConfigTask(prefsStorage, "key_network_ipv6_configuration_info", configData),
                                                "IPv6DefaultStorage").start();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    e.printStackTrace();
                }
            }
        });
    }
}
