/*
 * Text watcher for EditNameDialog's input that copies each edit into the dialog's currentText,
 * refreshes the n/10 counter and forwards the text to onTextChange.
 */
package app.collect.ui.library;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditNameTextWatcher implements TextWatcher {
    public final EditNameDialog dialog;

    public EditNameTextWatcher(EditNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Function1<? super CharSequence, Unit> function1;
        dialog.currentText = String.valueOf(charSequence);
        dialog.updateCount(charSequence == null ? 0 : charSequence.length());
        function1 = dialog.onTextChange;
        if (function1 != null) {
            function1.invoke(charSequence);
        }
    }
}
