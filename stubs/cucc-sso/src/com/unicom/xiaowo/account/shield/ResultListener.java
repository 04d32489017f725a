// Stand-in for China Unicom's one-tap sign-in SDK (not served by a registry): its result listener.
package com.unicom.xiaowo.account.shield;

import org.json.JSONObject;

public interface ResultListener {
    void handleResultCode(int code, JSONObject result);
}
