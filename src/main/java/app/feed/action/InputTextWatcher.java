/*
 * Enables the appeal fragment's submit button only when the input holds non-blank text. Only
 * onTextChanged acts: it trims the new text and disables the button when the result is null or
 * empty, while the other two callbacks do nothing.
 */
package app.feed.action;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import app.ui.binding.EditButtonBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InputTextWatcher
  implements TextWatcher
{
  public final AppealSubmitFragment owner;
  
  public InputTextWatcher(AppealSubmitFragment paramAppealSubmitFragment)
  {
    owner = paramAppealSubmitFragment;
  }
  
  @Override
  public void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    EditButtonBinding localEditButtonBinding = owner.mBinding;
    if (localEditButtonBinding != null)
    {
      RelativeLayout localRelativeLayout = localEditButtonBinding.submitButton;
      CharSequence localCharSequence = null;
      if (paramCharSequence != null) {
        localCharSequence = StringsKt.trim(paramCharSequence);
      }
      boolean bool;
      // For input "  " the trimmed length is 0, bool is true and the button is disabled; for " a "
      // the trim gives "a", bool is false and the button is enabled.
      if ((localCharSequence != null) && (localCharSequence.length() != 0)) {
        bool = false;
      } else {
        bool = true;
      }
      localRelativeLayout.setEnabled(bool ^ true);
      return;
    }
    // mBinding must be set before the first text change; otherwise Kotlin's uninitialized property
    // exception is thrown, and the throw null after it is never reached.
    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    throw null;
  }
}
