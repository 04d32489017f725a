/*
 * Lists the push channels, each with a numeric value equal to its ordinal and with mutable
 * settings: key, id, secret, message handler and a channel flag. Some constants override
 * getPermissionCheckList or getMetaDataList to name the manifest permissions or meta-data entries
 * that should be checked; the others return null. toString writes a constant's settings as JSON
 * and valueOfJson reads them back onto the matching constant. Because each enum constant is a
 * single shared instance, the setters and valueOfJson change state seen by every holder of that
 * constant.
 */
package com.iqiyi.pushservice;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constant's mValue equals its ordinal, from 0 to 10. valueOfJson depends on this when it
 * indexes values(), so new constants must keep the two equal.
 */
public enum PushType {
    ERROR_PUSH_TYPE(0),
    MI_PUSH(1) {
        @Override
        public String[] getPermissionCheckList() {
            // The permission is reported only on API level 23 and above; below that the method
            // returns null, like the default.
            if (Build.VERSION.SDK_INT >= 23) {
                return new String[]{"com.iqiyi.pushdemo.permission.MIPUSH_RECEIVE"};
            }
            return null;
        }
    },
    HW_PUSH(2) {
        @Override
        public String[] getMetaDataList() {
            return new String[]{"com.huawei.hms.client.appid"};
        }

        @Override
        public String[] getPermissionCheckList() {
            return new String[]{"android.permission.VIBRATE"};
        }
    },
    TIGASE_PUSH(3) {
        // Overrides the flag, so this constant is always a Qiyi channel no matter what
        // mQiyiChannel holds, and toString writes true for it.
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    FLYME_PUSH(4) {
        @Override
        public String[] getPermissionCheckList() {
            return new String[]{"com.iqiyi.pushdemo.push.permission.MESSAGE", "com.iqiyi.pushdemo.permission.C2D_MESSAGE"};
        }
    },
    FXC_PUSH(5),
    OP_PUSH(6),
    @Deprecated
    PEC(7) {
        @Override
        public boolean isQiyiChannel() {
            return true;
        }
    },
    VIVO_PUSH(8) {
        @Override
        public String[] getMetaDataList() {
            return new String[]{"com.vivo.push.api_key", "com.vivo.push.app_id"};
        }
    },
    DEVICE_SIGNAL_PUSH(9),
    NEXUS_PUSH(10);

    /**
     * These public fields live on shared constants and are written without synchronization.
     */
    public String id;
    public String key;
    public IPushMessageHandler messageHandler;
    public String[] metaDataNameList;
    public String[] permissionCheckList;
    public String secret;
    public boolean mQiyiChannel;
    public int mValue;

    private PushType(int value) {
        this.mQiyiChannel = false;
        this.mValue = value;
    }

    /**
     * A missing or non-integer "value" leaves ERROR_PUSH_TYPE with its fields unchanged. A value
     * outside 0–10 throws ArrayIndexOutOfBoundsException, which this catch does not handle.
     */
    public static PushType valueOfJson(JSONObject jsonObject) {
        PushType pushType = ERROR_PUSH_TYPE;
        try {
            int value = jsonObject.getInt("value");
            pushType = values()[value];
            // The opt calls fill in defaults: a missing flag becomes false and a missing key, id
            // or secret becomes "" rather than null, so reloading overwrites any earlier values.
            pushType.mQiyiChannel = jsonObject.optBoolean("isQiyiChannel");
            pushType.key = jsonObject.optString("key");
            pushType.id = jsonObject.optString("id");
            pushType.secret = jsonObject.optString("secret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pushType;
    }

    /**
     * Null means there is no meta-data to check; HW_PUSH and VIVO_PUSH override this.
     */
    public String[] getMetaDataList() {
        return null;
    }

    public String getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public IPushMessageHandler getMessageHandler() {
        return this.messageHandler;
    }

    /**
     * Null means there is no permission to check; MI_PUSH, HW_PUSH and FLYME_PUSH override this.
     */
    public String[] getPermissionCheckList() {
        return null;
    }

    public String getSecret() {
        return this.secret;
    }

    public boolean isQiyiChannel() {
        return this.mQiyiChannel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessageHandler(IPushMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * The JSON holds only what valueOfJson reads back, and messageHandler is not included. For
     * example, MI_PUSH with key "k" and no id or secret gives
     * {"key":"k","isQiyiChannel":false,"value":1}, because put drops the null values.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", this.key);
            jsonObject.put("id", this.id);
            jsonObject.put("secret", this.secret);
            // Calls the method rather than reading the field so that the overrides in TIGASE_PUSH
            // and PEC apply.
            jsonObject.put("isQiyiChannel", isQiyiChannel());
            jsonObject.put("value", this.mValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public int value() {
        return this.mValue;
    }
}
