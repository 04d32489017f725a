/*
 * Holds the signed-in user's info and the unread count as static LiveData, plus entry points that
 * start GlobalScope coroutines for feed likes, follows, profile loading and logout. bind must run
 * first: it stores the repositories in static fields and hooks the DAO's stored record in as a
 * one-shot source, and loadUserInfo, onUserInfoLoaded and logout throw
 * UninitializedPropertyAccessException without it. Loaded info is posted to feedInfoLiveData and
 * then saved back to the DAO; the count helpers mutate the held UserInfoVO in place and repost it.
 */
package app.repository.user;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import im.client.ImClientService;
import im.client.NoopLoginCallback;
import app.feed.provider.FeedAndCommentServices;
import app.user.model.UserInfoVO;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.hcim.core.im.HCLogin;
import kotlin.ResultKt;
import kotlin.UninitializedPropertyAccessException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.passport.bridge.PassportManager;

/** UserSession, can be observed at anywhere */
public final class UserSession {
    /**
     * Set by bind; while it is null, the loaders and logout report an uninitialized lateinit
     * property.
     */
    public static UserRepository userRepository;
    public static FeedAndCommentServices likedRepository;
    /**
     * Returned by getUserId when no uid is held; as a Java long it starts at 0.
     */
    public static long defaultUserId;
    public static final UserSession INSTANCE = new UserSession();
    /**
     * Current user's info; each source added to it removes itself on its first emission, so every
     * load relays one value.
     */
    public static final MediatorLiveData<UserInfoVO> feedInfoLiveData = new MediatorLiveData<>();
    public static final MutableLiveData<Integer> unreadCountLiveData = new MutableLiveData<>();
    /**
     * Read-only view of the same object as unreadCountLiveData, so observers can't post to it.
     */
    public static final LiveData<Integer> unreadCount = UserSession.unreadCountLiveData;

    // Bit 2 of defaults drops onSuccess, bit 4 drops onError.
    public static void dislikeFeed(UserSession session, FeedInfo feed, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, int defaults) {
        if ((defaults & 2) != 0) {
            onSuccess = null;
        }
        if ((defaults & 4) != 0) {
            onError = null;
        }
        // Runs on the main dispatcher in GlobalScope, so it isn't tied to any screen's lifetime;
        // the continuation takes the error callback before the success callback.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new DislikeFeedContinuation(feed, onError, onSuccess, null));
    }

    public static void likeFeed(UserSession session, FeedInfo feed, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, int defaults) {
        // Same defaults masking as dislikeFeed, e.g. defaults 6 clears both callbacks.
        if ((defaults & 2) != 0) {
            onSuccess = null;
        }
        if ((defaults & 4) != 0) {
            onError = null;
        }
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LikeFeedContinuation(feed, onError, onSuccess, null));
    }

    /**
     * LoadUserInfoContinuation fills a fresh per-call LiveData on the IO dispatcher, and that
     * LiveData is added to feedInfoLiveData so its first value goes through onUserInfoLoaded.
     */
    public final void loadUserInfo() {
        UserRepository repository = UserSession.userRepository;
        if (repository == null) {
            throw new UninitializedPropertyAccessException("lateinit property userRepo has not been initialized");
        }
        MutableLiveData state = new MutableLiveData<>();
        LiveData data = state;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadUserInfoContinuation(state, repository, null));
        feedInfoLiveData.addSource(state, info -> onUserInfoLoaded(data, (UserInfoVO) info));
    }

    /**
     * Detaches the source so later posts to it are ignored, publishes the info, then saves it
     * through SaveUserToDbContinuation on IO. postValue is asynchronous, so getValue may still
     * return the old info right after.
     */
    public static final void onUserInfoLoaded(LiveData data, UserInfoVO userInfo) {
        feedInfoLiveData.removeSource(data);
        feedInfoLiveData.postValue(userInfo);
        UserRepository repository = UserSession.userRepository;
        if (repository == null) {
            throw new UninitializedPropertyAccessException("lateinit property userRepo has not been initialized");
        }
        // Persist the freshly loaded user info.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveUserToDbContinuation(repository, userInfo, null));
    }

    /**
     * Must be called before any member that reads userRepository. The DAO's liveRecord acts as a
     * one-shot seed: its first emission is relayed if non-null and then detached, so later DAO
     * changes don't reach feedInfoLiveData.
     */
    public final void bind(UserRepository userRepository, FeedAndCommentServices likedRepository) {
        UserSession.userRepository = userRepository;
        UserSession.likedRepository = likedRepository;
        LiveData data = userRepository.userDao.liveRecord();
        feedInfoLiveData.addSource(data, info -> onUserInfoChanged(data, (UserInfoVO) info));
    }

    /**
     * A null record is not posted, but the source is still detached.
     */
    public static final void onUserInfoChanged(LiveData data, UserInfoVO userInfo) {
        feedInfoLiveData.removeSource(data);
        if (userInfo != null) {
            feedInfoLiveData.postValue(userInfo);
        }
    }

    /**
     * Clears the stored user and starts LogoutContinuation, both on IO; a throwable from that
     * block, such as an unbound repository, is caught and wrapped by createFailure, so the session
     * info is still cleared and the passport and IM logouts still run.
     */
    public final void logout() {
        try {
            UserRepository repository = UserSession.userRepository;
            if (repository == null) {
                throw new UninitializedPropertyAccessException("lateinit property userRepo has not been initialized");
            }
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteFromDbContinuation(repository, null));
            UserRepository logoutRepository = UserSession.userRepository;
            if (logoutRepository == null) {
                throw new UninitializedPropertyAccessException("lateinit property userRepo has not been initialized");
            }
            MutableLiveData<Boolean> state = new MutableLiveData<>();
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LogoutContinuation(state, logoutRepository, null));
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        UserSession.feedInfoLiveData.postValue((UserInfoVO) null);
        PassportManager passportSdk = PassportManager.INSTANCE;
        // Passport logout is skipped with a warning when PassportManager has not been initialized.
        if (!PassportManager.initialized.get()) {
            Log.w("QyPassport", "PassportSdk is not initialized");
        } else {
            PassportManager.logout(false, 1);
        }
        // With no ImClientService instance a NullPointerException is thrown before HCLogin.logout,
        // after the session and passport have already been cleared.
        if (ImClientService.getInstance() == null) {
            throw new NullPointerException();
        }
        HCLogin.INSTANCE.logout(new NoopLoginCallback());
    }

    /**
     * Example: held info with uid 42 returns 42; no info, or info with a null uid, returns
     * defaultUserId.
     */
    public final long getUserId() {
        UserInfoVO userInfo = feedInfoLiveData.getValue();
        Long uid;
        if (userInfo == null) {
            uid = null;
        } else {
            uid = userInfo.uid;
        }
        return uid == null ? defaultUserId : uid.longValue();
    }

    /**
     * Mutates the held UserInfoVO in place: followedCount goes up by one when present, and
     * likedCount only when the held uid equals userId; e.g. followedCount 10 and likedCount 5 with
     * a matching uid give 11 and 6. The same instance is posted again, or null when nothing is
     * held.
     */
    public static final void incrementFansCount(UserSession session, long userId) {
        Long likeCount = null;
        UserInfoVO userInfo = feedInfoLiveData.getValue();
        Long fanCount;
        if (userInfo == null) {
            fanCount = null;
        } else {
            fanCount = userInfo.followedCount;
        }
        if (fanCount != null) {
            userInfo.followedCount = fanCount + 1L;
        }
        if (userInfo != null) {
            likeCount = userInfo.likedCount;
        }
        if (likeCount != null && userInfo.uid == userId) {
            userInfo.likedCount = likeCount + 1L;
        }
        feedInfoLiveData.postValue(userInfo);
    }

    /**
     * Same defaults masking as dislikeFeed; FollowContinuation also takes the error callback
     * before the success callback.
     */
    public static void follow(UserSession session, long userId, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, int defaults) {
        kotlin.jvm.functions.Function1 success = (defaults & 2) != 0 ? null : onSuccess;
        kotlin.jvm.functions.Function1 error = (defaults & 4) != 0 ? null : onError;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FollowContinuation(userId, error, success, null));
    }

    /**
     * Bumps followingCount, e.g. 7 becomes 8 and is reposted; nothing is posted when no info or no
     * followingCount is held.
     */
    public static final void incrementLikeCount(UserSession session) {
        Long likeCount = null;
        UserInfoVO userInfo = feedInfoLiveData.getValue();
        if (userInfo != null) {
            likeCount = userInfo.followingCount;
        }
        if (likeCount != null) {
            userInfo.followingCount = likeCount + 1L;
            feedInfoLiveData.postValue(userInfo);
        }
    }

    /**
     * Mirror of incrementFansCount: followedCount drops by one, and likedCount too for the
     * matching uid; no lower bound is applied, so 0 becomes -1.
     */
    public static final void decrementFansCount(UserSession session, long userId) {
        Long likeCount = null;
        UserInfoVO userInfo = feedInfoLiveData.getValue();
        Long fanCount;
        if (userInfo == null) {
            fanCount = null;
        } else {
            fanCount = userInfo.followedCount;
        }
        if (fanCount != null) {
            userInfo.followedCount = fanCount - 1L;
        }
        if (userInfo != null) {
            likeCount = userInfo.likedCount;
        }
        if (likeCount != null && userInfo.uid == userId) {
            userInfo.likedCount = likeCount - 1L;
        }
        feedInfoLiveData.postValue(userInfo);
    }

    /**
     * postValue lets this be called from any thread; observers of unreadCount get the value later
     * on the main thread.
     */
    public static final void setUnreadCount(UserSession session, int value) {
        unreadCountLiveData.postValue(Integer.valueOf(value));
    }

    /**
     * Same masking as follow, launching UnfollowContinuation on the main dispatcher.
     */
    public static void unFollow(UserSession session, long userId, kotlin.jvm.functions.Function1 onSuccess, kotlin.jvm.functions.Function1 onError, int defaults) {
        kotlin.jvm.functions.Function1 success = (defaults & 2) != 0 ? null : onSuccess;
        kotlin.jvm.functions.Function1 error = (defaults & 4) != 0 ? null : onError;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UnfollowContinuation(userId, error, success, null));
    }

    /**
     * Mirror of incrementLikeCount on followingCount, posting only when a count is held.
     */
    public static final void decrementLikeCount(UserSession session) {
        Long likeCount = null;
        UserInfoVO userInfo = feedInfoLiveData.getValue();
        if (userInfo != null) {
            likeCount = userInfo.followingCount;
        }
        if (likeCount != null) {
            userInfo.followingCount = likeCount - 1L;
            feedInfoLiveData.postValue(userInfo);
        }
    }
}
