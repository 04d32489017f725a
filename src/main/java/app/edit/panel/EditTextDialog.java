/*
 * A text-entry dialog that inflates its own content layout and reports results through
 * EditTextDialogCallback. The content view is built once on first request, and a character filter
 * is put on its edit field. Its button dismisses the dialog. Every dismissal, whether from the
 * button or elsewhere, first gives the callback the text the dialog opened with and the text now
 * in the field. The masked constructor lets callers leave out arguments, with set bits choosing
 * defaults before it delegates to the main constructor.
 */
package app.edit.panel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.iqiyi.jiandan.R;

import app.editor.InvalidCharFilter;


import kotlin.jvm.internal.Intrinsics;

public final class EditTextDialog extends app.ui.dialog.EditTextDialog {
    public interface EditTextDialogCallback {
        void onDismiss(String currentText, String currentInputText);

        void onTextChanged(String text);
    }

    public final EditTextDialogCallback callback;
    public final String initialText;
    public final String hint;
    public final boolean allowEmpty;
    public final int maxLength;

    public EditTextDialog(Activity context,
                          EditTextDialogCallback editTextDialogCallBack,
                          String initialText,
                          int maxLength,
                          String hint,
                          boolean allowEmpty,
                          int defaultMask) {
        // Bit 0x4 nulls initialText, 0x8 sets maxLength to 0, 0x10 nulls hint and 0x20 forces
        // allowEmpty to true. For example, mask 0x30 keeps the text and length but drops the hint
        // and allows empty input.
        this(context, editTextDialogCallBack, (defaultMask & 4) != 0 ? null : initialText,
                (defaultMask & 8) != 0 ? 0 : maxLength, (defaultMask & 0x10) != 0 ? null : hint,
                (defaultMask & 0x20) != 0 ? true : allowEmpty);
    }

    public EditTextDialog(Activity context,
                          EditTextDialogCallback editTextDialogCallBack,
                          String initialText,
                          int maxLength,
                          String hint,
                          boolean allowEmpty) {
        super(context);
        // The context check comes after super(context) because a constructor must call super
        // first.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(editTextDialogCallBack, "editTextDialogCallBack");

        this.callback = editTextDialogCallBack;
        this.initialText = initialText;
        this.maxLength = maxLength;
        this.hint = hint;
        this.allowEmpty = allowEmpty;
    }


    @Override
    public View createContentView() {
        // Caching contentView means later calls return the same inflated layout without inflating
        // it again.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_cut_edit, null);
            Intrinsics.checkNotNull(contentView);
            ((ImageButton) contentView.findViewById(R.id.btn)).setOnClickListener(view -> {
                onButtonClick(EditTextDialog.this, view);
            });

            if (null != contentView) {
                EditText editText = contentView.findViewById(R.id.edit_text);
                if (null != editText) {
                    InvalidCharFilter filter = new InvalidCharFilter();
                    // setFilters replaces any filters already on the field, so only this filter
                    // applies.
                    editText.setFilters(new InvalidCharFilter[]{filter});
                }
            }
        }
        Intrinsics.checkNotNull(contentView);
        return contentView;
    }

    @Override
    public void dismiss() {
        // The current text is null when the field or its text is missing. The callback always runs
        // before super.dismiss.
        callback.onDismiss(initialText, editText != null && editText.getText() != null ? editText.getText().toString() : null);
        super.dismiss();
    }

    public static void onButtonClick(EditTextDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        this$0.dismiss();
    }
}
