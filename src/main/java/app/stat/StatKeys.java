package app.stat;

/**
 * The key names of a stat record's fields, as the pingbacks send them (t, rpage, block, rseat, r,
 * aid and so on). StatParams copies them into each record, which carries them with its values.
 */
public final class StatKeys {
    public static final String sessionKey = "sid";
    public static final String userKey = "pu";
    public static final String platformKey = "p1";
    public static final String versionKey = "v";
    public static final String deviceKey = "u";
    public static final String networkKey = "net_work";
    public static final String timeKey = "tm";
    public static final String bizKey = "biz";
    public static final String channelKey = "channel";
    public static final String eventKey = "t";
    public static final String actionKey = "a";
    public static final String pageKey = "rpage";
    public static final String blockKey = "block";
    public static final String rseatKey = "rseat";
    public static final String ctypeKey = "ctype";
    public static final String aidKey = "aid";
    public static final String tvidKey = "r";
    public static final String uidKey = "upid";
    public static final String extraKey = "extra";

    private StatKeys() {
    }

    /** The first extra value of a play record: none until a record sets it. */
    public static String primaryExtra() {
        return "";
    }

    /** The second extra value of a play record: none until a record sets it. */
    public static String secondaryExtra() {
        return "";
    }
}
