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
        return core.widget.helper.TabListenerFactory.create(onReselected, onSelected, onUnselected);
    }
}
