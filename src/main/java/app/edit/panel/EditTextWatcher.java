/*
 * Forwards each text change in the watched field to the dialog's callback as a String and ignores
 * the before and after hooks.
 */
package app.edit.panel;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {
    public final EditTextDialog dialog;

    public EditTextWatcher(EditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Only a null sequence skips the callback, so every change is reported, including a
        // deletion down to empty text.
        if (sequence != null) {
            String text = sequence.toString();
            if (text != null) {
                dialog.callback.onTextChanged(text);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
