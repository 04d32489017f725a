/*
 * Click handler for a delete button. It feeds a DEL key press and release straight to the chat
 * text field, so the field reacts as it would to a hardware delete key, without any key event
 * passing through the window.
 */
package app.chat.input;

import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.fry.chat.view.JDChatInputView;

import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeyDeleteClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDChatInputView inputView;

    public KeyDeleteClick(JDChatInputView inputView) {
        super(1);
        this.inputView = inputView;
    }

    @Override
    public Unit invoke(View obj) {
        onClick(obj);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Simulates a press and release of the DEL key (67) on the chat text
        KeyEvent keyEvent = new KeyEvent(0, 67);
        // Action 1 is KeyEvent.ACTION_UP; using the same key code pairs it with the down event
        // above.
        KeyEvent keyUpEvent = new KeyEvent(1, 67);
        JdChatInputLayoutBinding binding = this.inputView.viewBinding;
        if (binding != null) {
            // Down goes first, then up, matching the order a real key press produces.
            binding.chatText.onKeyDown(67, keyEvent);
            JdChatInputLayoutBinding keyUpBinding = this.inputView.viewBinding;
            if (keyUpBinding != null) {
                keyUpBinding.chatText.onKeyUp(67, keyUpEvent);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
    }
}
