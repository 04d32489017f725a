package com.iqiyi.hcim.http;

import app.helpers.Helpers;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import java.util.List;

/**
 * The IM user service: roster, recent contacts, follow and unfollow, user info and profile update.
 */
public interface UserServiceApi {
    /** The user service's address; each call appends its action name. */
    String BASE_URL = Helpers.newBuilderOf("https://")
            .append(EnvironmentHelper.getOpenApiHost())
            .append("/api/user/")
            .toString();

    HttpResult addRecentRosters(String authcookie, List<RecentRoster> rosters);

    HttpResult allUsers(String authcookie);

    HttpResult follow(String authcookie, List<String> uids, List<String> names);

    HttpResult getRecentRosters(String authcookie);

    HttpResult info(String authcookie, String uid);

    HttpResult removeRecentRosters(String authcookie, List<RecentRoster> rosters);

    HttpResult roster(String authcookie, Integer size, Integer page);

    HttpResult unfollow(String authcookie, List<String> uids);

    HttpResult update(String authcookie, String gender, Integer locality, String description, String phone, String photoUrl);
}
