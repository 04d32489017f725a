/*
 * Two-argument function called with a SoundEffectVO and its position. It forwards both, plus the
 * panel's replace flag, to the panel's current SoundEffectPanelCallback, does nothing when no
 * callback is set, and returns Unit.
 */
package app.soundeffect.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 选中音效
 */
public final class SoundEffectInvoker extends Lambda implements Function2 {
    public final SoundEffectPanelView host;

    public SoundEffectInvoker(final SoundEffectPanelView panel) {
        super(2);
        this.host = panel;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        final SoundEffectVO soundEffect = (SoundEffectVO) o;
        // The position arrives boxed as a Number and is unboxed to int.
        int pos = ((Number) o1).intValue();

        Intrinsics.checkNotNullParameter(soundEffect, "soundEffect");
        SoundEffectPanelView.SoundEffectPanelCallback callback = this.host.getSoundEffectCallback();
        if (callback != null) {
            callback.onEffectSelected(soundEffect, pos, this.host.replace);
        }
        return Unit.INSTANCE;
    }
}
