/*
 * Shared list of ClickResultCallback observers that notifyObservers calls in insertion order with
 * one integer.
 */
package app.webcontainer.calendar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import webview.util.WebViewHelper;

public class FeedbackObservers {
    public List<ClickResultCallback> observers = new ArrayList<>();
    public static final FeedbackObservers INSTANCE = new FeedbackObservers();

    public void notifyObservers(int intValue) {
        // An exception thrown by any observer is logged and stops delivery to the observers after
        // it in the list.
        try {
            Iterator<ClickResultCallback> it = observers.iterator();
            while (it.hasNext()) {
                it.next().onResult(intValue);
            }
        } catch (Exception e) {
            WebViewHelper.logWithTag("FeedBackWebClickBtnCallbackHelpler", "nodifyObservers ", e);
        }
    }
}
