package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored message as the history service returns it, with the message it holds. Items carrying
 * an "itype" of "revoke" hold a RevokeCommand, other items a plain message.
 */
public class HistoryMessage {

    public final BaseMessage baseMessage;

    public HistoryMessage(BaseMessage baseMessage) {
        this.baseMessage = baseMessage;
    }

    public BaseMessage getBaseMessage() {
        return baseMessage;
    }

    public static HistoryMessage fill(JSONObject json, String protocol, String receiver) {
        String body = json.optString("content", json.optString("body", ""));
        BaseMessage message = null;
        try {
            JSONObject content = new JSONObject(body);
            if ("revoke".equals(content.optString("itype"))) {
                message = RevokeCommand.fill(content);
            }
        } catch (Exception ignored) {
            // not JSON: a plain message
        }
        if (message == null) {
            message = new BaseMessage(body);
        }
        fillCommon(message, json, protocol, receiver);
        return new HistoryMessage(message);
    }

    /** The fields every stored item carries; "to" falls back to the receiver of the request. */
    public static void fillCommon(BaseMessage message, JSONObject json, String protocol, String receiver) {
        message.setMessageId(json.optString("messageId", json.optString("msgId", null)));
        message.setFrom(json.optString("from", null));
        message.setTo(json.optString("to", receiver));
        long gid = json.optLong("groupId", json.optLong("gid"));
        if (gid > 0) {
            message.setGroupId(String.valueOf(gid));
        }
        message.setDate(json.optLong("date", json.optLong("createTime")));
        message.setStoreId(json.optLong("storeId"));
        message.setBusiness(json.optString("business", protocol));
        message.setFromCloudStore(true);
    }

    public static List<HistoryMessage> fillList(JSONArray array, String protocol, String receiver) {
        List<HistoryMessage> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(fill(json, protocol, receiver));
            }
        }
        return list;
    }
}
