/*
 * Adapts a tab-selected event to TextStylePanelView by passing only the tab's position, together
 * with the panel it was built for, to the static onTabSelected.
 */
package app.edit.panel;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabSelectedListener extends Lambda<Unit> implements
        Function1<TabLayout.Tab, Unit> {
    public final TextStylePanelView panel;

    @Override
    public Unit invoke(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "it");
        TextStylePanelView.onTabSelected(this.panel, tab.getPosition());
        return Unit.INSTANCE;
    }

    public TabSelectedListener(TextStylePanelView textStylePanelView) {
        super(1);
        this.panel = textStylePanelView;
    }
}
