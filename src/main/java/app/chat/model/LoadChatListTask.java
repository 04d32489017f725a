/*
 * Coroutine body that loads the first page of the current conversation from the database and then
 * asks the server for unread messages. It reads up to 30 shown rows starting at 0. Each row is
 * wrapped as ChatMsgData with urlFailed set, and the list is posted to messagesData. If the
 * network is available, it then launches GetAllUnreadTask and passes it the number of rows read.
 */
package app.chat.model;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.repository.user.UserSession;
import app.draft.db.ChatMsgItem;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.helper.AppHelperKt;
import app.chat.item.ChatMsgData;

@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$getChatListFromDb$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class LoadChatListTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrivateChatViewModel model;

    @Override
    public Object invoke(Object value, Object p2) {
        return ((LoadChatListTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList<ChatMsgData> idList = new ArrayList<>();
        // The rows come from findPage with start 0 and size 30, so at most 30 are posted. For
        // example, a conversation with 45 rows yields 30.
        List<ChatMsgItem> msgItems = this.model.msgDao.findPage(UserSession.INSTANCE.getUserId(), this.model.conversationId, 0, 30, true);
        for (ChatMsgItem it : msgItems) {
            ChatMsgData data = new ChatMsgData(it, null, false, 6);
            // Every item starts with urlFailed set to true, and nothing in this task checks the
            // URLs again.
            data.urlFailed = true;
            idList.add(data);
        }
        this.model.messagesData.postValue(idList);
        PrivateChatViewModel viewModel = this.model;
        // GetAllUnreadTask receives the number of rows read locally, which is 0 for an empty
        // conversation.
        int size = msgItems.size();
        if (AppHelperKt.isNetworkAvailable()) {
            // GetAllUnreadTask is launched as a separate coroutine in the view model's scope and
            // is not awaited, so this task returns right after launching it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GetAllUnreadTask(viewModel, size));
        }
        return Unit.INSTANCE;
    }

    public LoadChatListTask(PrivateChatViewModel model, Continuation<? super LoadChatListTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new LoadChatListTask(this.model, (Continuation) continuation);
    }
}
