/*
 * Click handler for the mask list: it applies the clicked item's type to the panel, reports that
 * type with the panel's last X and Y to the mask callback, then sends a choose pingback.
 */
package app.edit.panel;

import android.view.View;

import app.editor.menu.OnItemClickListener;
import app.analytics.PingbackReporter;

public final class MaskItemClickListener implements OnItemClickListener {

    public final MaskPanelView maskPanelView;

    public MaskItemClickListener(MaskPanelView maskPanelView) {
        this.maskPanelView = maskPanelView;
    }

    @Override
    public void onItemClick(Object obj, View itemView, int position) {
        EditMaskItem item = (EditMaskItem) obj;
        MaskPanelView.applySelectedMaskType(this.maskPanelView, item.type);
        MaskPanelView.MaskCallback maskCallback = this.maskPanelView.getMaskCallback();
        if (maskCallback != null) {
            MaskPanelView panel = this.maskPanelView;
            maskCallback.onMaskChanged(item.type, panel.lastX, panel.lastY);
        }
        // This runs after applySelectedMaskType, so it reports selectedMaskType as that call left
        // it.
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "createedit", "mask_bar", "0", "choose", null, String.valueOf(this.maskPanelView.selectedMaskType), null, null, null, null, 976);
    }
}
