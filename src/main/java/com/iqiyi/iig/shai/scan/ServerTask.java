/*
 * Sends camera frames to a recognition HTTP endpoint and keeps the parsed entries of the latest
 * successful reply in serverResults. The NV21 overload of request is gated by the requesting flag,
 * an 8-second stale timeout and a 500 ms minimum interval. On a pool thread it converts the frame
 * to JPEG and calls the multipart overload. That overload enqueues a POST whose callbacks clear
 * requesting and either refill or clear the result list. clearData sets dataValid to false so a
 * reply already in flight is dropped, until the next request call sets it back to true. The
 * constructor configures the shared RequestManager once.
 */
package com.iqiyi.iig.shai.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionModule;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.util.LogUtil;
import com.iqiyi.iig.shai.util.UPThreadPoolManager;

import app.net.request.NetworkClient;
import app.net.request.RequestInitializer;
import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.multipart.MultipartRequest;
import net.evberex.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import multilink.request.Initializer;
import multilink.request.RequestManager;

public class ServerTask {

    /**
     * The target of every POST; enableDebugServer replaces it with debugApiUrl for later requests.
     */
    public String apiUrl  = "https://api.example/apis/public/gateway/ar/focused";
    public String debugApiUrl = "http://api-test.example/apis/public/gateway/ar/focused";

    /**
     * Set before a request is queued and cleared by either callback or by a caught exception. The
     * NV21 overload treats it as stale after requestTimeout ms.
     */
    public boolean requesting = false;
    public long lastRequestTime = System.currentTimeMillis();
    public long requestTimeout = 8000;
    /**
     * Measured from the start of the previous request, not from its reply.
     */
    public long minRequestInterval = 500;//ms
    public List<ResponseBean.ServerTaskBean> serverResults = new ArrayList<>();

    /**
     * Sent as qyid and used as the prefix of each msgid; setDeviceId can replace it.
     */
    public String deviceId = UUID.randomUUID() + "_" + System.currentTimeMillis();
    public String sessionId = UUID.randomUUID() + "_" + System.currentTimeMillis();

    /**
     * Read when a reply arrives; false means the reply must not overwrite serverResults.
     */
    public boolean dataValid = true;

    public ServerTask(Context context) {
        // The block marks the shared RequestManager initialized at its end, so setup is skipped once
        // it is set.
        if (!RequestManager.getInstance().initialized) {
            // These network settings apply only on the first construction; later instances reuse
            // the manager as it is.
            RequestInitializer.Config2 para2 = new RequestInitializer.Config2();
            para2.connectTimeout = 4;
            para2.readTimeout = 2;
            para2.writeTimeout = 4;
            para2.retryCount = 2;
            RequestManager manager = RequestManager.getInstance();
            manager.engine = new NetworkClient();
            Initializer client = new RequestInitializer(para2);
            manager.initializer = client;
            manager.initialized = true;
            if (client != null) {
                client.init(context);
            }
        }
    }

    /**
     * Sets requesting and dataValid itself but does no interval check. The flags are summed into a
     * bitmask; since a Set holds each value once, the sum equals a bitwise OR. For example, PEOPLE
     * and VIDEO give 5, and null flags give 0.
     */
    public void request(byte[] jpeg, String accl, int formatType, Set<SERVER_FOCUSED_FLAG> flags, final ServerTaskCallBack callback) {
        dataValid = true;
        requesting = true;
        int tmpFlag = 0;
        if (flags != null) {
            for (SERVER_FOCUSED_FLAG tmp : flags) {
                tmpFlag += tmp.value;
            }
        }
        try {
            long ms = System.currentTimeMillis();
            // The message id is the device id followed by the current milliseconds.
            final String msgId = deviceId + ms;
            MultipartRequest.Builder mbuild = new MultipartRequest.Builder();
            mbuild.addParam("source", "baseline");
            mbuild.addParam("qyid", deviceId);
            mbuild.addParam("sessionid", sessionId);
            mbuild.addParam("msgid", msgId);
            mbuild.addParam("featureFlag", tmpFlag + "");
            mbuild.addParam("accl", accl);
            mbuild.addParam("camera", formatType + "");
            MultipartRequest mr = new MultipartRequest(mbuild);
            mr.content.addPart("image", "file", jpeg);
            mr.contentType = "image/jpeg";

            HttpRequest.Builder<String> builder1 = new HttpRequest.Builder<>();
            builder1.method = HttpRequest.HttpMethod.POST;
            // The same fields appear both as multipart parameters and as request parameters, and
            // the multipart holds the JPEG under "image".
            builder1.addParam("source", "baseline");
            builder1.addParam("qyid", deviceId);
            builder1.addParam("msgid", msgId);
            builder1.addParam("featureFlag", tmpFlag + "");
            builder1.addParam("sessionid", sessionId);
            builder1.addParam("accl", accl);
            builder1.addParam("camera", formatType + "");
            builder1.paramsBody = mr;
            builder1.url(this.apiUrl);
            builder1.shouldCacheResponse = true;
            builder1.retryController.retryCount = 3;
            builder1.build(String.class).enqueue(new ResponseCallback<String>() {
                @Override
                public void onErrorResponse(HttpRequestException error) {
                    requesting = false;
                    error.printStackTrace();
                    LogUtil.LogE("qyar", "error =" + error.toString());
                    if (callback != null) {
                        callback.error(error.toString());
                    }
                    serverResults.clear();
                }

                @Override
                public void onResponse(String response) {
                    requesting = false;
                    // The caller's callback receives the raw reply before the dataValid check, so
                    // it fires even when the results are discarded.
                    if (callback != null) {
                        callback.callback(response);
                    }
                    if (dataValid) {
                        // The old results are cleared first. A reply with another code, or without
                        // data or recognization entries, therefore leaves the list empty.
                        serverResults.clear();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String code = object.optString("code", "");
                                //请求返回正确
                                if ("A00000".equalsIgnoreCase(code)) {
                                    JSONObject tmpData = object.optJSONObject("data");
                                    if (tmpData != null) {
                                        JSONArray tmpRecognizationArray = tmpData.optJSONArray("recognization");
                                        if (tmpRecognizationArray == null || tmpRecognizationArray.length() == 0) {
                                        } else {
                                            for (int i = 0; i < tmpRecognizationArray.length(); i++) {
                                                JSONObject tmpRecognization = tmpRecognizationArray.getJSONObject(i);
                                                ResponseBean.ServerTaskBean tmpBean = new ResponseBean.ServerTaskBean();
                                                // Each entry keeps its raw JSON text in origin and
                                                // its detail string as the single element of result.
                                                tmpBean.origin = tmpRecognization.toString();
                                                tmpBean.confidence = tmpRecognization.optLong("confidence", 0);
                                                tmpBean.feature = tmpRecognization.optInt("feature", -1);
                                                tmpBean.label = tmpRecognization.optString("label", "");
                                                tmpBean.result = new ArrayList<>();
                                                tmpBean.result.add(tmpRecognization.optString("detail", ""));
                                                serverResults.add(tmpBean);
                                            }
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A malformed entry discards the whole reply, including entries
                                // already added.
                                serverResults.clear();
                            }
                        }
                        LogUtil.LogE("qyar", "success =" + response);
                    } else {
                        LogUtil.LogE("qyar", "loss data because validData =" + response);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or queuing the request releases the flag so later frames
            // can try again.
            requesting = false;
            e.printStackTrace();
            LogUtil.LogE("qyae", "error = excepton");
            serverResults.clear();
        }
    }

    public void clearData() {
        // The flag stays false until the next request call resets it, so a reply in flight is
        // logged and dropped.
        serverResults.clear();
        dataValid = false;
    }

    public void enableDebugServer() {
        apiUrl = debugApiUrl;
    }

    public List<ResponseBean.ServerTaskBean> getmServerResult() {
        return serverResults;
    }

    public void request(final byte[] nv21, final String sensorData) {
        dataValid = true;
        // Missing frame data clears the last results without contacting the server.
        if (nv21 == null || nv21.length <= 0) {
            //没有数据，清空服务器上一次请求的结果
            serverResults.clear();
            return;
        }
        // A request pending longer than 8000 ms is treated as lost, so a new one may start.
        if (System.currentTimeMillis() - lastRequestTime > requestTimeout) {
            requesting = false;
        }
        if (requesting) {
            return;
        }
        long ms = System.currentTimeMillis() - lastRequestTime;
        // For example, a previous request started 300 ms ago is below 500, so this frame is
        // skipped.
        if (ms < minRequestInterval) {//限制最小时间间隔
            return;
        }
        requesting = true;
        // The timestamp is taken on the caller's thread before the pool task runs, so the next
        // frame's interval check already counts from here.
        lastRequestTime = System.currentTimeMillis();

        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sensor JSON supplies the frame size and the accelerometer values;
                    // missing sizes become -1 and are rejected below.
                    JSONObject object = new JSONObject(sensorData);
                    int nv21_W = object.optInt("w", -1);
                    int nv21_H = object.optInt("h", -1);
                    float sensorX = Float.valueOf(object.optString("sensorX", "0"));
                    float sensorY = Float.valueOf(object.optString("sensorY", "0"));
                    float sensorZ = Float.valueOf(object.optString("sensorZ", "0"));
                    int front = object.optInt("front", -1);
                    final JSONArray acclArray = new JSONArray();
                    acclArray.put(sensorX);
                    acclArray.put(sensorY);
                    acclArray.put(sensorZ);
                    //前置为1，否则为2
                    int s_format_type = (front == 1) ? 1 : 2;
                    if (nv21_W <= 0 || nv21_H <= 0) {
                        // Returning here without a request would otherwise leave requesting set
                        // until the 8000 ms timeout.
                        requesting = false;
                        return;
                    }
                    // The native conversion yields ARGB pixels in rows of width nv21_W, which are
                    // encoded at JPEG quality 90.
                    int[] rgba = DetectionModule.nativeNv21ToRgba(nv21, nv21_W, nv21_H);
                    Bitmap nv21Bitmap = Bitmap.createBitmap(nv21_W, nv21_H, Bitmap.Config.ARGB_8888);
                    nv21Bitmap.setPixels(rgba, 0, nv21_W, 0, 0, nv21_W, nv21_H);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    nv21Bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

                    Set<SERVER_FOCUSED_FLAG> flags = new HashSet<>();
                    flags.add(SERVER_FOCUSED_FLAG.CARTOON);
                    // Only the CARTOON flag is sent, so featureFlag is 2, and no callback is
                    // given; the results are read through getmServerResult.
                    request(bos.toByteArray(), acclArray.toString(), s_format_type, flags, null);

                } catch (Exception e) {
                    // Parsing or conversion errors, such as non-numeric sensor text, release the
                    // flag.
                    requesting = false;
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDeviceId(String deviceId) {
        // An empty id is ignored. Otherwise the session id is rebuilt from the new id plus the
        // current time.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;
        sessionId = this.deviceId + System.currentTimeMillis();
    }

    /**
     * Each value is a distinct bit, so any set of flags sums to a unique featureFlag.
     */
    public enum SERVER_FOCUSED_FLAG {
        PEOPLE(1, "people"),  //单人
        CARTOON(2, "cartoon"), //动漫
        VIDEO(4, "video"); //视频

        public int value;

        SERVER_FOCUSED_FLAG(int value, String name) {
            this.value = value;
        }
    }

    public interface ServerTaskCallBack {
        void callback(String response);
        void error(String errorMsg);
    }
}
