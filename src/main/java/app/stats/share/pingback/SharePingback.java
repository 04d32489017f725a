package app.stats.share.pingback;

import share.util.ShareUtils;

/** The share statistics reports, which {@link ShareUtils} holds. */
public class SharePingback extends ShareUtils {
}
