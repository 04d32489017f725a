/*
 * Text watcher added to the input dialog's edit field in onViewCreated, after binding exists. Only
 * onTextChanged acts: it enables the send button when the field has text and forwards the text to
 * the dialog's textListener if one is set.
 */
package app.comment.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.ui.binding.SearchInputBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InputTextWatcher implements TextWatcher {
    public final CommentInputDialog dialog;

    public InputTextWatcher(CommentInputDialog commentInputDialog) {
        this.dialog = commentInputDialog;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        SearchInputBinding searchInputBinding = this.dialog.binding;
        if (searchInputBinding != null) {
            // Deleting the last character disables the button; typing one enables it again.
            searchInputBinding.tvCancel.setEnabled(!TextUtils.isEmpty(charSequence));
            Function1 function1 = this.dialog.textListener;
            if (function1 != null) {
                function1.invoke(charSequence);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
