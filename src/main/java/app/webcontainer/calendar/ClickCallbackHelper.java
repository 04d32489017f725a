/*
 * A single shared instance holds a public list of ClickCallback listeners, and notifyClick runs
 * each listener's onClick in list order, then logs its tag.
 */
package app.webcontainer.calendar;

import java.util.ArrayList;
import java.util.List;

import webview.util.WebViewHelper;

public class ClickCallbackHelper {

    public static final ClickCallbackHelper INSTANCE = new ClickCallbackHelper();

    public List<ClickCallback> listeners = new ArrayList<>();

    public void notifyClick() {
        for (ClickCallback callback : listeners) {
            callback.onClick();
            // A null tag from the default getTag is logged as the text null.
            WebViewHelper.logDebug("WebClickBtnCallbackHelpler", callback.getTag() + "receive click event");
        }
    }
}
