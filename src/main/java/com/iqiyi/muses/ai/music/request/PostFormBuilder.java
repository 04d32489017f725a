package com.iqiyi.muses.ai.music.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A multipart form POST: text fields, and files under one field name, each sent under its map key. */
public final class PostFormBuilder {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final OkHttpClient client;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String filesKey;
    private Map<String, File> files;

    PostFormBuilder(OkHttpClient client) {
        this.client = client;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder files(String key, Map<String, File> files) {
        this.filesKey = key;
        this.files = files;
        return this;
    }

    public RequestCall build() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                body.addFormDataPart(filesKey, file.getKey(), RequestBody.create(file.getValue(), OCTET_STREAM));
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return new RequestCall(client, request);
    }
}
