package app.common;

import share.util.ShareUtils;

/** share.util.ShareUtils under the name that the share callbacks use. */
public final class ShareCommonUtils extends ShareUtils {
    private ShareCommonUtils() {
    }
}
