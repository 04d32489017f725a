package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored messages and commands of one conversation (a user or a group), as the history
 * service returns them.
 */
public class HistorySession {

    public String sessionId;
    public boolean group;
    public List<HistoryMessage> historyMessageList = new ArrayList<>();
    public List<HistoryCommand> historyCommandList = new ArrayList<>();

    public static List<HistorySession> fillList(JSONArray array, String protocol, String receiver) {
        List<HistorySession> sessions = new ArrayList<>();
        if (array == null) {
            return sessions;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            HistorySession session = new HistorySession();
            long gid = json.optLong("groupId", json.optLong("gid"));
            session.group = gid > 0;
            session.sessionId = session.group ? String.valueOf(gid) : json.optString("sessionId", json.optString("from", null));
            session.historyMessageList = HistoryMessage.fillList(json.optJSONArray("messages"), protocol, receiver);
            session.historyCommandList = HistoryCommand.fillList(json.optJSONArray("commands"), protocol, receiver);
            sessions.add(session);
        }
        return sessions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isGroup() {
        return group;
    }

    public List<HistoryMessage> getHistoryMessageList() {
        return historyMessageList;
    }

    public List<HistoryCommand> getHistoryCommandList() {
        return historyCommandList;
    }
}
