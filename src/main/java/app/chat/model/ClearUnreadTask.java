/*
 * Coroutine body that resets the unread count of the current conversation's summary row to zero.
 * It looks up the row by the signed-in user and conversationId, changes only unreadCount, and
 * writes the row back with insert. When no row exists, nothing is written.
 */
package app.chat.model;

import app.repository.user.UserSession;

import app.draft.db.ConversationMsgItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$clearUnReadNum$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class ClearUnreadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        // Creates a fresh copy bound to the caller's continuation and runs it straight away.
        return ((ClearUnreadTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ConversationMsgItem item = this.model.mConversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.getUserId(), this.model.conversationId);
        if (item != null) {
            item.unreadCount = 0;
            // The other fields of the row are written back unchanged. For example, an unread count
            // of 5 becomes 0 and nothing else in the row changes.
            this.model.mConversationMsgDao.insert(item);
        }
        return Unit.INSTANCE;
    }

    public ClearUnreadTask(PrivateChatViewModel model, Continuation<? super ClearUnreadTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new ClearUnreadTask(this.model, (Continuation) continuation);
    }
}
