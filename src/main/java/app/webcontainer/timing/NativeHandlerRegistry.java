/*
 * Maps action names to sets of handlers, which JsBridge looks up by the function name a page
 * calls. A single instance, created lazily in a synchronized getInstance, holds the map.
 */
package app.webcontainer.timing;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class NativeHandlerRegistry {

    public static interface Handler2 {
        void handle(Activity activity, QYWebviewCorePanel panel, JSONObject message, JsCallback callback);
    }

    public static NativeHandlerRegistry instance;
    public HashMap<String, Set<Handler2>> handlers = null;

    public static synchronized NativeHandlerRegistry getInstance() {
        if (instance == null) {
            instance = new NativeHandlerRegistry();
        }
        return instance;
    }

    public NativeHandlerRegistry() {
        handlers = new HashMap<String, Set<Handler2>>();
    }

    public boolean unregister(String action, Handler2 handler) {
        if (action == null || handler == null || handlers.get(action) == null) {
            // Returns true whenever the action has a set, even if the handler was not in it; a set
            // emptied this way stays in the map.
            return false;
        }
        handlers.get(action).remove(handler);

        return true;
    }

    public boolean register(String action, Handler2 handler) {
        if (action == null || handler == null) {
            return false;
        }
        Set<Handler2> set = handlers.get(action);
        if (set == null) {
            // A HashSet keeps one entry per equal handler, so registering the same handler twice
            // for an action runs it only once.
            set = new HashSet<Handler2>();
        }
        set.add(handler);
        handlers.put(action, set);
        return true;
    }

}
