package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter SDK's method channel (the Flutter SDK is not served by a registry):
 * a named channel on a messenger whose handler answers the calls from the Flutter side through
 * a reply handle.
 */
public class MethodChannel {

    /** The answer to one call: success hands the value back to the caller. */
    public interface Result {
        void success(Object result);
    }

    /** Answers the calls that arrive on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Replaces any handler already on this channel; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }
}
