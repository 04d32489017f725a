/*
 * Implements the user-service calls (rosters, follows, profile, user lists) as GET requests, each
 * carrying an authcookie plus call-specific query parameters. List arguments are encoded as
 * JSON-array text in a single parameter. Every public method funnels into performGetRequest, which
 * appends the parameters, logs the path only, and converts the response with HttpResult.fill. If
 * parsing or filling throws, it returns an empty HttpResult. Callers therefore never receive null
 * from these methods.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;

public class UserServiceImple implements UserServiceApi {

    public static class UserServiceHolder {
        public static final UserServiceApi instance = new UserServiceImple();
    }

    public static UserServiceApi getInstance() {
        return UserServiceHolder.instance;
    }

    /**
     * Each roster's toJson text is reparsed into a JSONObject so it is nested as an object rather
     * than as a quoted string. A roster whose JSON fails to parse is skipped, so the array can be
     * shorter than the list.
     */
    private String getJsonFromBeanList(List<RecentRoster> beanList) {

        JSONArray rosters = new JSONArray();

        for (RecentRoster bean : beanList) {
            try {
                JSONObject roster = new JSONObject(bean.toJson());
                rosters.put(roster);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rosters.toString();
    }

    private HttpResult performGetRequest(String path, Bundle params) {

        String url = BASE_URL + path;
        url = ImHttpIpv6Utils.appendParams(url, params);
        // the query parameters carry the authcookie, so only the path is logged
        L.i("[Api][User] performGetRequest, URL: " + BASE_URL + path);
        String response = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][User] performGetRequest, RES: " + response);

        HttpResult httpResult;

        // The catch covers both a bad response body and a failure inside HttpResult.fill, and
        // returns a fresh empty result in either case.
        try {
            httpResult = HttpResult.fill(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
            httpResult = new HttpResult<>();
        }
        return httpResult;
    }

    /**
     * add recent rosters.
     */
    @Override
    public HttpResult addRecentRosters(String authcookie, List<RecentRoster> rosters) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);
        // Even for adding, the whole roster array travels as one query-string value, not as a
        // request body.
        params.putString("recentRosters", getJsonFromBeanList(rosters));
        return performGetRequest("add-recent-rosters", params);
    }

    /**
     * queries all users.
     */
    @Override
    public HttpResult allUsers(String authcookie) {

        Bundle params = Helpers.bundleOf("authcookie", authcookie);

        return performGetRequest("all_users", params);
    }


    /**
     * follow users.
     */

    @Override
    public HttpResult follow(String authcookie, List<String> uids, List<String> names) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);
        // A null or empty list leaves the parameter out entirely; uids ["a","b"] becomes
        // uid=["a","b"] as JSON text.
        if (null != uids && !uids.isEmpty()) {
            params.putString("uid", new JSONArray(uids).toString());
        }
        if (null != names && !names.isEmpty()) {
            // Names are encoded the same way as uids and added independently, so either list can
            // be sent alone.
            params.putString("name", new JSONArray(names).toString());
        }

        return performGetRequest("follow", params);
    }

    /**
     * queries all recent rosters.
     */
    @Override
    public HttpResult getRecentRosters(String authcookie) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);

        return performGetRequest("get-recent-rosters", params);
    }

    @Override
    public HttpResult info(String authcookie, String uid) {

        Bundle params = Helpers.bundleOfPairs("authcookie", authcookie,
                "uid", uid);

        return performGetRequest("info", params);
    }

    /**
     * remove recent rosters.
     */
    @Override
    public HttpResult removeRecentRosters(String authcookie, List<RecentRoster> rosters) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);
        params.putString("recentRosters", getJsonFromBeanList(rosters));
        return performGetRequest("remove-recent-rosters", params);
    }

    /**
     * queries current user's roster.
     */
    @Override
    public HttpResult roster(String authcookie, Integer size, Integer page) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);

        // Page size defaults to 20 when size is null, while page is sent only when given.
        int pageSize = size == null ? 20 : size.intValue();
        params.putInt("size", pageSize);
        if (null != page) {
            params.putInt("page", page.intValue());
        }
        return performGetRequest("roster", params);
    }

    /**
     * unfollow
     */
    @Override
    public HttpResult unfollow(String authcookie, List<String> uids) {
        // Same encoding rule as follow: no uid parameter is sent when the list is null or empty.
        Bundle params = Helpers.bundleOf("authcookie", authcookie);
        if (null != uids && !uids.isEmpty()) {
            params.putString("uid", new JSONArray(uids).toString());
        }
        return performGetRequest("unfollow", params);
    }

    /**
     * update user's profile.
     */
    @Override
    public HttpResult update(String authcookie, String gender, Integer locality, String description, String phone, String photoUrl) {
        Bundle params = Helpers.bundleOf("authcookie", authcookie);
        // Gender, description and photoUrl are skipped when null or empty, but phone is skipped
        // only when null. An empty phone string is therefore still sent. Locality is sent as its
        // decimal text.
        if (!TextUtils.isEmpty(gender)) {
            params.putString("gender", gender);
        }
        if (null != locality) {
            params.putString("locality", String.valueOf(locality));
        }
        if (!TextUtils.isEmpty(description)) {
            params.putString("description", description);
        }
        if (null != phone) {
            params.putString("phone", phone);
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            // The server-side key is the lowercase "photourl", not the camel-case argument name.
            params.putString("photourl", photoUrl);
        }
        return performGetRequest("update", params);
    }

}
