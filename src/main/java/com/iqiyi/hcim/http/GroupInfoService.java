/*
 * Calls the group info HTTP API: create, join, leave and remove send form POSTs, get, groups and
 * members send GETs with query parameters, and update posts the group as JSON with its auth fields
 * in the query. Each call goes through one of three private helpers that build the URL from
 * BASE_URL plus an action, log it and turn the reply into a JSONObject, falling back to an empty
 * object when the reply is not JSON. HttpResult.fill then reads that object, and a ResponseParser,
 * where given, decodes the data part.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseGroup;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.net.FingerAuthManager;
import app.net.RequestBody2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;

public class GroupInfoService implements GroupInfoApi {

    @Override
    public HttpResult<BaseGroup> create(String token, String atype, String ver, String businessName, final BaseGroup group, List<String> uids) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();
        bodyBuilder.put("token", token);
        // String.valueOf on a String argument only changes a null atype into the text "null".
        bodyBuilder.put("atype", String.valueOf(atype));
        bodyBuilder.put("ver", ver);
        bodyBuilder.put("domain", businessName);
        bodyBuilder.put("avatarUrl", group.getAvatarUrl());
        bodyBuilder.put("master", group.getMaster());
        bodyBuilder.put("nickname", group.getNickname());
        bodyBuilder.put("description", group.getDescription());
        // uids go as one comma-joined string, so [a, b] is sent as "a,b".
        bodyBuilder.put("uids", getUidsStringParam(uids));
        bodyBuilder.put("memberCapability", String.valueOf(group.getMemberCapability()));

        //noinspection unchecked
        return HttpResult.fill(performPostRequest("create", bodyBuilder.build()), new ResponseParser<BaseGroup>() {
            @Override
            public BaseGroup parse(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only groupId is read from the reply; it is applied to the group passed in
                    // through setGid, and the other group values come from the caller.
                    return group.setGid(json.optString("groupId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * 获取群信息
     */
    @Override
    public HttpResult<BaseGroup> get(String token, String atype, String ver, String businessName, final String gid) {
        // token and gid start the bundle as a pair; the other keys are added on top and all of
        // them end up in the query string.
        Bundle params = Helpers.bundleOfPairs("token", token, "gid", gid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", businessName);

        //noinspection unchecked
        return HttpResult.fill(performGetRequest("", params), new ResponseParser<BaseGroup>() {
            @Override
            public BaseGroup parse(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The gid comes from the call argument, not from the reply.
                    return BaseGroup.fill(json).setGid(gid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * 返回某个人拥有的所有群组 ID 列表
     *
     * @return 群组 ID 列表
     */
    @Override
    public HttpResult<List<Long>> groups(String token, String atype, String ver, String businessName, Integer page, Integer size) {

        // An empty or null token returns an error result without sending any request.
        if (TextUtils.isEmpty(token)) {
            return Helpers.createErrorResult("authToken为空！");
        }

        Bundle params = Helpers.bundleOf("token", token);
        // A null page or size becomes the text "null" in the query.
        params.putString("page", String.valueOf(page));
        params.putString("size", String.valueOf(size));
        params.putString("ver", ver);
        params.putString("domain", businessName);

        //noinspection unchecked
        return HttpResult.fill(performGetRequest("user/group", params), new ResponseParser<List<Long>>() {

            @Override
            public List<Long> parse(String data) {

                try {
                    JSONObject result = new JSONObject(data);

                    // A missing "groups" array makes jsonArray null, so the loop throws and the
                    // catch logs the message and returns null.
                    JSONArray jsonArray = result.optJSONArray("groups");
                    List<Long> groups = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String gid = jsonArray.optString(i);
                        // Each id is read as text first and then converted with
                        // NumUtils.parseLong, so ids sent as numbers or as strings take the same
                        // path.
                        long groupId = NumUtils.parseLong(gid);
                        groups.add(groupId);
                    }

                    return groups;
                } catch (Exception e) {
                    L.e(Helpers.newBuilderOf("HistoryServiceImple groups, parse error: ").append(e.getMessage()).toString());
                    return null;
                }
            }
        });
    }

    @Override
    public HttpResult join(String token, String atype, String ver, String businessName, String groupId, Set<String> uids) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();
        bodyBuilder.put("uids", getUidsStringParam(uids));
        bodyBuilder.put("gid", groupId);
        bodyBuilder.put("token", token);
        bodyBuilder.put("atype", String.valueOf(atype));
        bodyBuilder.put("ver", ver);
        bodyBuilder.put("domain", businessName);

        return HttpResult.fill(performPostRequest("join", bodyBuilder.build()), null);
    }

    @Override
    public HttpResult leave(String token, String atype, String ver, String businessName, String groupId, Set<String> uids) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();
        bodyBuilder.put("uids", getUidsStringParam(uids));
        bodyBuilder.put("gid", groupId);
        bodyBuilder.put("token", token);
        bodyBuilder.put("atype", String.valueOf(atype));
        bodyBuilder.put("ver", ver);
        bodyBuilder.put("domain", businessName);

        return HttpResult.fill(performPostRequest("leave", bodyBuilder.build()), null);
    }

    /**
     * 获取群成员列表
     */
    @Override
    public HttpResult<List<String>> members(String token, String atype, String ver, String businessName, String gid) {
        Bundle params = Helpers.bundleOfPairs("gid", gid, "token", token);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", businessName);

        //noinspection unchecked
        return HttpResult.fill(performGetRequest("group/member", params), new ResponseParser<List<String>>() {
            @Override
            public List<String> parse(String data) {
                try {
                    JSONObject result = new JSONObject(data);
                    // A missing "member" array throws in the loop and ends in the catch, giving
                    // null data.
                    JSONArray jsonArray = result.optJSONArray("member");

                    List<String> members = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String member = jsonArray.optString(i);
                        // Each member is cut at its first "@": "u1@x" gives "u1", and an entry
                        // with no "@" is kept whole.
                        int at = member.indexOf("@");
                        if (at == -1) {
                            at = member.length();
                        }
                        member = member.substring(0, at);
                        members.add(member);
                    }
                    return members;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public HttpResult remove(String token, String atype, String ver, String businessName, String gid) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();
        bodyBuilder.put("gid", gid);
        bodyBuilder.put("token", token);
        bodyBuilder.put("atype", String.valueOf(atype));
        bodyBuilder.put("ver", ver);
        bodyBuilder.put("domain", businessName);


        return HttpResult.fill(performPostRequest("remove", bodyBuilder.build()), null);
    }

    @Override
    public HttpResult update(String token, String atype, String ver, String businessName, String gid, BaseGroup group) {
        // Unlike the other writes, update puts the auth fields in the query and sends the group as
        // a JSON body from group.toJson.
        Bundle params = Helpers.bundleOfPairs("gid", gid, "token", token);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", businessName);

        return HttpResult.fill(performPostJsonRequest("update", params, group.toJson()), null);
    }

    /**
     * Prefixes every uid with a comma and then drops the first character, so [a, b, c] builds
     * ",a,b,c" and returns "a,b,c"; at least one uid must be present.
     */
    private String getUidsStringParam(Collection<String> uids) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String uid : uids) {
            stringBuilder.append(",").append(uid);
        }
        String uidsParam = stringBuilder.toString();
        uidsParam = uidsParam.substring(1, uidsParam.length());
        return uidsParam;
    }

    private JSONObject performGetRequest(String action, Bundle params) {
        // The action is appended to BASE_URL before the query; get passes an empty action, so its
        // request goes to BASE_URL itself.
        String urlString = ImHttpIpv6Utils.appendParams(BASE_URL + action, params);
        // The query carries the auth token, so only the path is logged
        L.i("GroupInfoService performGetRequest, URL: " + BASE_URL + action);
        String result = ImHttpIpv6Utils.doGetRequestForString(urlString);
        L.i("GroupInfoService performGetRequest, RES: " + result);
        // A reply that cannot be parsed, including a null one, is replaced by an empty JSONObject,
        // so callers always get an object.
        try {
            return new JSONObject(result);
        }catch (Exception e){
            e.printStackTrace();
        }
        return new JSONObject();
    }


    private JSONObject performPostJsonRequest(String action, Bundle params, String json) {
        // The URL is only BASE_URL plus the action; the bundle goes to doPostJsonRequest
        // separately and the JSON string is the body.
        String urlString = Helpers.appendStringsAndGet(new StringBuilder(), BASE_URL, action);

        // The params carry the auth token and are not logged
        L.i("GroupInfoService performPostJsonRequest, URL: " + urlString + "\nJSON: " + json);

        String result = ImHttpIpv6Utils.doPostJsonRequest(urlString,params,json);
        L.i("GroupInfoService performPostJsonRequest, RES: " + result);
        try {
            return new JSONObject(result);
        }catch (Exception e){
            L.e("CommandServiceImple performPostRequest, RES: " + result);
        }
        return new JSONObject();
    }

    private JSONObject performPostRequest(String action, RequestBody2 requestBody) {
        // The RequestBody2 built by the caller is the whole payload; the URL carries no query.
        String urlString = Helpers.appendStringsAndGet(new StringBuilder(), BASE_URL, action);

        // The body carries the auth token and is not logged
        L.i("GroupInfoService performPostRequest, URL: " + urlString);

        String result = ImHttpIpv6Utils.doPostRequestForString(urlString,requestBody);
        L.i("GroupInfoService performPostRequest, RES: " + result);
        try {
            return new JSONObject(result);
        }catch (Exception e){
            L.e("CommandServiceImple performPostRequest, RES: " + result);
        }
        return new JSONObject();
    }

    /**
     * Holder idiom: the single GroupInfoService is created on the first getInstance call.
     */
    public static class GroupInfoHolder {
        public static final GroupInfoApi instance = new GroupInfoService();
    }

    public static GroupInfoApi getInstance() {
        return GroupInfoHolder.instance;
    }

}
