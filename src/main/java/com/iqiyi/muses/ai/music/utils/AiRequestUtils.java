/*
 * Sends signed requests to a music service and passes the results to a JSONObject callback. Both
 * request methods put their parameters into a TreeMap. They add a sign that MusesSignUtil computes
 * over the sorted entries, then copy every entry into a request. getAiMusicList uploads local
 * files as a multipart POST to a URL the caller gives, working on a new thread. A JSON body
 * reaches onResponse, and a network failure, an unparsable body or an empty file list reaches
 * onErrorResponse. getAiMusicDispatch adds an api entry and gives the signed entries and
 * musicListUrl to a request builder.
 */
package com.iqiyi.muses.ai.music.utils;

import com.iqiyi.muses.ai.music.request.Callback;
import com.iqiyi.muses.ai.music.request.OkHttpUtils;
import com.iqiyi.muses.ai.music.request.PostFormBuilder;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import t.f_2;
import t.k0;

import v.f.f.e;
import v.f.f.j.b;

public class AiRequestUtils {

    public static final String TAG = "AiRequestUtils";

    //查询配乐
    public final static String musicListUrl = "https://music-api.example/api/dispatch?";
    /**
     * Replaced by a new builder on every HttpUtil call; getAiMusicList posts through a builder it
     * creates inside its thread.
     */
    public static PostFormBuilder mPost;

    /**
     * Gets the shared client from OkHttpUtils, derives a builder from it and refreshes mPost;
     * getAiMusicList calls this before it starts its thread.
     */
    public static void HttpUtil() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpClient.Builder builder = client.s();
        builder.b(10000, TimeUnit.MILLISECONDS);
        builder.c(10000, TimeUnit.MILLISECONDS);
        builder.d(15000, TimeUnit.MILLISECONDS);
        builder.a();

        mPost = OkHttpUtils.post();
    }

    public static void getAiMusicList(String redirectUrl,
                                      String id,
                                      ArrayList<String> pathList,
                                      String bizType,
                                      String uid,
                                      String authcookie,
                                      String deviceId,
                                      b<JSONObject> callback) {
        // A TreeMap keeps keys sorted, so the signed string has the same key order whatever order
        // the puts run in: authcookie, bizType, deviceId, id, uid.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("deviceId", deviceId);
        params.put("authcookie", authcookie);
        params.put("id", id);
        params.put("bizType", bizType);
        String sign = MusesSignUtil.sign(params);
        // Added after signing, so the sign is sent with the other params but is not part of its
        // own digest.
        params.put("sign", sign);

        // The iterator is taken here and used once inside the thread, so the map must not change
        // before the thread reads it, or iteration fails with ConcurrentModificationException.
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        Map<String, File> files = new HashMap<>();
        HttpUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A null or empty list sends no request and reports the error directly from this
                // thread.
                if (pathList != null && pathList.size() >= 1) {
                    for (int i = 0; i < pathList.size(); i++) {
                        // Files are keyed by path, so a path listed twice is uploaded once.
                        files.put(pathList.get(i), new File(pathList.get(i)));
                    }
                    PostFormBuilder post = OkHttpUtils.post();
                    post.url(redirectUrl);
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        post.addParams(entry.getKey(), entry.getValue());
                    }
                    // All files share the single form field name files.
                    post.files("files", files).build().execute(new Callback<String>() {
                        @Override
                        public void onError(f_2 call, Exception exception, int requestId) {
                            MusesLoggerKt.err("AiRequestUtils", "tmk getAiMusicList Exception:" + exception);
                            callback.onErrorResponse(new v.f.f.o.e());
                        }

                        @Override
                        public void onResponse(String response, int requestId) {
                            try {
                                MusesLoggerKt.err("AiRequestUtils", "tmk onResponse");
                                // Text that is not a JSON object is reported through
                                // onErrorResponse instead of being thrown.
                                JSONObject jsonObject = new JSONObject(response);
                                callback.onResponse(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onErrorResponse(new v.f.f.o.e());
                            }
                        }

                        @Override
                        public String parseNetworkResponse(k0 response, int requestId) throws Exception {
                            MusesLoggerKt.err("AiRequestUtils", "tmk parseNetworkResponse var1: " + response);
                            return response.a().h();
                        }
                    });
                } else {
                    callback.onErrorResponse(new v.f.f.o.e());
                }
            }
        });
        thread.start();
    }

    public static void getAiMusicDispatch(TreeMap<String, String> params, b<JSONObject> callback) {
        // Put before signing, so the api value is part of the digest. This changes the caller's
        // map, which also holds the sign afterwards.
        params.put("api", "music_recommend");
        String sign = MusesSignUtil.sign(params);
        params.put("sign", sign);

        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

        e.b builder = new e.b<>();
        builder.a(musicListUrl);
        builder.a(e.d.GET);
        builder.c();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            builder.a(entry.getKey(), entry.getValue());

        }
        e request = builder.a(JSONObject.class);
        MusesLoggerKt.err(TAG, "getMusicList request: " + request);
        request.d("UTF-8");
        request.a(callback);
    }

}
