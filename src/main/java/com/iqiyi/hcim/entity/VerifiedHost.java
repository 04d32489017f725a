/*
 * Holds a verification flag and a host list parsed from a JSON object by fill, which sets each
 * value only when its key is present and non-null, so missing keys leave false and null.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifiedHost {

    public boolean mIsVerify;
    public List<String> mIpList;

    public static VerifiedHost fill(JSONObject json) {
        VerifiedHost verifiedHost = new VerifiedHost();

        if (!json.isNull("valid")) {
            verifiedHost.setVerify(json.optBoolean("valid"));
        }

        if (!json.isNull("hosts")) {
            verifiedHost.setIpList(fillHosts(json.optJSONArray("hosts")));
        }

        return verifiedHost;
    }

    /**
     * Turns each array element into a string by position; a null array and an empty array both
     * yield null, so callers see null rather than an empty list.
     */
    public static List<String> fillHosts(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> ipList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String ip = array.optString(i);
            ipList.add(ip);
        }
        return ipList.isEmpty() ? null : ipList;
    }

    public List<String> getIpList() {
        return mIpList;
    }

    public boolean isVerify() {
        return mIsVerify;
    }

    public VerifiedHost setIpList(List<String> ipList) {
        mIpList = ipList;
        return this;
    }

    public VerifiedHost setVerify(boolean verify) {
        mIsVerify = verify;
        return this;
    }

}
