/*
 * Moves the transition pager to the page for a tapped tab and gives tab 0 no page.
 */
package app.edit.panel;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 点击某个tab 跳到对应的页面（tab位置 - 1）
 */
public final class TabSelectPrevAction extends Lambda<Unit> implements Function1<TabLayout.Tab, Unit> {
    public final TransitionPanel owner;

    @Override
    public Unit invoke(TabLayout.Tab it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.getPosition() > 0) {
            // The one-argument setCurrentItem animates the scroll, unlike the effect panel's
            // version, which passes false. For example, tab 2 shows page 1.
            owner.binding.pager.setCurrentItem(it.getPosition() - 1);
        }
        return Unit.INSTANCE;
    }

    public TabSelectPrevAction(TransitionPanel panel) {
        super(1);
        this.owner = panel;
    }
}
