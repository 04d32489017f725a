package com.iqiyi.hcim.http;

import app.helpers.Helpers;

import com.iqiyi.hcim.entity.HttpResult;
import java.util.List;

/**
 * The IM group service: create a group, invite, remove and list members, rename, follow, unfollow and leave.
 */
public interface GroupServiceApi {
    /** The group service's address; each call appends its action name. */
    String BASE_URL = Helpers.newBuilderOf("https://")
            .append(EnvironmentHelper.getOpenApiHost())
            .append("/api/group/")
            .toString();

    HttpResult create(String authCookie, List<String> inviteeList);

    HttpResult follow(String authCookie, String gid);

    HttpResult info(String authCookie, String gid);

    HttpResult invite(String authCookie, String gid, List<String> uidList);

    HttpResult leave(String authCookie, String gid);

    HttpResult list(String authCookie, Integer size, Integer page);

    HttpResult members(String authCookie, String gid, Integer size, Integer page);

    HttpResult remove(String authCookie, String gid, List<String> memberUidList);

    HttpResult rename(String authCookie, String gid, String newName);

    HttpResult unfollow(String authCookie, String gid);
}
