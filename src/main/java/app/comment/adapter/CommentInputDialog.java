/*
 * Input dialog for writing a comment or reply. newInstance puts the starting text and hint into
 * the arguments, and onCreateView inflates the layout and stores the binding. onViewCreated,
 * onResume and InputTextWatcher all read that binding, so any read before onCreateView throws.
 * onViewCreated reads the arguments back, fills the edit field, and installs the root-tap dismiss,
 * the back-press hook, InputTextWatcher, the input filters and the send click. Typing reaches
 * callers through textListener and a valid send through sendListener; the dialog never closes
 * itself on send, leaving that to whoever handles sendListener.
 */
package app.comment.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.jiandan.R;

import app.editor.MaxBytesInputFilter;
import app.editor.RegexInputFilter;
import app.feed.share.SafeDialogFragment;
import app.ui.binding.SearchInputBinding;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CommentInputDialog extends SafeDialogFragment implements ExtendEditText.BackPressListener {
    /**
     * Set in onCreateView; each read checks it and throws an uninitialized-property exception if
     * it is still null.
     */
    public SearchInputBinding binding;
    /**
     * Receives the entered text only after onSendClicked's empty and blank checks pass; when null,
     * a valid send does nothing.
     */
    public Function1<? super String, Unit> sendListener;
    /**
     * Called from InputTextWatcher with the current text on every change; when null, changes are
     * not reported.
     */
    public Function1<? super CharSequence, Unit> textListener;

    /**
     * The hint is checked non-null, but the text may be null. Both argument keys must match the
     * ones onViewCreated reads, or the values come back null.
     */
    public static final CommentInputDialog newInstance(CharSequence charSequence, CharSequence charSequence2) {
        Intrinsics.checkNotNullParameter(charSequence2, "hint");
        CommentInputDialog commentInputDialog = new CommentInputDialog();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("com.iqiyi.fry.main.comments.InputDialog.TEXT", charSequence);
        bundle.putCharSequence("com.iqiyi.fry.main.comments.InputDialog.HINT", charSequence2);
        commentInputDialog.setArguments(bundle);
        return commentInputDialog;
    }

    /**
     * Runs when tvCancel is clicked. The text is turned into a String so the listener gets a
     * snapshot rather than the live editable.
     */
    public static final void onSendClicked(CommentInputDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SearchInputBinding searchInputBinding = this$0.binding;
        if (searchInputBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CharSequence text = String.valueOf(searchInputBinding.etSearch.getText());
        // An empty field shows input_empty_text. Text such as three spaces passes this check but
        // fails the blank check below and shows input_white_space, so only non-blank text reaches
        // sendListener.
        if (text.length() == 0) {
            ViewUtils2.showToast$default(this$0, R.string.input_empty_text, 0, 2);
            return;
        }
        // Reject input made only of whitespace
        if (StringsKt.isBlank(text)) {
            ViewUtils2.showToast$default(this$0, R.string.input_white_space, 0, 2);
            return;
        }
        Function1 function1 = this$0.sendListener;
        if (function1 != null) {
            function1.invoke(text);
        }
    }

    /**
     * Registered as the edit field's back-press listener in onViewCreated, so a back press
     * reported by the field dismisses the whole dialog.
     */
    @Override
    public boolean onBackPress() {
        dismiss();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set here, before the dialog is created, for it to apply to that
        // dialog.
        setStyle(1, R.style.CommentInputPanel);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment attaches the returned root
        // view itself.
        View inflate = layoutInflater.inflate(R.layout.layout_keyboard, viewGroup, false);
        ExtendEditText extendEditText = (ExtendEditText) inflate.findViewById(R.id.inputDialogEt);
        String missingId;
        // Both the edit field and the send button are required. A missing one ends in a
        // NullPointerException naming its id, with the edit field checked first.
        if (extendEditText != null) {
            Button button = (Button) inflate.findViewById(R.id.sendBtn);
            if (button != null) {
                SearchInputBinding searchInputBinding = new SearchInputBinding((RelativeLayout) inflate, extendEditText, button);
                Intrinsics.checkNotNullExpressionValue(searchInputBinding, "inflate(inflater, container, false)");
                this.binding = searchInputBinding;
                if (searchInputBinding != null) {
                    return searchInputBinding.rootView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            missingId = "sendBtn";
        } else {
            missingId = "inputDialogEt";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchInputBinding searchInputBinding = this.binding;
        // Focus goes back to the edit field every time the dialog resumes.
        if (searchInputBinding != null) {
            searchInputBinding.etSearch.requestFocus();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog window can be reached only once super.onStart has run. Here the window is
        // resized and its gravity set; the step is skipped if there is no dialog or no window.
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            window.setLayout(-1, -2);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 81;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        CharSequence charSequence = null;
        // Without arguments both values stay null, giving an empty field and no hint.
        CharSequence charSequence2 = arguments != null ? arguments.getCharSequence("com.iqiyi.fry.main.comments.InputDialog.TEXT") : null;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            charSequence = arguments2.getCharSequence("com.iqiyi.fry.main.comments.InputDialog.HINT");
        }
        SearchInputBinding searchInputBinding = this.binding;
        if (searchInputBinding != null) {
            // Tapping the root view dismisses the dialog through onRootClicked.
            searchInputBinding.rootView.setOnClickListener(clicked -> onRootClicked(this, clicked));
            SearchInputBinding searchInputBinding2 = this.binding;
            if (searchInputBinding2 != null) {
                // The starting text is set before InputTextWatcher is added, so it is not reported
                // to textListener, and the send button is enabled to match it by hand.
                searchInputBinding2.etSearch.setText(charSequence2);
                SearchInputBinding searchInputBinding3 = this.binding;
                if (searchInputBinding3 != null) {
                    searchInputBinding3.tvCancel.setEnabled(!TextUtils.isEmpty(charSequence2));
                    SearchInputBinding searchInputBinding4 = this.binding;
                    if (searchInputBinding4 != null) {
                        searchInputBinding4.etSearch.setOnBackPressListener(this);
                        SearchInputBinding searchInputBinding5 = this.binding;
                        if (searchInputBinding5 != null) {
                            searchInputBinding5.etSearch.setHint(charSequence);
                            SearchInputBinding searchInputBinding6 = this.binding;
                            if (searchInputBinding6 != null) {
                                TextView textView = searchInputBinding6.etSearch;
                                Intrinsics.checkNotNullExpressionValue(textView, "binding.inputDialogEt");
                                textView.addTextChangedListener(new InputTextWatcher(this));
                                // The filters are installed after the starting text is set, so
                                // that text is not passed through them. setFilters replaces the
                                // field's existing filters, and the byte filter, built with 200,
                                // calls ExceedLimitToast when it reports its limit.
                                MaxBytesInputFilter maxBytesInputFilter = new MaxBytesInputFilter(200);
                                maxBytesInputFilter.setOnLimitReached(new ExceedLimitToast(this));
                                SearchInputBinding searchInputBinding7 = this.binding;
                                if (searchInputBinding7 != null) {
                                    searchInputBinding7.etSearch.setFilters(new InputFilter[]{new RegexInputFilter(null, 1), maxBytesInputFilter});
                                    SearchInputBinding searchInputBinding8 = this.binding;
                                    if (searchInputBinding8 != null) {
                                        // The send button runs onSendClicked, which validates the
                                        // text and hands it to sendListener.
                                        searchInputBinding8.tvCancel.setOnClickListener(clicked -> onSendClicked(this, clicked));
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

    public static final void onRootClicked(CommentInputDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }
}
