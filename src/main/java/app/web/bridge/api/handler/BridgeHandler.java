package app.web.bridge.api.handler;

/** A handler of bridge messages that a handler set holds. */
public interface BridgeHandler {
}
