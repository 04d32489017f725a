package app.soundeffect.editor;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.HookedTabPagerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 选中tab
 */
public final class TabSelectedListener extends Lambda implements Function1 {
    public final SoundEffectPanelView host;

    public TabSelectedListener(SoundEffectPanelView panel) {
        super(1);
        this.host = panel;
    }

    /**
     * Takes a tab from the tab layout and passes its d value, with false, to the host's pager.
     * Throws NullPointerException before the binding is assigned.
     */
    @Override
    public Object invoke(Object o) {
        final TabLayout.Tab it = (TabLayout.Tab) o;
        Intrinsics.checkNotNullParameter(it, "it");
        HookedTabPagerBinding binding = this.host.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ViewPager2 pager = binding.viewPager;
        int pos = it.d;
        pager.a(pos, false);
        return Unit.INSTANCE;
    }
}
