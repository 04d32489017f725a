package app.oneclick.edit;

import androidx.fragment.app.FragmentManager;

import app.feed.share.FragmentTabAdapter;

import o.o.l;

import z.v.c.k_2;

/**
 * Adds nothing to FragmentTabAdapter apart from argument checks on the manager and the lifecycle.
 */
public final class ClipTabPagerAdapter extends FragmentTabAdapter {
    public ClipTabPagerAdapter(FragmentManager fragmentManager, l lifecycle) {
        super(fragmentManager, lifecycle);
        k_2.c(fragmentManager, "fragmentManager");
        k_2.c(lifecycle, "lifecycle");
    }
}
