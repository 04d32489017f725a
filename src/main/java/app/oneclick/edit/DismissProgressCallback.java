package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissProgressCallback extends Lambda implements Function1 {
    public final ClipPanel panel;

    @Override
    public Object invoke(Object value) {
        // A true value shows the egg. The loading dialog is dismissed and playback stopped either
        // way.
        if ((Boolean) value) {
            ClipPanel.showEgg(panel);
        }
        ClipPanel.getLoadingDialogOf(panel).dismiss();
        panel.stopPlayback();
        return Unit.INSTANCE;
    }

    public DismissProgressCallback(ClipPanel panel) {
        super(1);
        this.panel = panel;
    }
}
