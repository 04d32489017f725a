/*
 * Coroutine body that runs before a text message is sent again. It deletes the old row, posts it
 * on resendResult, and rebuilds the conversation summary from the rows that remain. The summary
 * row for the signed-in user and conversationId is deleted if present. A new summary is then
 * inserted from the newest remaining shown message, found with findPage at start 0 and size 1.
 */
package app.chat.model;

import java.util.List;

import app.repository.user.UserSession;
import app.draft.db.ChatMsgItem;
import app.draft.db.ConversationMsgItem;
import app.chat.item.ChatMsgData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$reSendText$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class ReSendTextTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatMsgItem message;
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        return ((ReSendTextTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The row is deleted before the post, so observers of resendResult receive a message that
        // is no longer in the database.
        this.model.msgDao.delete(this.message);
        this.model.resendResult.postValue(new ChatMsgData(this.message, null, false, 6));
        // This query runs after the delete, so it finds the newest message that is still stored.
        List latest = this.model.msgDao.findPage(UserSession.INSTANCE.getUserId(), this.model.conversationId, 0, 1, true);
        ConversationMsgItem conversationMsgItemResult = this.model.mConversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.getUserId(), this.model.conversationId);
        if (conversationMsgItemResult != null) {
            // Deleting first and then inserting replaces the summary. When no messages remain, the
            // conversation is left with no summary row.
            this.model.mConversationMsgDao.delete(conversationMsgItemResult);
        }
        // Both null and empty results are checked. For example, a conversation whose only message
        // was the one being resent yields an empty list, and nothing is inserted.
        if (!(latest == null || latest.isEmpty())) {
            this.model.mConversationMsgDao.insert(ConversationMsgItem.fromChatMsg((ChatMsgItem) latest.get(0)));
        }
        return Unit.INSTANCE;
    }

    public ReSendTextTask(PrivateChatViewModel model, ChatMsgItem chatMsgItem, Continuation<? super ReSendTextTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
        this.message = chatMsgItem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ReSendTextTask(this.model, this.message, (Continuation) continuation);
    }
}
