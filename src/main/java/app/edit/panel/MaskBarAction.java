/*
 * No-argument callback bound to a mask panel: when invoked it sends a reversal pingback for the
 * mask bar, then passes the panel's last X and Y to its mask callback as a range change.
 */
package app.edit.panel;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MaskBarAction extends Lambda<Unit> implements Function0<Unit> {

    public final MaskPanelView maskPanelView;

    public MaskBarAction(MaskPanelView maskPanelView) {
        super(0);
        this.maskPanelView = maskPanelView;
    }

    @Override
    public Unit invoke() {
        PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, "createedit", "mask_bar", "0", "reversal", null, null, null, null, null, null, 1008);
        MaskPanelView.MaskCallback maskCallback = this.maskPanelView.getMaskCallback();
        // With no callback set, only the pingback is sent.
        if (maskCallback != null) {
            MaskPanelView panel = this.maskPanelView;
            maskCallback.onMaskRangeChanged(panel.lastX, panel.lastY);
        }
        return Unit.INSTANCE;
    }
}
