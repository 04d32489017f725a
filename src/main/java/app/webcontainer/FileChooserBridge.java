/*
 * Bridge object through which page script asks whether a custom file chooser is supported and
 * opens one through the owning WebChromeFileChooser, setting its acceptType first.
 */
package app.webcontainer;

import android.webkit.JavascriptInterface;

public class FileChooserBridge {
    public int chooserState = 0;
    public final Object stateLock = new Object();
    public WebChromeFileChooser panel = null;
    
    public FileChooserBridge(WebChromeFileChooser panel) {
        super();
        this.panel = panel;
        
    }
    
    /**
     * Only the first call takes effect. The check and the write share stateLock, so concurrent
     * bridge calls cannot both replace the initial 0.
     */
    public void setStateOnce(int state) {
        synchronized (stateLock) {
            if (chooserState == 0) {
                chooserState = state;
            }
        }
    }
    
    @JavascriptInterface
    public boolean isSupport() {
        return chooserState == 1;
    }

    @JavascriptInterface
    public void openCustomFileChooser() {
        openCustomFileChooser("image/*", null);
    }

    @JavascriptInterface
    public void openCustomFileChooser(String acceptType, String filter) {
        // Records -1 unless a state was set earlier. Only an earlier setStateOnce(1) makes
        // isSupport true here, and then the method returns without opening the chooser.
        setStateOnce(-1);
        if (isSupport()) {
            return;
        }
        if (panel != null) {
            panel.acceptType = acceptType;
            if (panel.webviewPanel.mHostActivity.getApplicationContext() != null) {
                panel.startFileChooser(6427);
            }
        }
    }
}
