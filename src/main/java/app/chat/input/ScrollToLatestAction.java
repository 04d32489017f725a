/*
 * Scrolls a JDChatMsgListView's recycler view to its newest message when invoked as a no-argument
 * Kotlin function. It reads the count from the view's chat adapter and jumps to the last index,
 * doing nothing while the list is empty.
 */
package app.chat.input;

import androidx.annotation.NonNull;

import com.iqiyi.fry.chat.adapter.ChatMessageAdapter;
import com.iqiyi.fry.chat.view.JDChatMsgListView;

import app.ui.binding.StatePtrListBinding3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Moves the message list to its last item.
public final class ScrollToLatestAction extends Lambda<Unit> implements Function0<Unit> {

    public final JDChatMsgListView messageListView;

    public ScrollToLatestAction(final @NonNull JDChatMsgListView $receiver) {
        super(0);
        this.messageListView = $receiver;
    }

    @Override
    public Unit invoke() {
        final JDChatMsgListView jdChatMsgListView = this.messageListView;
        final ChatMessageAdapter chatMessageAdapter = jdChatMsgListView.chatAdapter;

        // A missing adapter counts as zero messages, so the early return also covers an unset
        // adapter; with 5 messages the target position is 4.
        final int size$iv = chatMessageAdapter == null ? 0 : chatMessageAdapter.getMessageCount();
        if (size$iv <= 0) {
            return Unit.INSTANCE;
        }
        final StatePtrListBinding3 statePtrListBinding = jdChatMsgListView.viewBinding;
        if (statePtrListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        statePtrListBinding.refreshLayout.getRecyclerView().scrollToPosition(size$iv - 1);
        return Unit.INSTANCE;
    }
}
