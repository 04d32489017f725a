package wechat;

/**
 * The WeChat app id and debug switch that the WeChat entry screen registers with; one shared
 * instance, filled in before the screen starts.
 */
public class WXEntryConfig {
    public String appId = "";
    public boolean debug;

    public static class Holder {
        public static final WXEntryConfig INSTANCE = new WXEntryConfig();
    }
}
