package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter SDK's method channel (the Flutter SDK is not served by a registry):
 * the reply handle through which the app answers a call from the Flutter side.
 */
public class MethodChannel {

    /** The answer to one call: success hands the value back to the caller. */
    public interface Result {
        void success(Object result);
    }
}
