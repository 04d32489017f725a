/*
 * Handles a tap on one entry in the adjustment list of an AdjustPanel. It records the chosen type
 * on the panel. If the panel has no ColorAdjustItem yet, it creates one and passes it to the
 * callback before the panel stores it. It then sets the slider's lower bound and leftWeight for
 * that type and moves the slider to the value the item holds for it. It reads and writes the
 * panel's public fields directly, so it only works once the panel's binding is set up.
 */
package app.edit.panel;

import android.view.View;

import com.iqiyi.fry.widget.NumberedMiddleSeekBar;

import app.edit.effect.ColorAdjustItem;
import app.editor.menu.MiddleSeekBar;
import app.editor.menu.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdjustItemClickListener implements OnItemClickListener {
    public final AdjustPanel panel;

    public AdjustItemClickListener(AdjustPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(Object item, View itemView, int position) {
        AdjustItemBean adjustItem = (AdjustItemBean) item;
        Intrinsics.checkNotNullParameter(adjustItem, "item");
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        // Setting any type other than None also makes the slider visible, through
        // AdjustPanel.setCurrentAdjustType.
        panel.setCurrentAdjustType(adjustItem.type);

        // A tap can arrive before any drag has made an item, so one is created here the same way
        // AdjustPanel.onStartTrackingTouch does it.
        if (panel.getCurrentAdjustItem() == null) {
            AdjustPanel target = panel;
            ColorAdjustItem itemToCreate = new ColorAdjustItem(panel.defaultScale);
            AdjustPanel.AdjustCallback callback = panel.getAdjustCallback();
            if (callback != null) {
                callback.onAdjustItemCreated(itemToCreate);
            }
            target.setCurrentAdjustItem(itemToCreate);
        }

        // Opacity and Sharpen get a lower bound of 0 and leftWeight 0. Every other type gets a
        // lower bound of -100 and leftWeight 0.5.
        if (panel.getCurrentAdjustType() == AdjustType.Opacity ||
                panel.getCurrentAdjustType() == AdjustType.Sharpen) {
            NumberedMiddleSeekBar slider = panel.binding.adjustSlider;
            slider.minValue = 0.0F;
            slider.leftWeight = 0.0F;
            slider.invalidate();
        } else {
            NumberedMiddleSeekBar slider = panel.binding.adjustSlider;
            Intrinsics.checkNotNullExpressionValue(slider, "binding.adjustSlider");
            slider.minValue = -100.0F;
            slider.leftWeight = 0.5F;
            slider.invalidate();
        }

        MiddleSeekBar seekBar = panel.binding.adjustSlider;
        ColorAdjustItem currentItem = panel.getCurrentAdjustItem();
        Float value = null;

        if (currentItem != null) {
            value = currentItem.getAdjustValue(panel.getCurrentAdjustType());
        }

        float progress = 0.0F;

        // With no stored value, Opacity starts at 100 and every other type starts at 0. On the
        // panel's scale, where progress is divided by 100, 100 is opacity's reset value 1.0.
        if (value == null) {
            if (panel.getCurrentAdjustType() == AdjustType.Opacity) {
                progress = 100.0F;
            }
        } else {
            progress = value;
        }

        seekBar.setProgress(progress);
    }

}
