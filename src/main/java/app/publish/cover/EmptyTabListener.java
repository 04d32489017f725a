package app.publish.cover;

import com.google.android.material.tabs.TabLayout;

/**
 * Every tab callback is a no-op, so registering this changes nothing on tab events.
 */
public final class EmptyTabListener implements TabLayout.d {
    @Override
    public void b(TabLayout.g tab) {

    }

    @Override
    public void c(TabLayout.g tab) {

    }

    @Override
    public void a(TabLayout.g tab) {

    }
}
