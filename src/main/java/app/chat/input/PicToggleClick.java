/*
 * Click handler that toggles between picture mode and text mode, in the same way as the emoji
 * toggle. Outside picture mode it calls setInputType with the picture type. In picture mode it
 * sets the mode field to text directly, clicks the text field and opens the soft keyboard.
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

public final class PicToggleClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDChatInputView inputView;

    public PicToggleClick(JDChatInputView inputView) {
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
        // Text, audio and emoji mode all lead to picture mode here.
        if (this.inputView.inputType != JDChatInputView.InputType.PicInputType) {
            this.inputView.setInputType(JDChatInputView.InputType.PicInputType);
            return;
        }
        // Assigning the field skips setInputType, so the switch back to text is done by the click
        // and the keyboard request below.
        this.inputView.inputType = JDChatInputView.InputType.TextInputType;
        JdChatInputLayoutBinding binding = this.inputView.viewBinding;
        if (binding != null) {
            binding.chatText.performClick();
            JdChatInputLayoutBinding keyboardBinding = this.inputView.viewBinding;
            if (keyboardBinding != null) {
                EditText editText = keyboardBinding.chatText;
                Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.chatText");
                AppHelperKt.showSoftKeyboard(editText);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        // A null binding at either read throws UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
        throw null;
    }
}
