package app.chat.input;

import androidx.annotation.NonNull;

import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.jiandan.R;

import app.ui.binding.EditorPageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Switches the input layout to audio input.
public final class AudioInputStateAction extends Lambda<Unit> implements Function0<Unit> {

    public final JDChatInputView inputView;

    public AudioInputStateAction(final @NonNull JDChatInputView $receiver) {
        super(0);
        inputView = $receiver;
    }

    @Override
    public Unit invoke() {
        final JDChatInputView boundThis = inputView;
        // The binding is checked only once. Every later line assumes boundThis.binding is still
        // non-null.
        final EditorPageBinding binding1 = boundThis.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Unlike the reset layout, this hides the text input and shows the confirm button, and it
        // hides both the top and bottom layouts.
        binding1.searchInput.setVisibility(8);

        boundThis.binding.confirmButton.setVisibility(0);

        boundThis.binding.topLayout.setVisibility(8);
        boundThis.binding.bottomLayout.setVisibility(8);

        boundThis.binding.searchIcon.setImageResource(R.drawable.chat_expression);
        boundThis.binding.moreIcon.setImageResource(R.drawable.chat_keyboard);
        boundThis.binding.titleText.setVisibility(8);

        boundThis.binding.searchLayout.setEnabled(false);
        boundThis.binding.closeIcon.setEnabled(false);
        boundThis.binding.leftIcon.setVisibility(0);

        // The input mode is recorded only after all view changes have been applied.
        boundThis.inputType = JDChatInputView.InputType.AudioInputType;
        return Unit.INSTANCE;
    }
}
