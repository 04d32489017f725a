/*
 * Declares the group info calls, each taking the same auth token, auth type, version and business
 * name before its own arguments and returning an HttpResult. BASE_URL is built once, when the
 * interface is first initialised, from the open API host plus the group info path, and
 * GroupInfoService appends an action name to it for each call.
 */
package com.iqiyi.hcim.http;

import com.iqiyi.hcim.entity.BaseGroup;
import com.iqiyi.hcim.entity.HttpResult;

import java.util.List;
import java.util.Set;

import app.helpers.Helpers;

public interface GroupInfoApi {
    String BASE_URL = Helpers.newBuilderOf("https://")
            .append(EnvironmentHelper.getOpenApiHost())
            .append("/api/public/group/info/")
            .toString();

    HttpResult<BaseGroup> create(String token, String atype, String ver, String businessName, BaseGroup group, List<String> uids);

    HttpResult<BaseGroup> get(String token, String atype, String ver, String businessName, String gid);

    HttpResult<List<Long>> groups(String token, String atype, String ver, String businessName, Integer page, Integer size);

    HttpResult join(String token, String atype, String ver, String businessName, String gid, Set<String> uids);

    HttpResult leave(String token, String atype, String ver, String businessName, String gid, Set<String> uids);

    HttpResult<List<String>> members(String token, String atype, String ver, String businessName, String gid);

    HttpResult remove(String token, String atype, String ver, String businessName, String gid);

    HttpResult update(String token, String atype, String ver, String businessName, String gid, BaseGroup group);
}
