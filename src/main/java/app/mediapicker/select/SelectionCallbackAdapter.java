/*
 * Implements SelectionListener by forwarding each of its six events to an optional Kotlin function
 * given at construction, so a caller supplies lambdas only for the events it handles. Each method
 * checks its function for null and otherwise does nothing. Arguments are passed through unchanged.
 */
package app.mediapicker.select;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionCallbackAdapter implements SelectionListener {
    public final Function0<Unit> onConfirmAction;
    public final Function0<Unit> onCancelAction;
    public final Function2<Integer, String, Unit> onFileAction;
    public final Function0<Unit> onDismissAction;
    public final Function1<Integer, Unit> onIndexAction;
    public final Function2<Integer, Integer, Unit> onRangeAction;

    /**
     * Any of the functions may be null. The casts store the wildcard-typed functions under exact
     * types, and they are invoked only with Integer and String values, which those wildcards
     * accept.
     */
    public SelectionCallbackAdapter(Function0<Unit> onConfirm, Function0<Unit> onCancel, Function2<? super Integer, ? super String, Unit> onFile, Function0<Unit> onDismiss, Function1<? super Integer, Unit> onIndex, Function2<? super Integer, ? super Integer, Unit> onRange) {
        this.onConfirmAction = onConfirm;
        this.onCancelAction = onCancel;
        this.onFileAction = (Function2)onFile;
        this.onDismissAction = onDismiss;
        this.onIndexAction = (Function1)onIndex;
        this.onRangeAction = (Function2)onRange;
    }

    public void onCancel() {
        Function0 action = this.onCancelAction;
        if (action != null) {
            action.invoke();
        }

    }

    public void onConfirm() {
        Function0 action = this.onConfirmAction;
        if (action != null) {
            action.invoke();
        }

    }

    public void onDismiss() {
        Function0 action = this.onDismissAction;
        if (action != null) {
            action.invoke();
        }

    }

    public void onFileSelected(int mediaType, String filepath) {
        // filepath must be non-null even when no file action is set, since a null throws here
        // first.
        Intrinsics.checkNotNullParameter(filepath, "filepath");
        Function2 action = this.onFileAction;
        if (action != null) {
            // mediaType is boxed to Integer for the function.
            action.invoke(mediaType, filepath);
        }

    }

    public void onIndexChanged(int newIndex) {
        Function1 action = this.onIndexAction;
        if (action != null) {
            action.invoke(newIndex);
        }

    }

    public void onRangeChanged(int startIndex, int endIndex) {
        Function2 action = this.onRangeAction;
        if (action != null) {
            action.invoke(startIndex, endIndex);
        }

    }
}
