package app.webview.share;

/**
 * What the host does with a page's share: the item the page set and where the share started.
 */
public abstract interface WebViewShareCallback
{
    void onShare(WebViewShareItem item, String mTopViewkey);
}
