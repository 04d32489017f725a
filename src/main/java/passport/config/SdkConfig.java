package passport.config;

/**
 * The ids and keys the host app gives the passport: those of the phone operators' one-key
 * login SDKs (China Mobile, Unicom, Telecom) and of QQ and Weibo sign-in. Empty (QQ: the
 * placeholder id) until it does, which leaves those ways of signing in off.
 */
public class SdkConfig {
    public String appId = "";
    public String appKey = "";
    public String cmccAppId = "";
    public String cuccAppId = "";
    public String cuccAppKey = "";
    public String cuccAppSecret = "";
    public String ctccAppId = "";
    public String ctccAppKey = "";
    public String ctccAppSecret = "";
    public String qqAppId = "YOUR_QQ_APP_ID";
    public String weiboAppKey = "";
    public String platformCode = "";
}
