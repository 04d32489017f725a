package com.iqiyi.iig.shai.scan;

import android.text.TextUtils;

import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.util.LogUtil;

import app.net.error.HttpRequestException;
import app.net2.HttpRequest;
import net.evberex.ResponseCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the videos related to the stars now in view. When the set of stars changes, and at most
 * once an interval, it asks the server for their videos; the last answer is kept.
 */
public class StarRelatedVideoHelper {

    public String apiUrl = "https://api.example/apis/public/gateway/ar/star_videos";
    public String debugApiUrl = "http://api-test.example/apis/public/gateway/ar/star_videos";
    public String deviceId = UUID.randomUUID() + "_" + System.currentTimeMillis();
    public long interval = 5000;
    public long lastRequestTime = 0;
    public Set<String> starIds = new HashSet<>();
    public volatile List<ResponseBean.RelativeVideo> starVideos = new ArrayList<>();

    public void setDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void enableDebugServer() {
        apiUrl = debugApiUrl;
    }

    /** No stars drops the videos; a new set of stars asks again once the interval has passed. */
    public void updateStarList(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            starIds.clear();
            starVideos = new ArrayList<>();
            return;
        }
        long now = System.currentTimeMillis();
        if (ids.equals(starIds) || now - lastRequestTime < interval) {
            return;
        }
        starIds = new HashSet<>(ids);
        lastRequestTime = now;
        HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
        builder.method = HttpRequest.HttpMethod.POST;
        builder.addParam("qyid", deviceId);
        builder.addParam("starIds", TextUtils.join(",", starIds));
        builder.url(apiUrl);
        builder.build(String.class).enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                starVideos = parseVideos(response);
            }

            @Override
            public void onErrorResponse(HttpRequestException error) {
                LogUtil.LogE("qyar", "star videos error = " + error);
            }
        });
    }

    public List<ResponseBean.RelativeVideo> getStarVideoList() {
        return starVideos;
    }

    /** {"code":"A00000","data":[{"albumId","id","cover","title","contributorList":[...]}]} */
    public static List<ResponseBean.RelativeVideo> parseVideos(String response) {
        List<ResponseBean.RelativeVideo> list = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject root = new JSONObject(response);
            if (!"A00000".equalsIgnoreCase(root.optString("code", ""))) {
                return list;
            }
            JSONArray data = root.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject one = data.optJSONObject(i);
                if (one == null) {
                    continue;
                }
                ResponseBean.RelativeVideo video = new ResponseBean.RelativeVideo();
                video.albumId = one.optLong("albumId", -1);
                video.id = one.optLong("id", -1);
                video.cover = one.optString("cover", "");
                video.title = one.optString("title", "");
                JSONArray stars = one.optJSONArray("contributorList");
                for (int j = 0; stars != null && j < stars.length(); j++) {
                    JSONObject s = stars.optJSONObject(j);
                    if (s == null) {
                        continue;
                    }
                    ResponseBean.RelativeVideo.RelativeStar star = new ResponseBean.RelativeVideo.RelativeStar();
                    star.id = s.optLong("id", -1);
                    star.name = s.optString("name", "");
                    JSONArray characters = s.optJSONArray("characters");
                    for (int k = 0; characters != null && k < characters.length(); k++) {
                        star.characters.add(characters.optString(k));
                    }
                    video.contributorList.add(star);
                }
                list.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
