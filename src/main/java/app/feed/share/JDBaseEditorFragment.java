/*
 * Activity base that closes itself whenever LoginManager.instance reports it is not initialized,
 * checking once after creation and again each time a fragment attaches.
 */
package app.feed.share;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.editor.LoginManager;

public class JDBaseEditorFragment extends BaseActivity {
    public static final void ensureNleReady(JDBaseEditorFragment activity) {
        activity.checkNleInitialized();
    }

    // Closes the screen when the NLE engine is not ready yet
    public final void checkNleInitialized() {
        if (!LoginManager.instance.isInitialized()) {
            Log.e("JDBaseEditorFragment", String.valueOf(getClass()) + " : NLE hasn't been initialized");
            finish();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        checkNleInitialized();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and with recursion on, so the callbacks also see nested
        // fragments and any fragments that super.onCreate restores.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new PreCreateLifecycleCallbacks(this), true);
        super.onCreate(savedInstanceState);
        checkNleInitialized();
    }
}
