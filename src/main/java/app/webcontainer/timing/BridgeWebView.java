/*
 * Hosts a WebView that exposes a JsBridge to page script, runs script strings for native code, and
 * turns a still tap into a page click. Touch handling keeps per-gesture state in startX, startY
 * and moved: a down event resets it, a move may set moved, and an up event acts only while moved
 * is false. Scroll offsets go to an optional callback after the base handling.
 */
package app.webcontainer.timing;

import android.content.Context;
import android.view.MotionEvent;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.core.WebViewCore;

import org.json.JSONObject;

import app.bridge.event.WebViewEventDispatcher;
import app.bridge.listener.ViewClickListener;
import webview.util.WebViewHelper;
import app.bridge.plugin.ClickRedirectListener;
import app.webcontainer.observer.ClickObservable;

public class BridgeWebView extends WebViewCore {

    public QYWebviewCorePanel panel = null;

    public JsBridge jsBridgeHandler = null;

    public BridgeWebView(Context context) {
        super(context, null, 0);
        // If JsBridge throws because an argument is null, the error is only logged and
        // jsBridgeHandler stays null, so page script gets no bridge object and getJsBridgeHandler
        // returns null.
        try {
            jsBridgeHandler = new JsBridge(context, this);
            this.addJavascriptInterface(jsBridgeHandler, "__$$$_native_call_");
        } catch (Exception e) {
            WebViewHelper.logWithTag("QYWebviewCore", e.getMessage());
        }
    }

    public void evaluateJs(String script) {
        WebViewHelper.logInfo("QYWebviewCore",
                "callJS: " + script);

        // evaluateJavascript is tried first; if it throws, the script runs instead as a
        // javascript: URL, which gives no result back.
        try {
            this.evaluateJavascript(script, null);
        } catch (Exception e) {
            this.loadUrl("javascript:" + script);
        }
    }

    public void setBridgerBundle(LegacyRegistry bridgerBundle) {
        // The bundle is not used.
    }

    public float startX;
    public float startY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // 当手指按下的时候
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            WebViewHelper.logInfo("QYWebviewCore", "startX -->" + startX + ", startY -->" + startY);
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The threshold is five pixels from the start point on either axis: a move from x 100
            // to 106 sets moved, while 100 to 104 with y unchanged does not.
            if ((event.getX() - startX > 5 || event.getX() - startX < -5) ||
                    (event.getY() - startY > 5 || event.getY() - startY < -5)) {
                float viewClickX = event.getRawX();
                float viewClickY = event.getRawY();
                moved = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // moved is cleared on every down event, so this holds only when every move in the
            // gesture stayed within five pixels of its start.
            if (!moved) {
                // A tap without movement counts as a click on the page
                if (clickListener != null) {
                    // Only listeners of type QYWebviewCorePanel.d may be set, because this cast is
                    // outside any try and throws for any other ClickListener.
                    QYWebviewCorePanel.d listener = (QYWebviewCorePanel.d) clickListener;
                    WebViewHelper.logDebug("QYWebviewCorePanel", "receive click event ");
                    listener.this$0.isValidClick = true;
                    CommonWebViewConfiguration webViewConfiguration = listener.this$0.webViewConfiguration;
                    if (webViewConfiguration != null) {
                        int configType = webViewConfiguration.C0;
                        // Observers are notified only for configuration values 0 and 11, while
                        // isValidClick above is set for every still tap.
                        if (configType == 0 || configType == 11) {
                            ClickObservable.INSTANCE.notifyObservers();
                            WebViewHelper.logDebug("QYWebviewCorePanel", "nodifyObservers");
                        }
                    }
                    WebViewEventDispatcher dispatcher = listener.this$0.webViewEventDispatcher;
                    WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchViewClickEvent");
                    ViewClickListener viewClickListener = dispatcher.viewClickListener;
                    if (viewClickListener != null) {
                        try {
                            // The cast is inside the try, so a listener of another type is only
                            // logged and result stays false.
                            ClickRedirectListener redirectListener = (ClickRedirectListener) viewClickListener;
                            BridgeWebView webview = redirectListener.panel.getWebview();
                            if (webview != null) {
                                // quote() turns the URL into a JSON string literal, so quotes or
                                // backslashes in it stay inside the assigned string.
                                webview.evaluateJs("window.location.href=" + JSONObject.quote(redirectListener.page.url));
                            }
                            result = true;
                        } catch (Exception e) {
                            WebViewHelper.logWithTag("WebViewEventDispatcher", "dispatchViewClickEvent error: ", e);
                        }
                    } else {
                        WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchViewClickEvent listener is null");
                    }
                }
            }
        }
        // The event is consumed only when a redirect ran without throwing. Every other case,
        // including all down and move events, goes to the base WebView handling.
        if (result) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public ClickListener clickListener;
    public boolean moved;

    public interface ClickListener {
    }

    public ScrollListener mOnScrollChangedCallback;

    public interface ScrollListener {
        void onScrolled(int l, int t);
    }

    public ScrollListener getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(
            final ScrollListener onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Despite its name, this sets the click listener that is read on ACTION_UP.
     */
    public void setOnkeyDownListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScrolled(l, t);
    }


    public JsBridge getJsBridgeHandler() {
        return jsBridgeHandler;
    }
}
