/*
 * Intercepts effect tab selection before it takes effect, so the first tab acts as a clear action
 * rather than opening a page.
 */
package app.edit.panel;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.HookedTabLayout;

public final class EffectTabSelectListener implements HookedTabLayout.OnPreSelectedListener {
    public final EffectPanelView panel;

    public EffectTabSelectListener(EffectPanelView panel) {
        this.panel = panel;
    }

    /**
     * 选中第一个tab（清除效果）时清除当前选中并返回true，其余tab返回false
     */
    @Override
    public boolean onPreSelected(TabLayout.Tab tab) {
        boolean isClearTab = tab != null && tab.getPosition() == 0;
        // The order is fixed: replace mode is turned off, the callback hears the clear, and then
        // the panel drops its selection. A null tab does not count as the clear tab.
        if (isClearTab) {
            this.panel.setReplace(false);
            EffectPanelView.EffectEditCallback callback = this.panel.getEffectEditCallback();
            if (callback != null) {
                callback.onEffectCleared();
            }
            this.panel.clearSelection();
            return true;
        } else {
            return false;
        }
    }
}
