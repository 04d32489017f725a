/*
 * Stand-in for the ad SDK's init parameters (the maker's ad engine, not rebuilt): what
 * CubeManager.initCupid hands over about the app, the device and the screen.
 */
package com.norvabex.cupid.model;

public class CupidInitParam {
    public final int product;
    public final int client;
    public final String qiyiId;
    public final String deviceId;
    public final String dbPath;
    public final String appVersion;
    public final int screenWidth;
    public final int screenHeight;
    public final int densityDpi;
    public final String osVersion;
    public final String sdkVersion;
    public final String deviceName;
    public final String extra;
    public final String extraJson;

    public CupidInitParam(int product, int client, String qiyiId, String deviceId, String dbPath,
                          String appVersion, int screenWidth, int screenHeight, int densityDpi,
                          String osVersion, String sdkVersion, String deviceName, String extra,
                          String extraJson) {
        this.product = product;
        this.client = client;
        this.qiyiId = qiyiId;
        this.deviceId = deviceId;
        this.dbPath = dbPath;
        this.appVersion = appVersion;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.densityDpi = densityDpi;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.deviceName = deviceName;
        this.extra = extra;
        this.extraJson = extraJson;
    }
}
