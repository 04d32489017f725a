package app.edit.music;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.CoordinatorTabBinding;

import z.Unit;
import z.v.c.Intrinsics;
import z.v.c.Lambda;
import z.v.b.Function1;

/**
 * Tab selection handler. It moves the pager to the chosen tab's page. Together with
 * TabSyncPageCallback it keeps tabs and pages matched in both directions.
 */
public final class TabSelectedHandler extends Lambda implements Function1 {
    public final MusicMaterialFragment2 fragment;

    @Override
    public Object invoke(Object o) {
        TabLayout.Tab it = (TabLayout.Tab) o;
        Intrinsics.c(it, "it");
        final CoordinatorTabBinding binding = this.fragment.mBinding;
        // A tab event that arrives before mBinding is set ends in a throw.
        if (binding != null) {
            binding.viewPager.a(it.d, false);
            return Unit.INSTANCE;
        }
        Intrinsics.b("mBinding");
        throw null;
    }

    public TabSelectedHandler(MusicMaterialFragment2 musicMaterialFragment2) {
        super(1);
        this.fragment = musicMaterialFragment2;
    }
}
