/*
 * Bottom-anchored dialog fragment that lets the user enter or edit a short name and hands the
 * result back through callbacks. Factory.create packs the title, initial text and hint into the
 * arguments. onCreateView builds the binding, and onViewCreated reads the arguments, fills the
 * views and wires the listeners and input filters. Typing goes through EditNameTextWatcher, which
 * keeps currentText and the counter in step, while ExceedLimitCallback shows a toast when the
 * length filter reports its limit. Confirm passes currentText to onConfirm only when it holds
 * non-blank text; cancel and back dismiss the dialog.
 */
package app.collect.ui.library;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.editor.MaxBytesInputFilter;
import app.editor.RegexInputFilter;
import app.feed.share.SafeDialogFragment;
import app.helper.AppHelperKt;
import app.ui.binding.ExtendEditBinding;
import app.util.ViewUtils2;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditNameDialog extends SafeDialogFragment implements ExtendEditText.BackPressListener {
    /**
     * Called with the new text on every edit, after currentText and the counter have been updated;
     * may stay null.
     */
    public Function1<? super CharSequence, Unit> onTextChange;
    /**
     * Shared factory instance; callers build dialogs through Companion.create so the arguments use
     * the keys onViewCreated reads.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Set in onCreateView; every later method that reads it throws the uninitialized-property
     * exception while it is null, so none of them may run before the view exists.
     */
    public ExtendEditBinding binding;
    /**
     * Receives the untrimmed currentText when confirm is tapped with non-blank input; the dialog
     * does not dismiss itself on confirm, so this callback must do so if that is wanted.
     */
    public Function1<? super String, Unit> onConfirm;
    /**
     * Invoked after the cancel button has dismissed the dialog; the back-press path does not call
     * it.
     */
    public Function0<Unit> onCancel;
    /**
     * Starts empty, takes any prefilled text in onViewCreated and is then updated by
     * EditNameTextWatcher. onConfirmClick reads this field
     * rather than the input view.
     */
    public String currentText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.CommentInputPanel);
    }

    @Override
    public boolean onBackPress() {
        // Back pressed while the input has focus dismisses the dialog and returns true so the key
        // event is consumed; onCancel is not invoked here.
        dismiss();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned root itself.
        View view = inflater.inflate(R.layout.layout_edit_name_dialog, container, false);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancelBtn);
        String missingId;
        if (cancelButton != null) {
            TextView confirmButton = (TextView) view.findViewById(R.id.confirmBtn);
            if (confirmButton != null) {
                ExtendEditText inputEdit = (ExtendEditText) view.findViewById(R.id.inputDialogEt);
                if (inputEdit != null) {
                    TextView countText = (TextView) view.findViewById(R.id.textNum);
                    if (countText != null) {
                        TextView titleText = (TextView) view.findViewById(R.id.titleTv);
                        if (titleText != null) {
                            ExtendEditBinding inflate = new ExtendEditBinding((RelativeLayout) view, cancelButton, confirmButton, inputEdit, countText, titleText);
                            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
                            this.binding = inflate;
                            if (inflate != null) {
                                return inflate.getRoot();
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        missingId = "titleTv";
                    } else {
                        missingId = "textNum";
                    }
                } else {
                    missingId = "inputDialogEt";
                }
            } else {
                missingId = "confirmBtn";
            }
        } else {
            missingId = "cancelBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        final CharSequence text = arguments == null ? null : arguments.getCharSequence("EditNameDialog.TEXT");
        Bundle arguments2 = getArguments();
        final CharSequence hint = arguments2 == null ? null : arguments2.getCharSequence("EditNameDialog.HINT");
        ExtendEditBinding extendEditBinding = this.binding;
        if (extendEditBinding != null) {
            // Tapping anywhere on the root panel reopens the soft keyboard for the input.
            extendEditBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    EditNameDialog.focusInput(EditNameDialog.this, view2);
                }
            });
            ExtendEditBinding extendEditBinding2 = this.binding;
            if (extendEditBinding2 != null) {
                TextView textView = extendEditBinding2.titleText;
                Bundle arguments3 = getArguments();
                String string = arguments3 == null ? null : arguments3.getString("EditNameDialog.TITLE");
                // A null title, which Factory.create allows, falls back to a fixed default title.
                if (string == null) {
                    string = "新建素材库";
                }
                textView.setText(string);
                ExtendEditBinding extendEditBinding3 = this.binding;
                if (extendEditBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                extendEditBinding3.inputEdit.setText(text);
                // Example: a prefilled name of 4 characters shows 4/10; null text shows 0/10 and
                // leaves currentText empty.
                updateCount(text == null ? 0 : text.length());
                this.currentText = text == null ? "" : text.toString();
                ExtendEditBinding extendEditBinding4 = this.binding;
                if (extendEditBinding4 != null) {
                    // Enter is handed to a FocusInputDialogAction bound to this dialog, and back
                    // goes to onBackPress.
                    extendEditBinding4.inputEdit.setOnEnterPressedListener(new FocusInputDialogAction(this));
                    ExtendEditBinding extendEditBinding5 = this.binding;
                    if (extendEditBinding5 != null) {
                        extendEditBinding5.inputEdit.setOnBackPressListener(this);
                        ExtendEditBinding extendEditBinding6 = this.binding;
                        if (extendEditBinding6 != null) {
                            extendEditBinding6.inputEdit.setHint(hint);
                            ExtendEditBinding extendEditBinding7 = this.binding;
                            if (extendEditBinding7 != null) {
                                TextView textView2 = extendEditBinding7.inputEdit;
                                Intrinsics.checkNotNullExpressionValue(textView2, "binding.inputDialogEt");
                                // Added after the prefill so only later edits reach the watcher.
                                textView2.addTextChangedListener(new EditNameTextWatcher(this));
                                // Caps the name at 10 characters and shows a toast once the limit is hit
                                MaxBytesInputFilter limitedInputFilter = new MaxBytesInputFilter(10);
                                limitedInputFilter.setOnLimitReached(new ExceedLimitCallback(this));
                                ExtendEditBinding extendEditBinding8 = this.binding;
                                if (extendEditBinding8 != null) {
                                    // The regex filter runs first, then the length filter; both
                                    // act on later edits only, since they are installed after the
                                    // prefilled text was set.
                                    extendEditBinding8.inputEdit.setFilters(new InputFilter[]{new RegexInputFilter(null, 1), limitedInputFilter});
                                    ExtendEditBinding extendEditBinding9 = this.binding;
                                    if (extendEditBinding9 != null) {
                                        // Confirm validates and reports but never dismisses;
                                        // cancel dismisses and then notifies.
                                        extendEditBinding9.confirmButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View view2) {
                                                EditNameDialog.onConfirmClick(EditNameDialog.this, view2);
                                            }
                                        });
                                        ExtendEditBinding extendEditBinding10 = this.binding;
                                        if (extendEditBinding10 != null) {
                                            extendEditBinding10.cancelButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public final void onClick(View view2) {
                                                    EditNameDialog.onCancelClick(EditNameDialog.this, view2);
                                                }
                                            });
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Click target for the root panel; the view argument is unused and the dialog is passed
     * explicitly because the listener calls this statically.
     */
    public static void focusInput(EditNameDialog editNameDialog, View view) {
        Intrinsics.checkNotNullParameter(editNameDialog, "this$0");
        ExtendEditBinding extendEditBinding = editNameDialog.binding;
        if (extendEditBinding != null) {
            ExtendEditText editText = extendEditBinding.inputEdit;
            Intrinsics.checkNotNullExpressionValue(editText, "binding.inputDialogEt");
            AppHelperKt.showSoftKeyboard(editText);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Dismisses first, then calls onCancel if it is set, so the callback runs with the dismissal
     * already requested.
     */
    public static void onCancelClick(EditNameDialog editNameDialog, View view) {
        Intrinsics.checkNotNullParameter(editNameDialog, "this$0");
        editNameDialog.dismiss();
        Function0<Unit> function0 = editNameDialog.onCancel;
        if (function0 != null) {
            function0.invoke();
        }
    }

    /**
     * Accepts currentText only when it is non-empty and not all whitespace. Example: "  " shows
     * the prompt toast and leaves onConfirm uncalled, while " ab " is passed to onConfirm as is,
     * spaces included. The dialog stays open in both cases.
     */
    public static void onConfirmClick(EditNameDialog editNameDialog, View view) {
        Intrinsics.checkNotNullParameter(editNameDialog, "this$0");
        if ((editNameDialog.currentText.length() != 0) && !StringsKt.isBlank(editNameDialog.currentText)) {
            Function1<? super String, Unit> function1 = editNameDialog.onConfirm;
            if (function1 != null) {
                function1.invoke(editNameDialog.currentText);
            }
        } else {
            ViewUtils2.showToast(editNameDialog, "请输入名称", 0, 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExtendEditBinding extendEditBinding = this.binding;
        if (extendEditBinding != null) {
            extendEditBinding.inputEdit.requestFocus();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = 81;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Shows the count over a fixed maximum of 10, the same value passed to the length filter; for
     * example 7 gives "7/10". Callers pass the character length of the text.
     */
    public final void updateCount(int i) {
        ExtendEditBinding extendEditBinding = this.binding;
        if (extendEditBinding != null) {
            extendEditBinding.countText.setText(i + "/10");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Builds dialogs with their arguments; the marker constructor parameter is unused.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * text may be null (empty input) and title may be null (default title), but hint must be
         * non-null. The arguments are set before the fragment is shown, so onViewCreated can read
         * them, and they survive fragment recreation.
         */
        public final EditNameDialog create(CharSequence charSequence, CharSequence charSequence2, String str) {
            Intrinsics.checkNotNullParameter(charSequence2, "hint");
            EditNameDialog editNameDialog = new EditNameDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EditNameDialog.TITLE", str);
            bundle.putCharSequence("EditNameDialog.TEXT", charSequence);
            bundle.putCharSequence("EditNameDialog.HINT", charSequence2);
            editNameDialog.setArguments(bundle);
            return editNameDialog;
        }
    }
}
