/*
 * Puts a JDChatInputView into audio input mode when invoked as a no-argument Kotlin function. It
 * hides the text field and both add panels and shows the choice text. It swaps the voice button to
 * a keyboard icon, hides send, disables delete and records AudioInputType.
 */
package app.chat.input;

import androidx.annotation.NonNull;

import com.iqiyi.fry.chat.view.JDChatInputView;
import com.iqiyi.jiandan.R;

import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;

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
        // The binding is checked only once. Every later line assumes boundThis.viewBinding is still
        // non-null.
        final JdChatInputLayoutBinding binding1 = boundThis.viewBinding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the text field leaves the layout
        // while chatChoiceText takes its place.
        binding1.chatText.setVisibility(8);

        boundThis.viewBinding.chatChoiceText.setVisibility(0);

        boundThis.viewBinding.addEmojiArea.setVisibility(8);
        boundThis.viewBinding.addIconArea.setVisibility(8);

        boundThis.viewBinding.chatExpression.setImageResource(R.drawable.chat_expression);
        boundThis.viewBinding.chatVoice.setImageResource(R.drawable.chat_keyboard);
        boundThis.viewBinding.chatSend.setVisibility(8);

        boundThis.viewBinding.chatDelArea.setEnabled(false);
        boundThis.viewBinding.chatDel.setEnabled(false);
        boundThis.viewBinding.chatAdd.setVisibility(0);

        // inputType is set only after every view change, so the stored mode matches the screen
        // once invoke returns.
        boundThis.inputType = JDChatInputView.InputType.AudioInputType;
        return Unit.INSTANCE;
    }
}
