package app.push.register;

/** The push settings the app hands to the push task manager at start, and the token upload fields. */
public class PushConfig {
    public int appId;
    public int appCode;
    public String appVersion;
    public int platform;
    public String deviceId;
    public String qyid;
    public String quid;
    public String uid;
    public String version;
    public String osLang;
    public int regionSw;
    public int msgSw;
    public String ppMsgSw;
    public String signKey;
    public boolean permissionRequest;
    public boolean pecEnabled;
    public String huaweiAppId;
    public String oppoKey;
    public String oppoSecret;
    public String miAppId;
    public String miAppKey;
}
