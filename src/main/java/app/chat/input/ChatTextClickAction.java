/*
 * Deferred action that clicks the chat text field of the given input view. AudioToggleClick posts
 * it 150 ms after switching back to text mode.
 */
package app.chat.input;

import com.iqiyi.fry.chat.view.JDChatInputView;

import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatTextClickAction extends Lambda implements Function0 {
    public final JDChatInputView inputView;

    public ChatTextClickAction(JDChatInputView inputView) {
        super(0);
        this.inputView = inputView;
    }

    @Override
    public Object invoke() {
        JdChatInputLayoutBinding binding = this.inputView.viewBinding;
        if (binding != null) {
            // The action returns Unit after the click; a null binding throws
            // UninitializedPropertyAccessException instead.
            binding.chatText.performClick();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        throw null;
    }
}
