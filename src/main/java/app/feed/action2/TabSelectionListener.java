/*
 * Listens to the profile tabs. Selecting a tab sends a pingback naming "workstab" for position 0
 * and "liketab" otherwise, under a page name picked by the view model's isLoggedOut. Reselecting a
 * tab finds its page through the pager's FeedPagerAdapter and pauses that page's player if it is
 * playing. Unselecting does nothing.
 */
package app.feed.action2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.fry.ui.widget.FeedPlayer;

import app.analytics.PingbackReporter;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final UserInfoFragment $this_with;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab is treated as not position 0, so it reports "liketab".
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, this.$this_with.getViewModel().isLoggedOut() ? "homepage" : "center", "profile", "0", (tab != null && tab.getPosition() == 0) ? "workstab" : "liketab", null, null, null, null, null, null, 1008);
    }

    public TabSelectionListener(UserInfoFragment userInfoFragment) {
        this.$this_with = userInfoFragment;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab != null) {
            RecyclerView.Adapter adapter = this.$this_with.getBinding().fragMineViewPager.getAdapter();
            BaseRVFeedFragment baseRVFeedFragment = null;
            // If the pager holds some other adapter, or none, reselection does nothing.
            FeedPagerAdapter feedPagerAdapter = adapter instanceof FeedPagerAdapter ? (FeedPagerAdapter) adapter : null;
            if (feedPagerAdapter != null) {
                int position = tab.getPosition();
                // Positions other than 0 and 1 leave the fragment null. So does a page the adapter
                // has not created yet, and then nothing is paused.
                if (position != 0) {
                    if (position == 1) {
                        baseRVFeedFragment = feedPagerAdapter.userFragment;
                    }
                } else {
                    baseRVFeedFragment = feedPagerAdapter.feedFragment;
                }
                // pause the player of the tab's page
                if (baseRVFeedFragment != null) {
                    FeedPlayer player = baseRVFeedFragment.getPlayer();
                    if (player.isPlaying()) {
                        player.pause();
                    }
                }
            }
        }
    }
}
