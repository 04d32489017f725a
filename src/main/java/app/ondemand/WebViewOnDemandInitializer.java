/*
 * Logs that an on-demand initializer run started, then logs that the default initializer does
 * nothing. No Initializer is invoked, and defaultInitializer is an empty implementation of the
 * empty Initializer interface.
 */
package app.ondemand;

import webview.util.WebViewHelper;

/**
 * Class used to trigger on demand initializer.
 */
public class WebViewOnDemandInitializer {

    public static final Initializer defaultInitializer = new Initializer() {
            
        };
    
    public interface Initializer {
    }
    
    /**
     * Used to run on-demand Initializer
     */
    public static void runOnDemandInitializer() {
        WebViewHelper.logInfo("WebViewOnDemandInitializer", "Run on-demand initializer.");
        
        try {
            WebViewHelper.logInfo("WebViewOnDemandInitializer", "Default on-demand initializer is running. Do nothing.");
        } catch (Exception e) {
            WebViewHelper.logInfo("WebViewOnDemandInitializer", "Fail to run on-demand initializer.");
        }
    }
}
