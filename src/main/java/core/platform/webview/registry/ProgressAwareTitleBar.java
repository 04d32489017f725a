package core.platform.webview.registry;

import android.app.Activity;

/** A title bar of a web page that shows the page's load progress. */
public interface ProgressAwareTitleBar {
    void onProgressChanged(Activity page, int progress);
}
