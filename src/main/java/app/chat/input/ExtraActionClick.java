/*
 * Click handler that only forwards the click to the input view's callback as onEmojiPanelOpened.
 * With no callback set, the click does nothing.
 */
package app.chat.input;

import android.view.View;

import com.iqiyi.fry.chat.view.JDChatInputView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExtraActionClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final JDChatInputView inputView;

    public ExtraActionClick(JDChatInputView inputView) {
        super(1);
        this.inputView = inputView;
    }

    @Override
    public Unit invoke(View obj) {
        onClick(obj);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        // The clicked view is checked for null but not used otherwise.
        Intrinsics.checkNotNullParameter(view, "it");
        JDChatInputView.ChatInputCallback callback = this.inputView.callback;
        if (callback != null) {
            callback.onEmojiPanelOpened();
        }
    }
}
