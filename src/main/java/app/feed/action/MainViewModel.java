package app.feed.action;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.repository.activity.vo.InvitationToContributeVO;

import java.util.ArrayList;
import java.util.List;

import app.activity.api.ServiceHolder;
import app.clip.config.MediaFileHelper;
import app.feed.repo.FeedListRepository;
import app.helper.ShareLinkKt;
import app.home.tabs.MenuTab;
import app.message.api.MessageRepository;
import app.message.model.OfflineCount;
import app.settings.UserConfiguration;
import app.share.manager.ShareInfo;
import app.update.dialog.UpdateInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * The home screen's state, shared by MainActivity and its tabs (NotifyMessageFragment takes it
 * from the activity's store): the tabs, the unread counts shown as badges, the agreement flag
 * that releases the queued dialogs, the dialogs' data and the feed a share link opens.
 */
public final class MainViewModel extends ViewModel {
    public final UserConfiguration userConfig;
    public final FeedListRepository feedRepository;
    public final MessageRepository messageRepository;
    public final ServiceHolder activityService;
    public final ConfigApi configApi;
    public final MediaFileHelper storageManager;

    /** The five home tabs, filled by MainActivity; the pager adapter reads the same list. */
    public final List<MenuTab> feedItems = new ArrayList<>();

    /** Posted by UserAgreementCheckCoroutine: true once the user has agreed, which shows the queued dialogs. */
    public final MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();

    /** Unread counts per kind; MainActivity draws the tab badges from it, NotifyMessageFragment posts its own counts. */
    public final MutableLiveData<OfflineCount> offlineCount = new MutableLiveData<>();

    /** A toast text resource for the activity to show. */
    public final MutableLiveData<Integer> dialogData = new MutableLiveData<>();

    /** The invitation to contribute that DialogsLoader fetched. */
    public final MutableLiveData<InvitationToContributeVO> invitationData = new MutableLiveData<>();

    public final MutableLiveData<UpdateInfo> updateFlag = new MutableLiveData<>();

    /** The feed a share link names; MainActivity opens it full screen. */
    public final MutableLiveData<ShareInfo> shareData = new MutableLiveData<>();

    public MainViewModel(UserConfiguration userConfig, FeedListRepository feedRepository,
                         MessageRepository messageRepository, ServiceHolder activityService,
                         ConfigApi configApi, MediaFileHelper storageManager) {
        Intrinsics.checkNotNullParameter(userConfig, "userConfig");
        Intrinsics.checkNotNullParameter(feedRepository, "feedRepository");
        Intrinsics.checkNotNullParameter(messageRepository, "messageRepository");
        Intrinsics.checkNotNullParameter(activityService, "activityService");
        Intrinsics.checkNotNullParameter(configApi, "configApi");
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        this.userConfig = userConfig;
        this.feedRepository = feedRepository;
        this.messageRepository = messageRepository;
        this.activityService = activityService;
        this.configApi = configApi;
        this.storageManager = storageManager;
    }

    public final List<MenuTab> getFeedItems() {
        return feedItems;
    }

    public final LiveData<Boolean> getLoadingFlagLive() {
        return loadingFlag;
    }

    public final MutableLiveData<OfflineCount> getMessageCountLive() {
        return offlineCount;
    }

    public final LiveData<Integer> getDialogDataLive() {
        return dialogData;
    }

    public final LiveData<InvitationToContributeVO> getInvitationDataLive() {
        return invitationData;
    }

    public final LiveData<UpdateInfo> getUpdateFlagLive() {
        return updateFlag;
    }

    public final LiveData<ShareInfo> getShareData() {
        return shareData;
    }

    public final UserConfiguration getUserConfig() {
        return userConfig;
    }

    /** Reads the share link's parameters; a link that names a feed makes the activity open it. */
    public final void handleShareUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        ShareInfo shareInfo = ShareLinkKt.parseShareInfo(uri.toString(), "sample-app://share?");
        if (shareInfo != null && shareInfo.feedId != null) {
            shareData.setValue(shareInfo);
        }
    }

    /** Asks the server for the unread counts and posts them to offlineCount. */
    public final void loadMessageCount() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new MessageCountLoader(this, null));
    }
}
