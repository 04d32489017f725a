package com.iqiyi.hcim.service.conn;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * Told when the IM session starts (signed in), stops (signed out) or fails, and why.
 */
public interface ImConnectionCallback {

    enum Code {
        AUTH_FAILED,
        OTHER;

        public String message;

        public String getMessage() {
            return message;
        }

        public Code setMessage(String message) {
            this.message = message;
            return this;
        }
    }

    void onSessionStart(ImLoginInfo loginInfo, ImDevice device);

    void onSessionStop();

    void onSessionError(Code code);
}
