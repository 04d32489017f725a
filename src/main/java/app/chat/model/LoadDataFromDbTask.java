/*
 * Coroutine body that loads a page of the current conversation starting at startId and then checks
 * again the file messages sent by the current user. It reads up to 30 shown rows and posts them
 * all to messageList with urlFailed set to true. It then walks the same rows again. For each body
 * of sub type 2 whose sender check passes, it checks the URL and posts an updated item to
 * fileSendResult.
 */
package app.chat.model;

import com.iqiyi.fry.chatsdk.entity.ImMessageBody;

import java.util.ArrayList;
import java.util.List;

import app.chat.item.ChatMsgData;
import app.draft.db.ChatMsgItem;
import app.editor.GsonHolder;
import app.repository.user.UserSession;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.chat.JDChatModel$getLoadDataFromDb$1", f = "JDChatModel.kt", l = {}, m = "invokeSuspend")
public final class LoadDataFromDbTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PrivateChatViewModel model;
    public final int startId;

    @Override
    public Object invoke(Object value, Object p2) {
        return ((LoadDataFromDbTask) (Continuation) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList<ChatMsgData> idList = new ArrayList<>();
        // startId is passed as the start argument of findPage, where LoadChatListTask passes 0.
        // The page size stays at 30.
        List<ChatMsgItem> msgItems = this.model.msgDao.findPage(UserSession.INSTANCE.getUserId(), this.model.conversationId, this.startId, 30, true);
        for (ChatMsgItem it : msgItems) {
            ChatMsgData data = new ChatMsgData(it, null, false, 6);
            data.urlFailed = true;
            idList.add(data);
        }
        // The whole page is posted before any URL check, so the list can be shown at once. Each
        // URL result then arrives later as a separate post on fileSendResult.
        this.model.messageList.postValue(idList);
        PrivateChatViewModel viewModel = this.model;
        // Re-check own messages of sub type 2 whose file URL may not be reachable
        for (ChatMsgItem it : msgItems) {
            ChatMsgData chatMsgData = new ChatMsgData(it, null, false, 6);
            // A new ChatMsgData is built for each row, so the item posted to fileSendResult is a
            // different object from the one in the list already posted.
            ImMessageBody imBody = GsonHolder.GsonUtils.getGson().fromJson(chatMsgData.msgDbItem.content, ImMessageBody.class);
            // Only the current user's own messages of sub type 2 are checked. All other rows keep
            // urlFailed set to true from the first pass.
            if (imBody.subType == 2 && chatMsgData.msgDbItem.isSameSender()) {
                // urlFailed is the inverse of reachability, so a reachable URL gives false and an
                // unreachable one gives true.
                chatMsgData.urlFailed = !viewModel.isUrlReachable(imBody.message, 1500);
                viewModel.fileSendResult.postValue(chatMsgData);
            }
        }
        return Unit.INSTANCE;
    }

    public LoadDataFromDbTask(PrivateChatViewModel model, int startId, Continuation<? super LoadDataFromDbTask> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
        this.startId = startId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new LoadDataFromDbTask(this.model, this.startId, (Continuation) continuation);
    }
}
