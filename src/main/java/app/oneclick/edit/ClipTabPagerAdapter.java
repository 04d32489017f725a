/*
 * Fragment tab adapter built from a FragmentManager and a Lifecycle, both required to be non-null.
 */
package app.oneclick.edit;

import androidx.fragment.app.FragmentManager;

import app.feed.share.FragmentTabAdapter;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class ClipTabPagerAdapter extends FragmentTabAdapter {
    public ClipTabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        // The checks run after super, so a null argument reaches FragmentTabAdapter before this
        // constructor throws.
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
    }
}
