package com.iqiyi.hcim.entity;

/**
 * The device a user signs in to the IM server from. Empty optional fields are left out of the
 * auth packet.
 */
public class ImDevice {

    public String deviceId;
    public String deviceIdV1;
    public String deviceModel;
    public String platform;
    public String pushToken;
    public String pushDeviceId;
    public String deviceName;
    public String os;

    public String getDeviceId() {
        return deviceId;
    }

    public ImDevice setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceIdV1() {
        return deviceIdV1;
    }

    public ImDevice setDeviceIdV1(String deviceIdV1) {
        this.deviceIdV1 = deviceIdV1;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public ImDevice setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public ImDevice setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPushToken() {
        return pushToken;
    }

    public ImDevice setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public String getPushDeviceId() {
        return pushDeviceId;
    }

    public ImDevice setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public ImDevice setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getOs() {
        return os;
    }

    public ImDevice setOs(String os) {
        this.os = os;
        return this;
    }
}
