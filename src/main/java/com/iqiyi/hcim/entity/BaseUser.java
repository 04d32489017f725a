package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the IM user service describes one: id, nickname, avatar, gender and signature.
 */
public class BaseUser {

    public String uid;
    public String nickname;
    public String avatarUrl;
    public String gender;
    public String description;

    public static BaseUser fill(JSONObject json) {
        BaseUser user = new BaseUser();
        user.uid = json.optString("uid", null);
        user.nickname = json.optString("nickname", null);
        user.avatarUrl = json.optString("avatarUrl", json.optString("icon", null));
        user.gender = json.optString("gender", null);
        user.description = json.optString("description", null);
        return user;
    }

    /** The user as JSON text with the keys fill reads; unset fields are left out. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("uid", uid);
            json.putOpt("nickname", nickname);
            json.putOpt("avatarUrl", avatarUrl);
            json.putOpt("gender", gender);
            json.putOpt("description", description);
        } catch (JSONException e) {
            // putOpt with a string key and a string value does not throw
        }
        return json.toString();
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getDescription() {
        return description;
    }
}
