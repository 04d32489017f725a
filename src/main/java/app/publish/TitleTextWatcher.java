/*
 * Watches the title field. It sets the binding's close button to Idle while the text equals the
 * fragment's stored title, and to Loading when the text differs. The other two callbacks do
 * nothing.
 */
package app.publish;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.EditPageBinding;

import app.ui.dialog.PageState;

import kotlin.jvm.internal.Intrinsics;

public final class TitleTextWatcher implements TextWatcher {
    public final VideoModifyPublishFragment presenter;

    public TitleTextWatcher(VideoModifyPublishFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EditPageBinding binding = presenter.binding;
        // Throws if the fragment's binding is null, so the watcher must not fire after the binding
        // has been cleared.
        Intrinsics.checkNotNull(binding);
        binding.closeButton.setState(
            Intrinsics.areEqual(String.valueOf(s), presenter.title) ? PageState.Idle.INSTANCE : PageState.Loading.INSTANCE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
