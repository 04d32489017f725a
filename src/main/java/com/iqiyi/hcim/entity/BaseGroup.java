package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat group: its id, name, avatar, description, owner (master) and how many members it may
 * have. The JSON form uses the same names as the group service's fields.
 */
public class BaseGroup {

    public String gid;
    public String nickname;
    public String avatarUrl;
    public String description;
    public String master;
    public int memberCapability;

    public static BaseGroup fill(JSONObject json) {
        BaseGroup group = new BaseGroup();
        group.gid = json.optString("groupId", null);
        group.nickname = json.optString("nickname", null);
        group.avatarUrl = json.optString("avatarUrl", null);
        group.description = json.optString("description", null);
        group.master = json.optString("master", null);
        group.memberCapability = json.optInt("memberCapability");
        return group;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", gid);
            json.put("nickname", nickname);
            json.put("avatarUrl", avatarUrl);
            json.put("description", description);
            json.put("master", master);
            json.put("memberCapability", memberCapability);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getGid() {
        return gid;
    }

    public BaseGroup setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseGroup setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public BaseGroup setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BaseGroup setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getMaster() {
        return master;
    }

    public BaseGroup setMaster(String master) {
        this.master = master;
        return this;
    }

    public int getMemberCapability() {
        return memberCapability;
    }

    public BaseGroup setMemberCapability(int memberCapability) {
        this.memberCapability = memberCapability;
        return this;
    }
}
