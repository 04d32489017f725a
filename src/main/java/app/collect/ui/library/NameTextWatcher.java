/*
 * Keeps the editor's name in step with its text field. Every change copies the text into
 * editor.name, refreshes the counter against a limit of 20 and re-checks whether confirm may be
 * enabled.
 */
package app.collect.ui.library;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.ui.binding.StarSelector;

import kotlin.jvm.internal.Intrinsics;

public final class NameTextWatcher implements TextWatcher {
    public final MediaLibraryEditorDialog editor;

    public NameTextWatcher(MediaLibraryEditorDialog mediaLibraryEditorDialog) {
        this.editor = mediaLibraryEditorDialog;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // String.valueOf turns a null sequence into the text "null" rather than an empty string.
        this.editor.name = String.valueOf(charSequence);
        StarSelector editorBinding = this.editor.binding;
        if (editorBinding != null) {
            TextView textView = editorBinding.nameTextNum;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.nameTextNum");
            // For example, 8 typed characters show 8 out of 20, and a null sequence counts as 0.
            this.editor.showCounter(textView, charSequence == null ? 0 : charSequence.length(), 20);
            this.editor.enableConfirmButton();
            return;
        }
        // Reached only when the editor's binding was never set; it raises Kotlin's
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
