// Stand-in for China Mobile's one-tap sign-in SDK (not served by a registry): its result listener.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
