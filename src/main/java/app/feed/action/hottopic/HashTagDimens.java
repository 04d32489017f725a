package app.feed.action.hottopic;

/**
 * Dimension resource ids (R.dimen) under the names this code uses.
 */
public final class HashTagDimens {
    public static final int topPadding = com.iqiyi.jiandan.R.dimen.topPadding;

    private HashTagDimens() {
    }
}
