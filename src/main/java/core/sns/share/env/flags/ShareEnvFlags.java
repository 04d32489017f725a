package core.sns.share.env.flags;

/** Switches of the share environment. */
public final class ShareEnvFlags {
    /** Lets the Weibo share start without an app key (test builds). */
    public static boolean skipKeyCheck = false;

    private ShareEnvFlags() {
    }
}
