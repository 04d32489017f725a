/*
 * Contract a web view host fulfils: launching activities, loading and reloading pages, reading
 * page values and cookies, showing toasts, switching page mode, and reporting events with
 * category, action, label, description and value.
 */
package webview.host;

import android.app.Activity;

public interface WebViewHost {
    void launchActivity(Activity activity, int type);

    void loadUrl(String url);

    String getPageValue(String key);

    void showToast(String msg);

    void setPageMode(int mode);

    void reload();

    boolean isShowing();

    void refresh();

    boolean reportEvent(String category, String action, String label,
                        String desc, long value);

    String getCookie(String key);

    boolean isAvailable();
}
