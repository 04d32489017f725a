/*
 * Bundles statistic field names as public mutable strings, each initialized from a StatKeys
 * constant whenever an instance is created, plus a marker for invalid values.
 */
package app.stat.params;

import app.stat.StatKeys;

public class StatParams {
    public String sessionKey = StatKeys.sessionKey;
    public String userKey = StatKeys.userKey;
    public String platformKey = StatKeys.platformKey;
    public String versionKey = StatKeys.versionKey;
    public String deviceKey = StatKeys.deviceKey;
    public String networkKey = StatKeys.networkKey;
    public String timeKey = StatKeys.timeKey;
    public String bizKey = StatKeys.bizKey;
    public String channelKey = StatKeys.channelKey;
    public String eventKey = StatKeys.eventKey;
    public String actionKey = StatKeys.actionKey;
    /**
     * The one field set from a literal rather than StatKeys; subclasses such as PlayStatParams
     * inherit this "-999" marker.
     */
    public String invalidValue = "-999";
    public String pageKey = StatKeys.pageKey;
    public String blockKey = StatKeys.blockKey;
    public String rseatKey = StatKeys.rseatKey;
    public String ctypeKey = StatKeys.ctypeKey;
    public String aidKey = StatKeys.aidKey;
    public String tvidKey = StatKeys.tvidKey;
    public String uidKey = StatKeys.uidKey;
}
