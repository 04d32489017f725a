/*
 * A zero-argument callback: it calls onClose2 on the owner panel's edit callback when one is set,
 * does nothing otherwise, and always returns Unit. The arity 0 passed to the Lambda base matches
 * Function0.
 */
package app.edit.curvespeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurveSpeedCallbackLambda extends Lambda<Unit> implements Function0<Unit> {

    public final CurveSpeedSettingPanel owner;

    @Override
    public Unit invoke() {
        CurveSpeedSettingPanel.CurveSpeedEditCallback curveSpeedEditCallback = owner.getCurveSpeedEditCallback();
        if (curveSpeedEditCallback != null) {
            curveSpeedEditCallback.onClose2();
        }

        return Unit.INSTANCE;
    }

    public CurveSpeedCallbackLambda(CurveSpeedSettingPanel owner) {
        super(0);
        this.owner = owner;
    }
}
