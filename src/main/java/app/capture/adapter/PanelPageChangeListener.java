/*
 * Keeps a StickerPanel's category in step with its ViewPager. Every callback logs under the
 * panel's tag, and only a page selection acts, selecting the category whose index equals the page
 * position. Scroll-state and scroll-offset events are logged and otherwise ignored.
 */
package app.capture.adapter;

import androidx.viewpager.widget.ViewPager;

import com.iqiyi.fry.capture.widget.StickerPanel;

import log.core.DebugLog2;

import kotlin.jvm.internal.Intrinsics;

public final class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StickerPanel panel;

    public PanelPageChangeListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        DebugLog2.debug(this.panel.tag, Intrinsics.stringPlus("onPageScrollStateChange ", Integer.valueOf(state)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DebugLog2.debug(this.panel.tag, Intrinsics.stringPlus("onPageScrolled ", Integer.valueOf(position)));
    }

    @Override
    public void onPageSelected(int position) {
        DebugLog2.debug(this.panel.tag, Intrinsics.stringPlus("onPageSelected ", Integer.valueOf(position)));
        this.panel.selectCategory(position);
    }
}
