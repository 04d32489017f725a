package app.webview.share.manager;

public class WebViewShareManager
{
	public static WebViewShareManager instance;
	
	/**
	 * Lazy singleton; synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized WebViewShareManager getInstance()
	{
		if (instance == null) {
			instance = new WebViewShareManager();
		}
		return instance;
	}
}
