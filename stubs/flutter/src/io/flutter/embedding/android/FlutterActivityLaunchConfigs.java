package io.flutter.embedding.android;

/**
 * Stand-in for the Flutter embedding's launch settings (the Flutter SDK is not served by a
 * registry): the background mode a Flutter screen starts with when the caller names none.
 */
public final class FlutterActivityLaunchConfigs {

    /** An opaque window behind the Flutter view. */
    public static final String DEFAULT_BACKGROUND_MODE = "opaque";

    private FlutterActivityLaunchConfigs() {
    }
}
