package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A recent contact: a user or a group, and when the user last talked with it. */
public class RecentRoster {

    public String id;
    public boolean group;
    public long time;

    public RecentRoster(String id, boolean group, long time) {
        this.id = id;
        this.group = group;
        this.time = time;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("type", group ? "group" : "user");
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
