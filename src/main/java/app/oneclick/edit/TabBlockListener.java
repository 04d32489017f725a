/*
 * Tab-selection callback for MusicFragment. It switches the fragment's MusicHistoryTabView between
 * selected and deselected, depending on whether the newly selected tab carries that view. It then
 * reports the tab's position and category name.
 */
package app.oneclick.edit;

import com.google.android.material.tabs.TabLayout;

import app.clip.widget.MusicHistoryTabView;

import app.analytics.PingbackReporter;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabBlockListener extends Lambda<Unit> implements Function1<TabLayout.Tab, Unit> {
    public final MusicFragment fragment;

    public TabBlockListener(MusicFragment musicFragment) {
        super(1);
        this.fragment = musicFragment;
    }

    @Override
    public Unit invoke(TabLayout.Tab selectedTab) {
        TabLayout.Tab tab = selectedTab;
        Intrinsics.checkNotNullParameter(tab, "it");
        // Any other tab deselects the history view, so it looks selected only while its own tab is
        // selected.
        if (tab.getCustomView() instanceof MusicHistoryTabView) {
            MusicHistoryTabView musicHistoryTabView = this.fragment.customTabView;
            if (musicHistoryTabView != null) {
                musicHistoryTabView.selectTab();
            }
        } else {
            MusicHistoryTabView musicHistoryTabView2 = this.fragment.customTabView;
            if (musicHistoryTabView2 != null) {
                musicHistoryTabView2.deselectTab();
            }
        }

        MusicFragment pMusicFragment = this.fragment;
        // The category is looked up by tab position, so the fragment's categories must match its
        // tabs. Any failure, including a bad index, is caught and dropped, so reporting cannot
        // stop the callback.
        try {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsmusic", "block", String.valueOf(tab.getPosition()), "type", null, pMusicFragment.categories.get(tab.getPosition()).name, null, null, null, null, 976);
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        return Unit.INSTANCE;
    }
}
