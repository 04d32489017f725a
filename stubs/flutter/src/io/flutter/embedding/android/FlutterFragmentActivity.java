package io.flutter.embedding.android;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter embedding's host activity (the Flutter SDK is not served by a
 * registry): it makes the screen's engine and lets the subclass configure it, as the real one
 * does before the Dart side starts. No Dart code runs, so the screen stays empty.
 */
public class FlutterFragmentActivity extends FragmentActivity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /** The subclass registers its plugins and method channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine made in onCreate; null before it. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
