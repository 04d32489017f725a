package com.iqiyi.hcim.entity;

import org.json.JSONObject;

/**
 * A notice that a user came online. Its body is the JSON content the server sent.
 */
public class OnlineNotice extends BaseNotice {

    public OnlineNotice(String body) {
        super(body);
    }

    public static OnlineNotice fill(JSONObject json) {
        return new OnlineNotice(json == null ? "" : json.toString());
    }
}
