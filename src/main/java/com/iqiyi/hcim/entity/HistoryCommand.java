package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored command as the history service returns it: a revoke command when its content says
 * so, else a custom command carrying the content.
 */
public class HistoryCommand {

    public final BaseCommand baseCommand;

    public HistoryCommand(BaseCommand baseCommand) {
        this.baseCommand = baseCommand;
    }

    public BaseCommand getBaseCommand() {
        return baseCommand;
    }

    public static List<HistoryCommand> fillList(JSONArray array, String protocol, String receiver) {
        List<HistoryCommand> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            String body = json.optString("content", json.optString("body", ""));
            BaseCommand command = null;
            try {
                command = RevokeCommand.fill(new JSONObject(body));
            } catch (Exception ignored) {
                // not JSON: a custom command
            }
            if (command == null) {
                command = new BaseCommand(body);
                command.setType(BaseMessage.Type.CUSTOM);
            }
            HistoryMessage.fillCommon(command, json, protocol, receiver);
            list.add(new HistoryCommand(command));
        }
        return list;
    }
}
