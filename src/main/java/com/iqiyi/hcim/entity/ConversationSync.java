package com.iqiyi.hcim.entity;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of conversation sync: the conversations changed since the cursor, the cursor to ask
 * from next, and whether more pages follow.
 */
public class ConversationSync {

    public String platform;
    public long cursor;
    public boolean hasMore;
    public List<HistorySession> sessions;

    public static ConversationSync fill(JSONObject json, String platform) {
        ConversationSync sync = new ConversationSync();
        sync.platform = platform;
        sync.cursor = json.optLong("cursor");
        sync.hasMore = json.optBoolean("hasMore");
        sync.sessions = HistorySession.fillList(json.optJSONArray("conversations"), platform, json.optString("receiver"));
        return sync;
    }

    public long getCursor() {
        return cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<HistorySession> getSessions() {
        return sessions;
    }
}
