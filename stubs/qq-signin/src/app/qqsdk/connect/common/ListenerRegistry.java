/*
 * Stand-in for the QQ Open SDK's listener registry (the SDK is not served by any registry): keeps
 * the listener waiting for each request code or action.
 */
package app.qqsdk.connect.common;

import java.util.HashMap;
import java.util.Map;

import shared.tencent.client.TencentListener;

public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final Map<Integer, TencentListener> byRequestCode = new HashMap<>();
    private final Map<String, TencentListener> byAction = new HashMap<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized TencentListener putListener(int requestCode, TencentListener listener) {
        return byRequestCode.put(requestCode, listener);
    }

    /** Returns the listener that was registered under the action before, if any. */
    public synchronized TencentListener putActionListener(String action, TencentListener listener) {
        return byAction.put(action, listener);
    }
}
