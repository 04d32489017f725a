package core.share.helper;

import share.util.ShareUtils;

/** Share result toasts and reports, which {@link ShareUtils} holds, and the last failure reason. */
public class ShareResultHelper extends ShareUtils {
    /** Why the last share could not start, e.g. "url_empty"; "" when it did. */
    public static String failReason = "";
}
