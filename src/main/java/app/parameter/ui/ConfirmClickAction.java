package app.parameter.ui;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Lambda;

/**
 * Confirm button click handler; calls onConfirm only when a callback is set and returns Unit as
 * Function1 requires.
 */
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
