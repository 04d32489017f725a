/*
 * Marks history requests as private: both perform methods add privacy=private and then defer to
 * the base versions, which add version and send.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import app.net.FingerAuthManager;

import org.json.JSONObject;

public class PrivacyHistoryService extends HistoryServiceImple {

    public static HistoryServiceApi getInstance() {
        return PrivacyHistoryServiceHolder.instance;
    }

    /**
     * Endpoints that bypass performGetRequest, such as conversation sync, are sent without this
     * flag.
     */
    @Override
    public JSONObject performGetRequest(String suffixUrl, Bundle params) {
        params.putString("privacy", "private");
        return super.performGetRequest(suffixUrl, params);
    }

    @Override
    public JSONObject performPostRequest(String suffixUrl, FingerAuthManager.Builder params) {
        params.put("privacy", "private");
        return super.performPostRequest(suffixUrl, params);
    }

    //单例实现
    public static class PrivacyHistoryServiceHolder {
        public static final PrivacyHistoryService instance = new PrivacyHistoryService();
    }
}
