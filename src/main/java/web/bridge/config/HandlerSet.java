/*
 * Groups six publicly assignable handler and listener references into one object with no logic of
 * its own, so a single value can carry the bridge, call, option, result and launch-app listeners
 * together. The two nested classes are empty implementations of the bridge message and event
 * interfaces.
 */
package web.bridge.config;

import webview.bridge.BridgeEvent;
import app.web.bridge.api.handler.BridgeHandler;
import webview.bridge.BridgeMessage;
import webview.bridge.BridgeOption;
import webview.bridge.BridgeResult;
import app.web.bridge.api.handler.CallHandler;
import app.modules.webview.event.listener.LaunchAppResolvedListener;
import app.modules.webview.event.listener.LaunchAppResultListener;

/**
 * bridge handlers
 */
public class HandlerSet {
    public BridgeHandler bridgeHandler;
    public CallHandler callHandler;
    public BridgeOption eventHandler;
    public BridgeResult pluginHandler;
    public LaunchAppResolvedListener launchAppResolvedListener;
    public LaunchAppResultListener launchAppResultListener;

    public static class NoOpHandler implements BridgeMessage {
    }

    public static class DefaultHandler2 implements BridgeEvent {
    }
}
