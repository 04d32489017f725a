package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which stored messages of one conversation to fetch: the conversation (user or group id), the
 * store id to go back from, and how many. toString is the JSON object the history calls send.
 */
public class HistoryParam {

    public long id;
    public long storeId;
    public int count;

    public HistoryParam(long id, long storeId, int count) {
        this.id = id;
        this.storeId = storeId;
        this.count = count;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("storeId", storeId);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
