/*
 * A tab selection listener whose three callbacks are empty, so attaching it changes nothing on tab
 * events.
 */
package app.publish.cover;

import com.google.android.material.tabs.TabLayout;

public final class EmptyTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }
}
