/*
 * A Kotlin one-argument function run on clicks of the layout's confirm button; it ignores the
 * clicked view, calls onConfirm on the layout's callback if one is set, and returns Unit.
 */
package app.parameter.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmClickAction extends Lambda
implements Function1 {
    public final ParameterLayout owner;

    public ConfirmClickAction(ParameterLayout parameterLayout) {
        super(1);
        this.owner = parameterLayout;
    }

    @Override
    public Object invoke(Object view) {
        ParameterLayout.ParameterCallback parameterCallback = this.owner.getMParameterCallback();
        if (parameterCallback != null) {
            parameterCallback.onConfirm();
        }
        return Unit.INSTANCE;
    }
}
