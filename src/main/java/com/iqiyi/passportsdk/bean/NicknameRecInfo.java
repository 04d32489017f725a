/*
 * Pairs a recommended nickname with a type and builds a list of them from a JSON array. Object
 * elements supply "nickname" and "type" fields. Any other element is turned into its string form
 * and given the type "default_" followed by its array index.
 */
package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;

import fingerprint.core.FingerPrintUtils;

public class NicknameRecInfo {
    public static final String DEFAULT_PREFIX = "default_";
    public String nickName;
    public String type;

    public NicknameRecInfo(String nickName, String type) {
        this.nickName = nickName;
        this.type = type;
    }

    /**
     * A null array gives an empty list; ["abc", {"nickname":"x","type":"t"}] gives ("abc",
     * "default_0") and ("x", "t").
     */
    public static  List<NicknameRecInfo> getNicknameRecInfoList(JSONArray nicknames) {
        List<NicknameRecInfo> nicknameRecInfos = new ArrayList<>();
        if (nicknames == null)
            return nicknameRecInfos;
        JSONObject object;
        for (int i = 0; i < nicknames.length(); i++) {
            try {
                object = PassportHelper.getJsonObjectAt(nicknames,i);
                NicknameRecInfo nnn;
                if (object != null) {
                    nnn = new NicknameRecInfo(PassportHelper.getJsonString(object,"nickname"), PassportHelper.getJsonString(object,"type"));
                } else {
                    nnn = new NicknameRecInfo(String.valueOf(nicknames.get(i)), DEFAULT_PREFIX + i);
                }
                nicknameRecInfos.add(nnn);
            } catch (JSONException e) {
                FingerPrintUtils.logException(e);
            }
        }
        return nicknameRecInfos;
    }
}
