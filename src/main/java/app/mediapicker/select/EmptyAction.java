/*
 * Zero-argument callback that does nothing and returns Unit; the shared instance serves wherever a
 * callback is required.
 */
package app.mediapicker.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 无操作
 */
public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {

    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
