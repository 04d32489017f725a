/*
 * Forwards the panel title's confirm action to the PipLayerPanel callback's onConfirm and does
 * nothing while no callback is set. The callback is read on each call, so one set later still
 * takes effect.
 */
package app.edit.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PipLayerCallbackInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final PipLayerPanel panel;

    @Override
    public Unit invoke() {
        PipLayerPanel.PipLayerCallback pipLayerCallback = this.panel.getPipLayerCallback();
        if (pipLayerCallback != null) {
            pipLayerCallback.onConfirm();
        }
        return Unit.INSTANCE;
    }

    public PipLayerCallbackInvoker(PipLayerPanel pipLayerPanel) {
        super(0);
        this.panel = pipLayerPanel;
    }
}
