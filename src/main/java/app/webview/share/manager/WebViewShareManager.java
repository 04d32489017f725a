package app.webview.share.manager;

import java.util.HashMap;
import java.util.Map;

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

	/** Resources kept for particular pages (encoded URL to local file), looked up before the shared ones. */
	public final Map<String, String> specResources = new HashMap<>();

	public Map<String, String> prepareSpecResources() {
		return specResources;
	}
}
