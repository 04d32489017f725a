/*
 * Shows an episode's title in a horizontal row followed by either an indicator image or a
 * fixed-width white spacer, and for special episodes builds a drop menu of its episode items. The
 * drop-menu flag decides which of the indicator and spacer is visible, and the open and close
 * callbacks rotate the indicator only while that flag is set. The episode object is shared state:
 * setEpisode reads its selectedEpisodeItem to restore the menu selection, and onItemSelected
 * writes the picked item back into it and passes it to the listener.
 */
package app.episode.dropmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import app.android.ActivityUtilsKt;
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu;
import com.iqiyi.fry.ui.widget.JDTextView;
import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 剧集选择器。
 */
public final class EpisodeSelectorView extends JDHorizontalLayout implements JDOKDropMenu.OpenCloseListener, JDOKDropMenu.ItemSelectedListener {

    /**
     * Receives the episode item chosen from the menu, or null when the all-episodes entry is
     * picked or no episode is set.
     */
    public interface OnEpisodeItemChangedListener {
        void onEpisodeItemChanged(EpisodeItemVO episodeItem);
    }

    // 分集菜单数据，设置剧集时重建。
    public JDOKDropMenu.Menus menus;

    public final JDOKDropMenu.Menus getMenus() {
        return menus;
    }

    public final void setMenus(JDOKDropMenu.Menus value) {
        menus = value;
    }

    public final JDTextView titleView;
    public final JDImageView indicatorView;
    public final Space spacerView;

    public OnEpisodeItemChangedListener episodeListener;

    public EpisodeSelectorView(Context context) {
        super(context);
        titleView = new JDTextView(getContext());
        indicatorView = new JDImageView(getContext());
        spacerView = new Space(getContext());
        {
            setGravity(Gravity.CENTER_VERTICAL);
            JDTextView textView = (JDTextView) titleView;
            textView.setTextSize(14);
            textView.setMaxWords(20);
            textView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), R.color.bg_advance_search_tab_text));
            LinearLayout.LayoutParams tLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tLP.setMarginStart(ActivityUtilsKt.dipToPx(15));
            addView(this.titleView, tLP);
        }
        {
            spacerView.setBackgroundColor(0xffffffff);
            LinearLayout.LayoutParams sLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Fixed 15dp width; the spacer is visible only while the drop menu is disabled.
            sLP.width = ActivityUtilsKt.dipToPx(15);
            addView(spacerView, sLP);
        }
        {
            ((JDImageView) indicatorView).setImageResource(R.drawable.publish_icon_load);
            LinearLayout.LayoutParams iLP = new LinearLayout.LayoutParams(
                    ActivityUtilsKt.dipToPx(22),
                    ActivityUtilsKt.dipToPx(22));
            iLP.setMarginEnd(ActivityUtilsKt.dipToPx(5));
            addView(indicatorView, iLP);
        }

        // dropMenuEnabled starts false, and setDropMenuEnabled returns early on an unchanged
        // value, so this explicit set is what hides the indicator and shows the spacer at first.
        indicatorView.setVisibility(getDropMenuEnabled() ? VISIBLE : GONE);
        spacerView.setVisibility(getDropMenuEnabled() ? GONE : VISIBLE);
    }

    public final void setOnEpisodeItemChangedListener(OnEpisodeItemChangedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.episodeListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
    }

    @Override
    public void onMenuOpened() { // OpenCloseListener
        // Turns the indicator half a turn while the menu is open; onMenuClosed resets it to 0.
        if (getDropMenuEnabled())
            indicatorView.setRotation(180f);
    }

    @Override
    public void onMenuClosed() { // OpenCloseListener
        if (getDropMenuEnabled())
            indicatorView.setRotation(0f);
    }

    @Override
    public void onItemSelected(JDOKDropMenu.MenuItem menuItem) { // ItemSelectedListener
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        final JDOKDropMenu.Menus current = menus;
        if (current != null)
            current.setSelectedItem(menuItem);

        final EpisodeVO episodeVO = this.getEpisode();
        if (episodeVO != null) {
            EpisodeItemVO selectedItem;
            // The all-episodes entry carries id -100 and the EpisodeVO itself as its extra, so
            // picking it stores null, meaning no single item is selected.
            if (menuItem.getId() != -100L
                    && menuItem.getExtra() instanceof EpisodeItemVO) {
                selectedItem = (EpisodeItemVO) menuItem.getExtra();
            } else {
                selectedItem = null;
            }
            episodeVO.selectedEpisodeItem = selectedItem;
        }

        // Called even when no episode is set, in which case it receives null.
        if (episodeListener != null) {
            episodeListener.onEpisodeItemChanged(getEpisode() != null
                    ? getEpisode().selectedEpisodeItem : null);
        }
    }


    public final EpisodeVO getEpisode() {
        return episode;
    }

    /**
     * A null episode clears the field but leaves the title, flag and menus as they were. A
     * non-special episode disables the drop menu and sets the title but keeps the previous menus
     * value.
     */
    public final void setEpisode(EpisodeVO value) {
        episode = value;

        if (value != null) {
            setDropMenuEnabled(value.isSpecialEpisode());
            this.titleView.setText(value.title);

            if (value.isSpecialEpisode()) {
                final Iterable<EpisodeItemVO> episodeItemList = value.episodeList;
                ArrayList<JDOKDropMenu.MenuItem> menuItems;
                if (episodeItemList == null) {
                    menuItems = null;
                } else {
                    // The capacity is the list size for a Collection, otherwise 10.
                    menuItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(episodeItemList, 10));
                    int index = 0;
                    for (EpisodeItemVO it : episodeItemList) {
                        int nextIndex = index + 1;
                        // index goes negative only after int overflow; throwIndexOverflow throws
                        // at that point.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Item ids are list positions 0 to n-1, so they never clash with -100.
                        // Example: a list of three items gives 全部 (-100), then ids 0, 1 and 2,
                        // each carrying its item.
                        menuItems.add(new JDOKDropMenu.MenuItem(index, it.title, it));
                        index = nextIndex;
                    }
                }

                // Always first in the list, and also passed as the second Menus argument.
                final JDOKDropMenu.MenuItem allEpisodeQuickMenuItem = new JDOKDropMenu.MenuItem(-100L, "全部", value);
                ArrayList<JDOKDropMenu.MenuItem> items = CollectionsKt.arrayListOf(allEpisodeQuickMenuItem);
                if (menuItems != null)
                    items.addAll(menuItems);

                JDOKDropMenu.Menus nowMenus = new JDOKDropMenu.Menus(items, allEpisodeQuickMenuItem);
                menus = nowMenus;

                // Restoring runs only for a non-null stored item; otherwise the menus keep what
                // the constructor set up.
                EpisodeItemVO nowItem = value.selectedEpisodeItem;
                if (nowItem != null) {
                    // 全量选择集
                    Iterable<JDOKDropMenu.MenuItem> ms = nowMenus.getMenu();

                    // Stays null if no entry matches, and null is then passed to setSelectedItem.
                    JDOKDropMenu.MenuItem theItem = null;
                    if (ms != null) {
                        for (JDOKDropMenu.MenuItem it : ms) {
                            // Matches by equality or by an equal qipuId, so a different object for
                            // the same item is still found; the first match wins and the loop
                            // stops.
                            if (Intrinsics.areEqual(it.getExtra(), nowItem) ||
                                    (it.getExtra() instanceof EpisodeItemVO && ((EpisodeItemVO) it.getExtra()).qipuId == nowItem.qipuId)) {
                                theItem = it;
                                break;
                            }
                        }
                    }

                    // 补充一个选中项
                    nowMenus.setSelectedItem(theItem);
                }
            }
        }
    }

    private EpisodeVO episode;

    public final boolean getDropMenuEnabled() {
        return dropMenuEnabled;
    }

    public final void setDropMenuEnabled(boolean value) {
        if (dropMenuEnabled == value)
            return;

        dropMenuEnabled = value;
        indicatorView.setVisibility(getDropMenuEnabled() ? VISIBLE : GONE);
        spacerView.setVisibility(getDropMenuEnabled() ? GONE : VISIBLE);
    }

    public boolean dropMenuEnabled;
}
