package app.chat.input;

import androidx.annotation.NonNull;

import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.jiandan.R;

import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Restores the default input layout and notifies the input callback.
public final class ResetInputStateAction extends Lambda<Unit> implements Function0<Unit> {

    public final JDChatInputView inputView;

    public ResetInputStateAction(final @NonNull JDChatInputView $receiver) {
        super(0);
        inputView = $receiver;
    }

    @Override
    public Unit invoke() {
        final JDChatInputView boundThis = inputView;
        // The binding is null-checked once here. The later lines read boundThis.viewBinding again
        // without a check, so they rely on it staying set for the whole call.
        final JdChatInputLayoutBinding binding1 = boundThis.viewBinding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Visibility values are View constants: 8 is GONE and 0 is VISIBLE.
        binding1.chatChoiceText.setVisibility(8);

        boundThis.viewBinding.addEmojiArea.setVisibility(8);
        boundThis.viewBinding.addIconArea.setVisibility(0);

        boundThis.viewBinding.chatExpression.setImageResource(R.drawable.chat_expression);
        boundThis.viewBinding.chatVoice.setImageResource(R.drawable.chat_voice);
        boundThis.viewBinding.chatSend.setVisibility(8);
        boundThis.viewBinding.chatDelArea.setEnabled(false);
        boundThis.viewBinding.chatDel.setEnabled(false);
        boundThis.viewBinding.chatAdd.setVisibility(0);
        // The callback is optional. Without one, the layout still resets and nothing is notified.
        final JDChatInputView.ChatInputCallback callback = boundThis.callback;
        if (callback != null) {
            callback.onInputReset();
        }

        return Unit.INSTANCE;
    }
}
