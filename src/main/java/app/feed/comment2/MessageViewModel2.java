/*
 * Holds the message list and the selected user for a message screen. loadMessages launches a
 * GetMessageDataCoroutine in the view model's scope, and lastMessageId keeps the paging position
 * between loads.
 */
package app.feed.comment2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import app.message.api.MessageRepository;
import app.message.model.MessageDataInfo;
import app.user.model.UserInfo2;

public final class MessageViewModel2 extends ViewModel {
    public final MessageRepository messageRepository;

    public final MutableLiveData<ArrayList<MessageDataInfo>> messagesLive = new MutableLiveData<ArrayList<MessageDataInfo>>();
    /**
     * This is the same object as messagesLive, not a copy, so both names publish the same list.
     */
    public final MutableLiveData<ArrayList<MessageDataInfo>> messages = messagesLive;

    public final MutableLiveData<UserInfo2> selectedLive = new MutableLiveData<UserInfo2>();

    public final int pageSize = 20;
    /**
     * -1 is the value a fresh load resets this to.
     */
    public long lastMessageId = -1;
    public boolean hasMore = true;

    public UserInfo2 selectedMessage;
    /**
     * This aliases selectedLive, in the same way that messages aliases messagesLive.
     */
    public final MutableLiveData<UserInfo2> selected = selectedLive;

    public MessageViewModel2(
            @NotNull MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    // Bit 2 of mask means isLoadMore was not given and defaults to true.
    public static void loadMessages(MessageViewModel2 messageViewModel2, int pageSize, boolean isLoadMore, int mask) {
        if ((mask & 2) != 0) {
            isLoadMore = true;
        }
        // A fresh load starts again from the first page; GetMessageDataCoroutine pages on from
        // lastMessageId.
        if (!isLoadMore) {
            messageViewModel2.lastMessageId = -1;
        }
        // The launch runs in viewModelScope, so the load is cancelled when the view model is
        // cleared. For example, mask 2 with isLoadMore false still keeps lastMessageId.
        BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new GetMessageDataCoroutine(messageViewModel2, pageSize).invoke(continuation));
    }
}
