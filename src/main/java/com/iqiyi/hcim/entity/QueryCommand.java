package com.iqiyi.hcim.entity;

import org.json.JSONObject;

/**
 * A command that asks the client to pull messages from the server; the SDK handles it itself. Its body is the JSON content the server sent.
 */
public class QueryCommand extends BaseCommand {

    public QueryCommand(String body) {
        super(body);
    }

    public static QueryCommand fill(JSONObject json) {
        return new QueryCommand(json == null ? "" : json.toString());
    }
}
