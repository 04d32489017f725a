package shared.module.router.ids;

/**
 * Layout resource ids (R.layout) under the names this code uses.
 */
public final class LayoutIds {
    public static final int activity_router_transition = com.iqiyi.jiandan.R.layout.activity_router_transition;

    private LayoutIds() {
    }
}
