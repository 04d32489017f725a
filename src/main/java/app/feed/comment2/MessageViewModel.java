/*
 * A view model that holds a message repository, a conversation message DAO and a user DAO. It
 * exposes four observable streams: offline count, message list, search results and a loading flag.
 * Each public stream field points at the same LiveData object as its mutable partner, so a value
 * set through one is seen by observers of the other. No value is set here, so every stream starts
 * empty.
 */
package app.feed.comment2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.chat.item.JDChatConversationData;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.UserDao;
import app.message.api.MessageRepository;
import app.message.model.MessageDataInfo;
import app.message.model.OfflineCount;

import kotlin.jvm.internal.Intrinsics;

public final class MessageViewModel extends ViewModel {
    public final ConversationChatMsgDao conversationMsgDao;
    public final MutableLiveData<OfflineCount> message;
    public final MutableLiveData<List<MessageDataInfo>> mutableMessageList;
    public final MessageRepository messageRepository;
    public final UserDao msgUserDao;
    public final MutableLiveData<Boolean> mutableLoading;
    public final MutableLiveData<ArrayList<JDChatConversationData>> mutableSearchItems;
    public final MutableLiveData<List<MessageDataInfo>> messageList;
    public final MutableLiveData<OfflineCount> mutableMessage;
    public final MutableLiveData<Boolean> loading;
    public final LiveData<ArrayList<JDChatConversationData>> searchItems;

    public MessageViewModel(MessageRepository messageRepository, ConversationChatMsgDao mConversationMsgDao, UserDao mMsgUserDao) {
        super();
        // The Kotlin null checks reject any missing dependency before any field is assigned.
        Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
        Intrinsics.checkNotNullParameter(mConversationMsgDao, "mConversationMsgDao");
        Intrinsics.checkNotNullParameter(mMsgUserDao, "mMsgUserDao");
        this.messageRepository = messageRepository;
        this.conversationMsgDao = mConversationMsgDao;
        this.msgUserDao = mMsgUserDao;
        mutableMessage = new MutableLiveData<>();
        // message and mutableMessage are one object, and the pairs below follow the same pattern.
        message = mutableMessage;
        mutableMessageList = new MutableLiveData<>();
        messageList = mutableMessageList;
        mutableSearchItems = new MutableLiveData<>();
        // searchItems is typed as read-only LiveData, unlike the other public streams, which stay
        // MutableLiveData.
        searchItems = mutableSearchItems;
        mutableLoading = new MutableLiveData<>();
        loading = mutableLoading;
    }
}
