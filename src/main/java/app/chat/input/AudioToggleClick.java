/*
 * Click handler that toggles the chat input between audio mode and text mode. A click outside
 * audio mode hands the switch to setInputType. A click while already in audio mode returns to text
 * mode step by step: it shows the text field, hides the choice text, opens the soft keyboard and
 * focuses the field. Then, 150 ms later, it posts a ChatTextClickAction that clicks the field.
 */
package app.chat.input;

import android.view.View;
import android.widget.EditText;

import com.iqiyi.fry.chat.view.JDChatInputView;

import app.helper.AppHelperKt;
import com.iqiyi.jiandan.databinding.JdChatInputLayoutBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.android.AndroidUtilsKt;

public final class AudioToggleClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDChatInputView inputView;

    public AudioToggleClick(JDChatInputView inputView) {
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
        // Every mode other than audio, whether text, emoji or picture, goes straight to audio
        // through setInputType.
        if (this.inputView.inputType != JDChatInputView.InputType.AudioInputType) {
            this.inputView.setInputType(JDChatInputView.InputType.AudioInputType);
            return;
        }
        // The mode field is assigned directly rather than through setInputType, so the return to
        // text mode is carried out by the steps below.
        this.inputView.inputType = JDChatInputView.InputType.TextInputType;
        JdChatInputLayoutBinding binding = this.inputView.viewBinding;
        if (binding != null) {
            View chatText = binding.chatText;
            Intrinsics.checkNotNullExpressionValue(chatText, "viewBinding.chatText");
            // 0 is View.VISIBLE here, and 8 below is View.GONE: the text field is shown and the
            // choice text is removed from layout.
            chatText.setVisibility(0);
            JdChatInputLayoutBinding choiceBinding = this.inputView.viewBinding;
            if (choiceBinding != null) {
                View chatChoiceText = choiceBinding.chatChoiceText;
                Intrinsics.checkNotNullExpressionValue(chatChoiceText, "viewBinding.chatChoiceText");
                chatChoiceText.setVisibility(8);
                JdChatInputLayoutBinding keyboardBinding = this.inputView.viewBinding;
                if (keyboardBinding != null) {
                    EditText editText = keyboardBinding.chatText;
                    Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.chatText");
                    AppHelperKt.showSoftKeyboard(editText);
                    this.inputView.requestTextFocus();
                    JDChatInputView jDChatInputView = this.inputView;
                    // The click on the text field runs 150 ms after the keyboard request and the
                    // focus request, not in the same pass.
                    AndroidUtilsKt.postDelayedOnMainThread(jDChatInputView, 150L, new ChatTextClickAction(jDChatInputView));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // Each read of viewBinding that finds null throws UninitializedPropertyAccessException
        // naming viewBinding, so this handler must not run before the binding is set.
        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        throw null;
    }
}
