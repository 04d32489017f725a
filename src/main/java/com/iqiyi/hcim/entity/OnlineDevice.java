package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A device the account is signed in on: its id, platform, name and when it signed in. */
public class OnlineDevice {

    public String deviceId;
    public String platform;
    public String deviceName;
    public long loginTime;

    public static List<OnlineDevice> fillList(JSONArray array) {
        List<OnlineDevice> devices = new ArrayList<>();
        if (array == null) {
            return devices;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            OnlineDevice device = new OnlineDevice();
            device.deviceId = json.optString("deviceId", null);
            device.platform = json.optString("platform", null);
            device.deviceName = json.optString("deviceName", null);
            device.loginTime = json.optLong("loginTime");
            devices.add(device);
        }
        return devices;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
