/*
 * Three-argument Kotlin function run when an effect is picked: an effect, a start time and a
 * duration. It forwards them to the panel's EffectEditCallback together with the panel's current
 * replace flag. It then records the selection by start time and resource id, and sets replace to
 * true.
 */
package app.edit.panel;

import com.iqiyi.muses.resource.effect.entity.MusesEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EffectSelectedAction extends Lambda implements Function3 {
    public final EffectPanelView panel;

    @Override
    public Object invoke(Object param1, Object param2, Object param3) {
        MusesEffect effect = (MusesEffect) param1;
        long startTime = ((Number) param2).longValue();
        int duration = ((Number) param3).intValue();
        Intrinsics.checkNotNullParameter(effect, "effect");
        EffectPanelView.EffectEditCallback callback = this.panel.getEffectEditCallback();
        if (callback != null) {
            // The replace flag is read before it is set to true, so the first pick is sent with
            // the panel's earlier value.
            callback.onEffectSelected(effect, startTime, duration, this.panel.getReplace());
        }

        Long resId = effect.getResId();
        // An effect without a resource id is recorded as 0.
        this.panel.setSelection(Long.valueOf(startTime), Long.valueOf(resId == null ? 0L : resId.longValue()));
        this.panel.setReplace(true);
        return Unit.INSTANCE;
    }

    public EffectSelectedAction(EffectPanelView panel) {
        super(3);
        this.panel = panel;
    }
}
