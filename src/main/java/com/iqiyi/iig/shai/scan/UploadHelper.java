package com.iqiyi.iig.shai.scan;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.iig.shai.scan.bean.RequestBean;
import com.iqiyi.iig.shai.scan.bean.RequestPara;
import com.iqiyi.iig.shai.util.LogUtil;

import app.net.error.HttpRequestException;
import app.net.multipart.MultipartRequest;
import app.net2.HttpRequest;
import net.evberex.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads the cut-out faces of one frame to the face recognition server, and hands the answer with
 * the uploaded file names to the callback.
 */
public class UploadHelper {

    public String apiUrl = "https://api.example/apis/public/gateway/ar/face";
    public String debugApiUrl = "http://api-test.example/apis/public/gateway/ar/face";
    public String deviceId = UUID.randomUUID() + "_" + System.currentTimeMillis();

    public UploadHelper(Context context) {
        // The shared RequestManager is set up by ServerTask, which ScanMananger builds beside this.
    }

    public void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public void enableDebugServer() {
        apiUrl = debugApiUrl;
    }

    /** One multipart POST with a part per face; a failure before sending reports onError. */
    public void request(RequestPara para, final IScanCallBack callback) {
        final List<String> fileNames = new ArrayList<>();
        try {
            MultipartRequest.Builder mbuild = new MultipartRequest.Builder();
            mbuild.addParam("qyid", deviceId);
            mbuild.addParam("flag", para.flag);
            MultipartRequest body = new MultipartRequest(mbuild);
            for (RequestBean bean : para.fileInfo) {
                body.content.addPart(bean.identify, bean.fileName, bean.fileContent);
                fileNames.add(bean.fileName);
            }
            body.contentType = "image/jpeg";
            HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
            builder.method = HttpRequest.HttpMethod.POST;
            builder.paramsBody = body;
            builder.url(apiUrl);
            builder.build(String.class).enqueue(new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    if (callback != null) {
                        callback.onSucess(response, fileNames);
                    }
                }

                @Override
                public void onErrorResponse(HttpRequestException error) {
                    LogUtil.LogE("qyar", "face upload error = " + error);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }
}
