// Stand-in for the ad SDK's init record (see stubs/cupid/src/com/norvabex/cupid/Cupid.java): the
// client facts the cube init passes, kept as given.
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
    public final String clientVersion;
    public final String deviceName;
    public final String extra;
    public final Object extraInfo;

    public CupidInitParam(int product, int client, String qiyiId, String deviceId, String dbPath,
                          String appVersion, int screenWidth, int screenHeight, int densityDpi,
                          String osVersion, String clientVersion, String deviceName, String extra,
                          Object extraInfo) {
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
        this.clientVersion = clientVersion;
        this.deviceName = deviceName;
        this.extra = extra;
        this.extraInfo = extraInfo;
    }
}
