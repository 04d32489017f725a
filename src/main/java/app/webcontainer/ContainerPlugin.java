/*
 * Base class of web container plugins, with a public context and one hook per container event:
 * config change, code, creation, attach, page start and background set. Every hook is empty here,
 * so a subclass overrides only the events it cares about and inherits no-ops for the rest. The
 * class types that PluginRegistry stores are subclasses of this class.
 */
package app.webcontainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.webcontainer.timing.LegacyRegistry;

public class ContainerPlugin {
    /**
     * Public and null until a caller assigns it; no method in this class reads it.
     */
    public Context context = null;

    public void onConfigChanged(final QYWebContainer container, final QYWebContainerConf conf, final LegacyRegistry config) {

    }

    public void onCode(final QYWebContainer container, final int code) {

    }

    public void onCreate() {

    }

    public void onAttach(final QYWebContainer container) {

    }

    public void onPageStarted(final QYWebviewCorePanel panel, final WebView webView, final String url, final Bitmap bitmap) {

    }

    public void onBackgroundSet(final Drawable background) {

    }
}
