/*
 * Coroutine body that hides every shown message of the current conversation and removes the
 * conversation's summary row. It reads the rows flagged as shown for the signed-in user and
 * conversationId. Each row is rewritten with isShow set to false. Then the matching
 * ConversationMsgItem is deleted if one exists. There are no suspension points, so the body runs
 * straight through on the dispatcher it was launched on.
 */
package app.chat.model;

import java.util.List;

import app.repository.user.UserSession;
import app.draft.db.ChatMsgItem;
import app.draft.db.ConversationMsgItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$clearHistory$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class ClearHistoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        // Creates a fresh copy bound to the caller's continuation and runs it. The coroutine
        // runtime calls this when the task is launched.
        return ((ClearHistoryTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only rows flagged as shown are fetched, so running the task a second time finds nothing
        // new to hide.
        List<ChatMsgItem> shownMessages = this.model.msgDao.findByFlag(UserSession.INSTANCE.getUserId(), this.model.conversationId, true);
        PrivateChatViewModel privateChatViewModel = this.model;
        for (ChatMsgItem chatMsgItem : shownMessages) {
            // Each row is written back through insert with isShow set to false. Nothing is removed.
            chatMsgItem.isShow = false;
            privateChatViewModel.msgDao.insert(chatMsgItem);
        }
        ConversationMsgItem item = this.model.mConversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.getUserId(), this.model.conversationId);
        // Having no summary row is a normal case and is simply skipped.
        if (item != null) {
            this.model.mConversationMsgDao.delete(item);
        }
        return Unit.INSTANCE;
    }

    public ClearHistoryTask(PrivateChatViewModel model, Continuation<? super ClearHistoryTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each launch gets its own instance, and model is the only state carried over to it.
        return (Continuation) new ClearHistoryTask(this.model, (Continuation) continuation);
    }
}
