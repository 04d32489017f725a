package app.common.res;

/**
 * View id resource ids (R.id) under the names this code uses.
 */
public final class ViewIds {
    public static final int messageRedHot = com.iqiyi.jiandan.R.id.messageRedHot;

    private ViewIds() {
    }
}
