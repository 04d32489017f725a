package account.callback;

/**
 * Hands a request's answer back to the page that asked for it.
 */
public interface ResultMarker {
    /** The area-code page that waits for the answer. */
    org.velreren.android.video.ui.account.areacode.AreaCodeListActivity getActivity();
}
