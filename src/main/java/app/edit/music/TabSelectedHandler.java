/*
 * Tab-selection callback that moves the fragment's pager to the tapped tab's position without a
 * scroll animation. It reads mBinding on every call, so it throws if a tab fires before the
 * content view is bound.
 */
package app.edit.music;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.CoordinatorTabBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class TabSelectedHandler extends Lambda implements Function1 {
    public final MusicMaterialFragment2 fragment;

    @Override
    public Object invoke(Object o) {
        TabLayout.Tab it = (TabLayout.Tab) o;
        Intrinsics.checkNotNullParameter(it, "it");
        final CoordinatorTabBinding binding = this.fragment.mBinding;
        if (binding != null) {
            // The tab position is used as the page index directly, so tabs must be listed in the
            // pager's page order.
            binding.viewPager.setCurrentItem(it.getPosition(), false);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    public TabSelectedHandler(MusicMaterialFragment2 musicMaterialFragment2) {
        super(1);
        this.fragment = musicMaterialFragment2;
    }
}
