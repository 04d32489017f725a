/*
 * Fragment lifecycle hook. Whenever the FragmentManager it is registered with is about to create a
 * fragment, it lets the base callback run and then calls JDBaseEditorFragment.ensureNleReady for
 * the editor fragment stored here, before the new fragment's onCreate.
 */
package app.feed.share;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class PreCreateLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    public final JDBaseEditorFragment fragment;

    public PreCreateLifecycleCallbacks(JDBaseEditorFragment editorBaseFragment) {
        this.fragment = editorBaseFragment;
    }

    @Override
    public void onFragmentPreCreated(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        super.onFragmentPreCreated(fragmentManager, fragment, bundle);
        // Passes the stored editor fragment, not f, so the same fragment is handled for every
        // fragment that gets created.
        JDBaseEditorFragment.ensureNleReady(this.fragment);
    }
}
