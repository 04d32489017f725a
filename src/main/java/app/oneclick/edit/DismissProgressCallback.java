/*
 * Callback for the end of a progress step. A true argument also shows the egg button, while the
 * loading dialog is dismissed and playback stopped for both outcomes.
 */
package app.oneclick.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissProgressCallback extends Lambda implements Function1 {
    public final OneClickMusicListFragment2 panel;

    @Override
    public Object invoke(Object value) {
        if ((Boolean) value) {
            panel.showEggButton();
        }
        panel.getLoadingDialog().dismiss();
        panel.stopPlayback();
        return Unit.INSTANCE;
    }

    public DismissProgressCallback(OneClickMusicListFragment2 panel) {
        super(1);
        this.panel = panel;
    }
}
