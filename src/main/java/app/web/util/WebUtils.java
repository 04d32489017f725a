package app.web.util;

import share.util.ShareUtils;

/** The web code's color and JSON helpers, which {@link ShareUtils} holds. */
public class WebUtils extends ShareUtils {
}
