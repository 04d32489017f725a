/*
 * Keeps the feedback send button's state in step with the input text, and does its work only after
 * each edit.
 */
package app.feedback.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.iqiyi.fry.ui.widget.JDLoadingButton;

import app.ui.dialog.PageState;
import app.ui.binding.InputButtonBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackTextWatcher implements TextWatcher {

  public final FeedbackFragment fragment;

  public FeedbackTextWatcher(FeedbackFragment fragment) {

    this.fragment = fragment;

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable it) {

    // Reads the binding through the fragment on each call, so the watcher must not fire before
    // createContentView has run.
    InputButtonBinding currentBinding = this.fragment.binding;

    if (currentBinding == null) {

      Intrinsics.throwUninitializedPropertyAccessException("binding");

      throw null;

    } else {

      JDLoadingButton submitButton = currentBinding.submitButton;

      // Any text, even a single space, gives Loading, and only an empty field gives Idle.
      // String.valueOf turns a null Editable into "null", which counts as non-empty.
      PageState pageState = TextUtils.isEmpty(String.valueOf(it)) ? (PageState) PageState.Idle.INSTANCE : (PageState) PageState.Loading.INSTANCE;

      submitButton.setState(pageState);

    }

  }

}
