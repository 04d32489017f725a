package core.widget.helper;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builds a tab listener from up to three actions: on reselect, on select and on unselect. */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    public static TabLayout.OnTabSelectedListener create(final Function1<? super TabLayout.Tab, Unit> onReselected,
                                                         final Function1<? super TabLayout.Tab, Unit> onSelected,
                                                         final Function1<? super TabLayout.Tab, Unit> onUnselected) {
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

    /** create with the actions whose bit is set in mask (1, 2, 4 for the three) left out. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TabLayout.OnTabSelectedListener create$default(Function1 onReselected, Function1 onSelected,
                                                                 Function1 onUnselected, int mask) {
        return create((mask & 1) != 0 ? null : onReselected, (mask & 2) != 0 ? null : onSelected,
                (mask & 4) != 0 ? null : onUnselected);
    }
}
