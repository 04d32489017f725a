package app.web.bridge.api.handler;

/** A handler of bridge calls that a handler set holds. */
public interface CallHandler {
}
