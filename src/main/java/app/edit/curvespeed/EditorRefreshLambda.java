/*
 * A zero-argument callback that runs CurveSpeedSettingPanel.reloadCurveSpeeds for its owner panel
 * and returns Unit.
 */
package app.edit.curvespeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorRefreshLambda extends Lambda<Unit> implements Function0<Unit> {

    public final CurveSpeedSettingPanel owner;

    @Override
    public Unit invoke() {
        CurveSpeedSettingPanel.reloadCurveSpeeds(this.owner);
        return Unit.INSTANCE;
    }

    public EditorRefreshLambda(CurveSpeedSettingPanel owner) {
        super(0);
        this.owner = owner;
    }
}
