/*
 * Coroutine body that stores an incoming message for the open conversation and posts the stored
 * row. It parses the message content into an ImMessageBody and serializes it again. It builds a
 * database ChatMsgItem with the conversation id in both id positions, along with the message's
 * timestamp and id. The row is inserted, read back by timestamp with the flag true, and posted to
 * sendResult as ChatMsgData.
 */
package app.chat.model;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;

import app.repository.user.UserSession;
import app.draft.db.ChatMsgItem;
import app.editor.GsonHolder;

import app.chat.item.ChatMsgData;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$onImChatMsgItem$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class OnImChatMsgTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final chat.model.ChatMsgItem msgItem;
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        return ((OnImChatMsgTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ImMessageBody messageBody = GsonHolder.GsonUtils.getGson().fromJson(this.msgItem.content, ImMessageBody.class);
        long conversationId = this.model.conversationId;
        long timestamp = this.msgItem.timestamp;
        long userId = UserSession.INSTANCE.getUserId();
        // Passing the content through Gson both ways reduces it to the ImMessageBody fields, so
        // any JSON keys outside that class are dropped.
        String content = GsonHolder.GsonUtils.getGson().toJson(messageBody);
        String messageId = this.msgItem.messageId;
        // The row stores the re-serialized JSON and the current user id, not the raw content of
        // msgItem.
        ChatMsgItem chatMsg = new ChatMsgItem(0L, conversationId, conversationId, timestamp, messageId, content, userId, false, 3, null, 641);
        this.model.msgDao.insert(chatMsg);
        // The row is read back after the insert rather than posting chatMsg, so the posted item
        // carries the values as they were stored.
        ChatMsgItem saved = this.model.msgDao.findOneByFlag(UserSession.INSTANCE.getUserId(), this.model.conversationId, this.msgItem.timestamp, true);
        this.model.sendResult.postValue(new ChatMsgData(saved, null, false, 6));
        return Unit.INSTANCE;
    }

    public OnImChatMsgTask(chat.model.ChatMsgItem msgItem, PrivateChatViewModel model, Continuation<? super OnImChatMsgTask> continuation) {
        super(2, (Continuation) continuation);
        this.msgItem = msgItem;
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new OnImChatMsgTask(this.msgItem, this.model, (Continuation) continuation);
    }
}
