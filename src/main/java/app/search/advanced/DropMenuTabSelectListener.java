/*
 * Handles a tab click by opening or closing the fragment's drop menu for the tab's
 * EpisodeSelectorView. A click while the menu is open only toggles it shut. Otherwise, for an
 * enabled selector that has an episode, the selector becomes the menu's open/close and item
 * listener, and the indicator is turned off. The menu then opens with the selector's menus, or,
 * when the episode list is null or empty, the work passes to a coroutine on the fragment's
 * lifecycle scope.
 */
package app.search.advanced;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu;

import app.episode.dropmenu.EpisodeSelectorView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Collection;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DropMenuTabSelectListener
extends Lambda<Unit>
implements Function1<TabLayout.Tab, Unit> {
    public final AdvancedSearchFragment $fragment;

    public DropMenuTabSelectListener(AdvancedSearchFragment advancedSearchFragment) {
        super(1);
        this.$fragment = advancedSearchFragment;
    }

    @Override
    public Unit invoke(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "it");
        View tabView = tab.getCustomView();
        EpisodeSelectorView selectorView;
        if (tabView instanceof EpisodeSelectorView) {
            selectorView = (EpisodeSelectorView) tabView;
        } else {
            selectorView = null;
        }
        if (selectorView == null) {
            return Unit.INSTANCE;
        }
        // This check comes before the enabled and episode checks, so an open menu closes even from
        // a tab that could not open it.
        if (this.$fragment.getBinding().dropMenu.getOpened()) {
            this.$fragment.getBinding().dropMenu.toggle();
            return Unit.INSTANCE;
        }
        if (!selectorView.getDropMenuEnabled()) {
            return Unit.INSTANCE;
        }
        EpisodeVO episodeVO = selectorView.getEpisode();
        if (episodeVO == null) {
            return Unit.INSTANCE;
        }
        this.$fragment.getBinding().dropMenu.setOnMenuOpenOrCloseListener(selectorView);
        this.$fragment.getBinding().dropMenu.setOnItemSelectedListener(selectorView);
        JDOKDropMenu jDOKDropMenu = this.$fragment.getBinding().dropMenu;
        jDOKDropMenu.getConfig().setShowIndicator(false);
        RecyclerView.Adapter adapter = jDOKDropMenu.menuView.getAdapter();
        if (adapter != null) {
            // notifyDataSetChanged rebinds the menu rows after the config change.
            adapter.notifyDataSetChanged();
        }
        Collection episodeList = episodeVO.episodeList;
        if (episodeList == null || episodeList.isEmpty()) {
            // The menu is not toggled here. The method returns after launching setupEpisode on the
            // fragment's lifecycle scope, which cancels the launched work when the fragment's
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.$fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> EpisodeSetupCoroutineKt.setupEpisode(this.$fragment, episodeVO, selectorView, continuation));
            return Unit.INSTANCE;
        }
        JDOKDropMenu.Menus menus = selectorView.getMenus();
        // With null menus, the toggle below still runs without replacing the menus the drop menu
        // already holds.
        if (menus != null) {
            JDOKDropMenu dropMenu = this.$fragment.getBinding().dropMenu;
            Intrinsics.checkNotNullExpressionValue(dropMenu, "binding.dropMenu");
            JDOKDropMenu.setMenus(dropMenu, menus, false);
        }
        this.$fragment.getBinding().dropMenu.toggle();
        return Unit.INSTANCE;
    }
}
