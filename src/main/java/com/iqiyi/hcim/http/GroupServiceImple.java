/*
 * Implements the group HTTP API as one shared instance. Each operation packs the auth cookie and
 * its own arguments into a Bundle and hands it to the shared GET helper with an operation name.
 * The helper appends the bundle as query parameters to BASE_URL plus that name, issues the request
 * and parses the JSON reply into an HttpResult. Group ids go through getRealGid before sending,
 * and list arguments travel as JSON array text in a single parameter.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群业务 HTTP 接口实现
 */
public class GroupServiceImple implements GroupServiceApi {

    /**
     * 获取接口对象
     *
     * @return 接口对象
     */
    public static GroupServiceApi getInstance() {
        // Returns the instance built when InstanceHolder is first loaded, so the JVM's class
        // initialization creates it once and every caller shares it.
        return InstanceHolder.instance;
    }

    @Override
    public HttpResult create(final String authCookie, final List<String> inviteeList) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        // The whole invitee list becomes one JSON array string, e.g. ["u1","u2"], sent as a single
        // invitee value rather than as repeated parameters.
        params.putString("invitee", new JSONArray(inviteeList).toString());
        return performGetRequest("create", params);
    }

    @Override
    public HttpResult follow(final String authCookie, final String gid) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        // Every gid-taking operation routes the id through getRealGid, so the normalization lives
        // in one place.
        params.putString("gid", getRealGid(gid));
        return performGetRequest("follow", params);
    }

    @Override
    public HttpResult info(final String authCookie, final String gid) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("info", params);
    }

    @Override
    public HttpResult invite(final String authCookie, final String gid, final List<String> uidList) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        // The uid parameter carries the invited ids as one JSON array string, in the same format
        // as create's invitee list.
        params.putString("uid", new JSONArray(uidList).toString());
        return performGetRequest("invite", params);
    }

    @Override
    public HttpResult leave(final String authCookie, final String gid) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("leave", params);
    }

    @Override
    public HttpResult list(final String authCookie, final Integer size, final Integer page) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        // A null size becomes 20. A null page is left out of the query entirely rather than being
        // sent as a value.
        params.putInt("size", (size == null) ? 20 : size);
        if (page != null) {
            params.putInt("page", page);
        }
        return performGetRequest("list", params);
    }

    @Override
    public HttpResult members(final String authCookie, final String gid, final Integer size, final Integer page) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        // The member listing defaults to a much larger page of 2000 when size is null. A null page
        // is again omitted.
        params.putInt("size", (size == null) ? 2000 : size);
        if (page != null) {
            params.putInt("page", page);
        }
        return performGetRequest("members", params);
    }

    @Override
    public HttpResult remove(final String authCookie, final String gid, final List<String> memberUidList) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        // Members to remove are sent as one JSON array string under uid.
        params.putString("uid", new JSONArray(memberUidList).toString());
        return performGetRequest("remove", params);
    }

    @Override
    public HttpResult rename(final String authCookie, final String gid, final String newName) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        params.putString("name", newName);
        return performGetRequest("rename", params);
    }

    @Override
    public HttpResult unfollow(final String authCookie, final String gid) {
        final Bundle params = new Bundle();
        params.putString("authcookie", authCookie);
        params.putString("gid", getRealGid(gid));
        return performGetRequest("unfollow", params);
    }

    public static class InstanceHolder {
        /**
         * Holder idiom: the static field is initialized only when this nested class is first
         * touched, which happens in getInstance.
         */
        public static final GroupServiceApi instance = new GroupServiceImple();
    }

    private String getRealGid(final String gid) {
        // Delegates to XMPPUtils.parseUserId, so changing this one line changes the gid sent by
        // every group operation.
        return XMPPUtils.parseUserId(gid);
    }

    private HttpResult performGetRequest(final String path, final Bundle params) {
        // The full URL includes the auth cookie, which is why only the base address and path are
        // logged below.
        final String url = ImHttpIpv6Utils.appendParams(GroupServiceApi.BASE_URL + path, params);
        // 请求参数含 authcookie，日志中只记录接口地址
        L.i("[Api][Group] performGetRequest, URL: " + GroupServiceApi.BASE_URL + path);
        final String response = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][Group] performGetRequest, RES: " + response);
        try {
            // Any failure here, including a null or non-JSON response, is caught. The method then
            // returns an empty HttpResult instead of null, so callers must check its fields rather
            // than test for null.
            final JSONObject o = new JSONObject(response);
            return HttpResult.fill(o);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new HttpResult<Object>();
    }
}
