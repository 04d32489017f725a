/*
 * Kotlin tab callback that closes the fragment's drop menu if it is open and otherwise does
 * nothing.
 */
package app.search.advanced;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DropMenuTabHideListener
extends Lambda<Unit>
implements Function1<TabLayout.Tab, Unit> {
    public final AdvancedSearchFragment $fragment;

    public DropMenuTabHideListener(AdvancedSearchFragment advancedSearchFragment) {
        super(1);
        this.$fragment = advancedSearchFragment;
    }

    @Override
    public Unit invoke(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "it");
        // getOpened guards the hide call, so a menu that is already closed is left alone.
        if (this.$fragment.getBinding().dropMenu.getOpened()) {
            this.$fragment.getBinding().dropMenu.hide();
        }
        return Unit.INSTANCE;
    }
}
