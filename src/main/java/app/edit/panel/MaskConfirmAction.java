/*
 * Runs when the mask panel's confirm control is pressed. It sends a pingback for the confirm click
 * in the mask bar, then tells the panel's callback, if one is set, that the mask was confirmed.
 */
package app.edit.panel;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MaskConfirmAction extends Lambda implements Function0 {
    public final MaskPanelView panel;

    @Override // z.v.b.Function0
    public Object invoke() {
        // 1008 marks the six trailing arguments as left at their defaults.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "createedit", "mask_bar", "0", "confirm",
                null, null, null, null, null, null, 1008);
        // The callback is read at click time, so a callback set after the panel was built is still
        // used.
        MaskPanelView.MaskCallback maskCallback = panel.getMaskCallback();
        if (maskCallback != null) {
            maskCallback.onMaskConfirm();
        }
        return Unit.INSTANCE;
    }
    public MaskConfirmAction(MaskPanelView panel) {
        super(0);
        this.panel = panel;
    }
}
