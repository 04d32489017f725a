/*
 * Moves the effect pager to the page that matches a chosen tab and skips tab 0.
 */
package app.edit.panel;

import com.google.android.material.tabs.TabLayout;

import app.ui.binding.EffectListPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * tab位置 = 页面index +1
 * 因为第一个tab是清除效果; 所以，选中tab，对应的View的位置 = tab.getPosition() - 1
 */
public final class TabSelectPageAction extends Lambda<Unit> implements Function1<TabLayout.Tab, Unit> {
    public final EffectPanelView panel;

    public TabSelectPageAction(EffectPanelView panel) {
        super(1);
        this.panel = panel;
    }

    @Override
    public Unit invoke(TabLayout.Tab it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The pre-select listener treats tab 0 as the clear action, so that tab has no page. For
        // example, tab 3 opens page 2.
        if (it.getPosition() > 0) {
            EffectListPanelBinding binding = panel.mBinding;
            if (binding == null) {
                // An unset mBinding raises Kotlin's uninitialized-property exception, so the throw
                // null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }

            // Passing false jumps straight to the page without the scroll animation.
            binding.viewPager.setCurrentItem(it.getPosition() - 1, false);
        }

        return Unit.INSTANCE;
    }
}
