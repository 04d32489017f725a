package common.view;

/** ViewUtils2 under the name that some of its callers use. */
public final class ViewUtils extends ViewUtils2 {
    private ViewUtils() {
    }
}
