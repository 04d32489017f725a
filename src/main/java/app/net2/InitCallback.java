package app.net2;

/**
 * interface for http manager initialized
 */
public interface InitCallback {
	/**
	 * callback if http manager is ready!
	 */
	void onReady();
}
