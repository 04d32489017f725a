package app.feed.action;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.widget.HookedTabLayout;

import java.util.List;

import app.home.tabs.MenuTab;
import app.passport.bridge.PassportManager;

import kotlin.Unit;

/**
 * The messages tab needs a signed-in user (NotifyMessageFragment has no signed-out state, unlike
 * the user's page): while nobody is signed in, a tap on it opens the sign-in and selects the tab
 * once it succeeds. Every other tab goes through.
 */
public final class TabSelectListener implements HookedTabLayout.OnPreSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreSelected(TabLayout.Tab tab) {
        if (tab == null || PassportManager.isInitialized()) {
            return false;
        }
        List<MenuTab> tabs = activity.getViewModel().getFeedItems();
        int position = tab.getPosition();
        if (position < 0 || position >= tabs.size() || !(tabs.get(position) instanceof MenuTab.MessageTab)) {
            return false;
        }
        PassportManager.loginIfNeeded(activity, () -> {
            tab.select();
            return Unit.INSTANCE;
        });
        return true;
    }
}
