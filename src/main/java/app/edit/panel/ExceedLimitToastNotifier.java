/*
 * A Function0 that shows a long input-exceed-limit toast using the dialog's context. Each invoke
 * shows a new toast and then returns Unit.
 */
package app.edit.panel;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExceedLimitToastNotifier extends Lambda<Unit> implements Function0<Unit> {

    public final EditTextDialog dialog;

    @Override
    public Unit invoke() {
        Toast.makeText(dialog.getContext(), com.iqiyi.jiandan.R.string.input_exceed_limit, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }

    public ExceedLimitToastNotifier(EditTextDialog dialog) {
        // An arity of 0 matches the no-argument invoke above.
        super(0);
        this.dialog = dialog;
    }
}
