package com.iqiyi.hcim.entity;

import org.json.JSONObject;

/**
 * A notice that a user went offline. Its body is the JSON content the server sent.
 */
public class OfflineNotice extends BaseNotice {

    public OfflineNotice(String body) {
        super(body);
    }

    public static OfflineNotice fill(JSONObject json) {
        return new OfflineNotice(json == null ? "" : json.toString());
    }
}
