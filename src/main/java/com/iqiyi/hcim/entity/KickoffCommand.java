package com.iqiyi.hcim.entity;

import org.json.JSONObject;

/**
 * A command that ends this device's session because the account was signed out from elsewhere. Its body is the JSON content the server sent.
 */
public class KickoffCommand extends BaseCommand {

    public KickoffCommand(String body) {
        super(body);
    }

    public static KickoffCommand fill(JSONObject json) {
        return new KickoffCommand(json == null ? "" : json.toString());
    }
}
