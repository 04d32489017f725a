/*
 * Coroutine body that decides whether an audio message can be played and posts the answer. When
 * autoPlay is set, the answer is true without any check. Otherwise the message URL from the body
 * is checked with isUrlReachable, using the limit 1500. The chat row and the answer are posted
 * together as a Pair on updateEvent.
 */
package app.chat.model;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;

import app.draft.db.ChatMsgItem;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$enablePlayAudio$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class EnablePlayAudioTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean autoPlay;
    public final ChatMsgItem message;
    public final ImMessageBody messageBody;
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        return ((EnablePlayAudioTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The reachability check is skipped when autoPlay is true, so in that case the message is
        // reported playable without being checked.
        boolean able = this.autoPlay ? true : this.model.isUrlReachable(this.messageBody.message, 1500);
        // postValue is needed because this code runs on the IO dispatcher. Observers receive the
        // Pair on the main thread. If several posts arrive before that happens, only the last one
        // is delivered.
        this.model.updateEvent.postValue(new Pair(this.message, Boolean.valueOf(able)));
        return Unit.INSTANCE;
    }

    public EnablePlayAudioTask(boolean autoPlay, PrivateChatViewModel model, ImMessageBody imMessageBody, ChatMsgItem chatMsgItem, Continuation<? super EnablePlayAudioTask> continuation) {
        super(2, (Continuation) continuation);
        this.autoPlay = autoPlay;
        this.model = model;
        this.messageBody = imMessageBody;
        this.message = chatMsgItem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // All four captured values are copied, so a relaunched task checks the same message in the
        // same way.
        return (Continuation) new EnablePlayAudioTask(this.autoPlay, this.model, this.messageBody, this.message, (Continuation) continuation);
    }
}
