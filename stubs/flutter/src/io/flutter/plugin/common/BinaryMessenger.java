package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter messenger (the Flutter SDK is not served by a registry): where the
 * method channels keep their handlers, by channel name.
 */
public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
