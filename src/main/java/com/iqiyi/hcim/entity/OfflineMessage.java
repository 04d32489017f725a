package com.iqiyi.hcim.entity;

import org.json.JSONObject;

import java.util.List;

/**
 * What arrived while the user was offline: the private and group conversations, the commands of
 * each, the revoked messages, and the date tag to ask from next time.
 */
public class OfflineMessage {

    public String dateTag;
    public List<HistorySession> privateMessages;
    public List<HistorySession> groupMessages;
    public List<HistorySession> privateCommands;
    public List<HistorySession> groupCommands;
    public List<HistoryMessage> historyRevokes;

    public static OfflineMessage fill(JSONObject json) {
        OfflineMessage offline = new OfflineMessage();
        String protocol = json.optString("protocol");
        String receiver = json.optString("receiver");
        offline.dateTag = json.optString("dateTag", null);
        offline.privateMessages = HistorySession.fillList(json.optJSONArray("privates"), protocol, receiver);
        offline.groupMessages = HistorySession.fillList(json.optJSONArray("groups"), protocol, receiver);
        offline.privateCommands = HistorySession.fillList(json.optJSONArray("privateCommands"), protocol, receiver);
        offline.groupCommands = HistorySession.fillList(json.optJSONArray("groupCommands"), protocol, receiver);
        offline.historyRevokes = HistoryMessage.fillList(json.optJSONArray("revokes"), protocol, receiver);
        return offline;
    }

    public String getDateTag() {
        return dateTag;
    }

    public List<HistorySession> getPrivateMessages() {
        return privateMessages;
    }

    public List<HistorySession> getGroupMessages() {
        return groupMessages;
    }

    public List<HistorySession> getPrivateCommands() {
        return privateCommands;
    }

    public List<HistorySession> getGroupCommands() {
        return groupCommands;
    }

    public List<HistoryMessage> getHistoryRevokes() {
        return historyRevokes;
    }
}
