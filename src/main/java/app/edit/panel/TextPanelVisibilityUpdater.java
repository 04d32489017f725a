/*
 * Switches the text style panel between three sub-panels so that only one shows at a time. Index 0
 * shows the scroller, 1 the flower text panel and 2 the animation panel, and the other two are set
 * to GONE each time. Any other index leaves all three as they were, and a null index throws when
 * the switch unboxes it.
 */
package app.edit.panel;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextPanelVisibilityUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final TextStylePanelView panel;
    
    public TextPanelVisibilityUpdater(TextStylePanelView panel) {
        super(1);
        this.panel = panel;
    }
    
    @Override
    public Unit invoke(Integer p1) {
        // Every case writes all three views, so the outcome never depends on what was visible
        // before; for example, going from 2 to 0 hides the animation panel while it shows the
        // scroller.
        switch (p1) {
            case 0:
                View textPanelScroller = this.panel.binding.textPanelScroller;
                Intrinsics.checkNotNullExpressionValue(textPanelScroller, "binding.textPanelScroller");
                textPanelScroller.setVisibility(View.VISIBLE);
                View flowerTextPanel = this.panel.binding.flowerTextPanel;
                Intrinsics.checkNotNullExpressionValue(flowerTextPanel, "binding.flowerTextPanel");
                // GONE rather than INVISIBLE, so the hidden panels take no layout space.
                flowerTextPanel.setVisibility(View.GONE);
                View textAnimationPanel = this.panel.binding.textAnimationPanel;
                Intrinsics.checkNotNullExpressionValue(textAnimationPanel, "binding.textAnimationPanel");
                textAnimationPanel.setVisibility(View.GONE);
                break;
            case 1:
                View textPanelScroller2 = this.panel.binding.textPanelScroller;
                Intrinsics.checkNotNullExpressionValue(textPanelScroller2, "binding.textPanelScroller");
                textPanelScroller2.setVisibility(View.GONE);
                View flowerTextPanel2 = this.panel.binding.flowerTextPanel;
                Intrinsics.checkNotNullExpressionValue(flowerTextPanel2, "binding.flowerTextPanel");
                flowerTextPanel2.setVisibility(View.VISIBLE);
                View textAnimationPanel2 = this.panel.binding.textAnimationPanel;
                Intrinsics.checkNotNullExpressionValue(textAnimationPanel2, "binding.textAnimationPanel");
                textAnimationPanel2.setVisibility(View.GONE);
                break;
            case 2:
                View textPanelScroller3 = this.panel.binding.textPanelScroller;
                Intrinsics.checkNotNullExpressionValue(textPanelScroller3, "binding.textPanelScroller");
                textPanelScroller3.setVisibility(View.GONE);
                View flowerTextPanel3 = this.panel.binding.flowerTextPanel;
                Intrinsics.checkNotNullExpressionValue(flowerTextPanel3, "binding.flowerTextPanel");
                flowerTextPanel3.setVisibility(View.GONE);
                View textAnimationPanel3 = this.panel.binding.textAnimationPanel;
                Intrinsics.checkNotNullExpressionValue(textAnimationPanel3, "binding.textAnimationPanel");
                textAnimationPanel3.setVisibility(View.VISIBLE);
                break;
        }
        return Unit.INSTANCE;
    }
}
