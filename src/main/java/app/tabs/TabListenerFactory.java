package app.tabs;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tab listener made of up to three blocks, for reselection, selection and unselection; a null
 * block is skipped.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static TabLayout.OnTabSelectedListener observeTabSelection(
            Function1<? super TabLayout.Tab, Unit> onReselected,
            Function1<? super TabLayout.Tab, Unit> onSelected,
            Function1<? super TabLayout.Tab, Unit> onUnselected) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (onSelected != null) {
                    onSelected.invoke(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (onUnselected != null) {
                    onUnselected.invoke(tab);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (onReselected != null) {
                    onReselected.invoke(tab);
                }
            }
        };
    }
}
