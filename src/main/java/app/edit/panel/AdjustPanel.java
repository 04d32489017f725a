/*
 * Panel view for editing the colour adjustments of a single ColorAdjustItem, using a horizontal
 * list of adjustment types and one slider. A tap in the list, handled by AdjustItemClickListener,
 * selects currentAdjustType. Moving the slider writes progress / 100 into the matching field of
 * currentAdjustItem. At the start of each drag a clone is kept in tempAdjustItem, so the callback
 * receives both the old and the new state: with stateChanged false while dragging and true when
 * the drag ends. Reset restores the defaults in the same old/new way. Confirm only forwards to the
 * callback.
 */
package app.edit.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.edit.effect.ColorAdjustItem;
import app.editor.menu.MiddleSeekBar;
import app.ui.binding.SeekBarPanelBinding;

public final class AdjustPanel extends ConstraintLayout implements View.OnClickListener, MiddleSeekBar.OnSeekBarChangeListener {

    /**
     * May be null; every callback call first checks for null and skips the call if there is no
     * callback.
     */
    public AdjustCallback adjustCallback;

    /**
     * Snapshot taken at the start of a drag or just before a reset; it is passed as the old value
     * to onAdjustItemChanged.
     */
    public ColorAdjustItem tempAdjustItem;

    /**
     * Stays null until the first list tap or slider drag creates an item.
     */
    public ColorAdjustItem currentAdjustItem;

    public AdjustPanelAdapter adjustListAdapter = new AdjustPanelAdapter();

    /**
     * Passed to the ColorAdjustItem constructor whenever a new item is made, both here and in
     * AdjustItemClickListener.
     */
    public int defaultScale = 2;

    /**
     * While None, the slider is hidden and onProgressChanged ignores input.
     */
    public AdjustType currentAdjustType = AdjustType.None;

    public SeekBarPanelBinding binding;

    public AdjustPanel(Context context) {
        super(context);
        // The layout must be inflated into this view before bind can find its children.
        ViewGroup.inflate(getContext(), R.layout.view_edit_adjust_panel, this);
        binding = SeekBarPanelBinding.bind(this);
        RecyclerView itemList = binding.adjustItemList;
        // List taps go to AdjustItemClickListener, which reconfigures this panel's slider.
        adjustListAdapter.notifier = new AdjustItemClickListener(this);
        itemList.setAdapter(adjustListAdapter);
        itemList.setLayoutManager(new LinearLayoutManager(itemList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.adjustConfirmBtn.setOnClickListener(this);
        binding.adjustResetHint.setOnClickListener(this);
        binding.adjustResetIcon.setOnClickListener(this);
        binding.adjustSlider.setOnSeekBarChangeListener(this);
    }

    public final void setReplace(boolean open) {
    }

    @Override
    public void onProgressChanged(MiddleSeekBar seekBar, float progress) {
        if (currentAdjustType == AdjustType.None) {
            return;
        }
        ColorAdjustItem item = currentAdjustItem;
        if (item != null) {
            AdjustType type = getCurrentAdjustType();
            // Progress is cut to a whole number before scaling. For example, 57.8 becomes 57 and
            // then 0.57, and -100 becomes -1.0.
            float value = (int) progress / 100.0F;
            switch (type) {
                case Opacity:
                    item.opacity = value;
                    break;
                case Exposure:
                    item.exposure = value;
                    break;
                case Hue:
                    item.hue = value;
                    break;
                case Saturation:
                    item.saturation = value;
                    break;
                case Luminance:
                    item.luminance = value;
                    break;
                case Contrast:
                    item.contrast = value;
                    break;
                case Sharpen:
                    item.sharpen = value;
                    break;
                case Cct:
                    item.colorTemperature = value;
                    break;
                default:
                    break;
            }
            AdjustCallback callback = getAdjustCallback();
            if (callback != null) {
                // Fires on every slider move with stateChanged false; the final true report comes
                // from onStopTrackingTouch.
                callback.onAdjustItemChanged(getTempAdjustItem(), item, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(MiddleSeekBar seekBar) {
        // A drag can start before any list tap, so the item may need to be created here.
        if (currentAdjustItem == null) {
            ColorAdjustItem item = new ColorAdjustItem(defaultScale);
            AdjustCallback callback = getAdjustCallback();
            if (callback != null) {
                callback.onAdjustItemCreated(item);
            }
            currentAdjustItem = item;
        }
        ColorAdjustItem item = currentAdjustItem;
        // The clone keeps the values from before the drag, so the callback can compare them with
        // the edited item.
        tempAdjustItem = item == null ? null : item.clone();
    }

    @Override
    public void onStopTrackingTouch(MiddleSeekBar seekBar) {
        ColorAdjustItem item = currentAdjustItem;
        if (item != null) {
            AdjustCallback callback = getAdjustCallback();
            if (callback != null) {
                callback.onAdjustItemChanged(getTempAdjustItem(), item, true);
            }
        }
        // After the drag, the list is given the updated item as its value source, and the reset
        // controls are re-evaluated.
        adjustListAdapter.setValueSource(currentAdjustItem);
        updateButtonAlpha(currentAdjustItem);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.adjustConfirmBtn) {
            AdjustCallback callback = adjustCallback;
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (view == binding.adjustResetHint || view == binding.adjustResetIcon) {
            // Reset deselects the type, which hides the slider and clears the list's selection and
            // value source.
            setCurrentAdjustType(AdjustType.None);
            adjustListAdapter.updateCurrentAdjustType(currentAdjustType);
            adjustListAdapter.setValueSource(null);
            ColorAdjustItem item = currentAdjustItem;
            if (item != null) {
                // The clone is taken before the fields are overwritten, so the callback receives
                // both the old and the reset state.
                setTempAdjustItem(item.clone());
                // These defaults (opacity 1, everything else 0) are exactly the values
                // updateButtonAlpha treats as reset.
                item.opacity = 1.0F;
                item.exposure = 0.0F;
                item.hue = 0.0F;
                item.saturation = 0.0F;
                item.luminance = 0.0F;
                item.contrast = 0.0F;
                item.sharpen = 0.0F;
                item.colorTemperature = 0.0F;
                AdjustCallback callback = getAdjustCallback();
                if (callback != null) {
                    callback.onAdjustItemChanged(getTempAdjustItem(), item, true);
                }
                updateButtonAlpha(item);
            }
        }
    }

    // Dims the reset controls while every value is still at its default.
    public final void updateButtonAlpha(ColorAdjustItem item) {
        // A null item counts as reset. For example, exposure 0.2 makes isReset false, so both
        // controls get alpha 1.0 instead of 0.36.
        boolean isReset = true;
        if (item != null && (item.opacity != 1.0F || item.exposure != 0.0F || item.hue != 0.0F
                || item.saturation != 0.0F || item.luminance != 0.0F || item.contrast != 0.0F
                || item.sharpen != 0.0F || item.colorTemperature != 0.0F)) {
            isReset = false;
        }
        binding.adjustResetIcon.setAlpha(isReset ? 0.36F : 1.0F);
        binding.adjustResetHint.setAlpha(isReset ? 0.36F : 1.0F);
    }

    public final AdjustCallback getAdjustCallback() {
        return adjustCallback;
    }

    public final void setAdjustCallback(AdjustCallback adjustCallback) {
        this.adjustCallback = adjustCallback;
    }

    public final ColorAdjustItem getCurrentAdjustItem() {
        return currentAdjustItem;
    }

    public final void setCurrentAdjustItem(ColorAdjustItem currentAdjustItem) {
        this.currentAdjustItem = currentAdjustItem;
    }

    public final AdjustType getCurrentAdjustType() {
        return currentAdjustType;
    }

    /**
     * Setting the type also shows the slider for any real type and removes it from layout (GONE)
     * for None.
     */
    public final void setCurrentAdjustType(AdjustType value) {
        currentAdjustType = value;
        View slider = binding.adjustSlider;
        slider.setVisibility(value != AdjustType.None ? View.VISIBLE : View.GONE);
    }

    public final ColorAdjustItem getTempAdjustItem() {
        return tempAdjustItem;
    }

    public final void setTempAdjustItem(ColorAdjustItem tempAdjustItem) {
        this.tempAdjustItem = tempAdjustItem;
    }

    /**
     * In this panel, onAdjustItemCreated runs before the new item becomes currentAdjustItem.
     * onAdjustItemChanged receives the earlier snapshot, the live item, and stateChanged true only
     * at drag end and on reset.
     */
    public interface AdjustCallback {
        void onConfirm();

        void onAdjustItemCreated(ColorAdjustItem newItem);

        void onAdjustItemChanged(ColorAdjustItem oldValue, ColorAdjustItem currentItem, boolean stateChanged);
    }
}
