/*
 * Limit-reached callback for EditNameDialog's length filter: each call shows the
 * input_exceed_limit toast on the dialog and returns Unit.
 */
package app.collect.ui.library;

import app.util.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExceedLimitCallback extends Lambda<Unit> implements Function0<Unit> {
    public final EditNameDialog dialog;

    public ExceedLimitCallback(EditNameDialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        ViewUtils2.showToast(dialog, com.iqiyi.jiandan.R.string.input_exceed_limit, 0, 2);
        return Unit.INSTANCE;
    }
}
