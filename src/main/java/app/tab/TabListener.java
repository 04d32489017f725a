/*
 * Adapts the selection callbacks of a Material TabLayout to three optional Kotlin functions, one
 * each for selected, unselected and reselected. Each callback first checks that the tab is
 * non-null, then calls its function if one was supplied, and otherwise does nothing, so a caller
 * can pass null for events it ignores.
 */
package app.tab;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TabListener implements TabLayout.OnTabSelectedListener {
    public final Function1<TabLayout.Tab, Unit> selectedListener;
    public final Function1<TabLayout.Tab, Unit> reselectedListener;
    public final Function1<TabLayout.Tab, Unit> unselectedListener;

    /**
     * The parameter order is selected, reselected, unselected, which differs from the order of the
     * callbacks below, so positional callers must follow the constructor.
     */
    public TabListener(Function1<? super TabLayout.Tab, Unit> onSelected, Function1<? super TabLayout.Tab, Unit> onReselected, Function1<? super TabLayout.Tab, Unit> onUnselected) {
        this.selectedListener = (Function1<TabLayout.Tab, Unit>) onSelected;
        this.reselectedListener = (Function1<TabLayout.Tab, Unit>) onReselected;
        this.unselectedListener = (Function1<TabLayout.Tab, Unit>) onUnselected;
    }

    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Function1<TabLayout.Tab, Unit> listener = this.selectedListener;
        if (listener != null) {
            listener.invoke(tab);
        }
    }

    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Function1<TabLayout.Tab, Unit> listener = this.unselectedListener;
        if (listener != null) {
            listener.invoke(tab);
        }
    }

    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Function1<TabLayout.Tab, Unit> listener = this.reselectedListener;
        if (listener != null) {
            listener.invoke(tab);
        }
    }
}
