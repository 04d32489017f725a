package app.webview.share;

/**
 * Marker interface with no methods; implementers need provide nothing.
 */
public abstract interface WebViewShareCallback
{
}
