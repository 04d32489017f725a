package io.flutter.plugin.common;

/**
 * Stand-in for a Flutter method call (the Flutter SDK is not served by a registry): the name of
 * the method the Dart side asks for and its arguments.
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
