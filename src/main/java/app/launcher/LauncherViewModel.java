/*
 * Holds the launcher screen's services and the LiveData that publish ad visibility, the splash ad,
 * feed info and the user-agreement state. The constructor null-checks all seven inputs, keeps six
 * of them and creates each LiveData with no value, so observers receive nothing until a value is
 * set. launchCheckUserAgreement starts a coroutine in the view model's scope, which is cancelled
 * when the view model is cleared.
 */
package app.launcher;

import androidx.lifecycle.LiveData;

import com.iqiyi.fry.launcher.SplashADModel;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.feed.action.ConfigApi;
import app.clip.config.MediaFileHelper;
import app.settings.KvStorage;
import app.settings.UserConfiguration;
import app.repository.user.UserRepository;
import app.feed.provider.FeedAndCommentServices;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class LauncherViewModel extends ViewModel {
    public final MediaFileHelper storageManager;
    /**
     * Unlike the other dependencies this field is not final and can be reassigned. It has the same
     * type as userConfiguration, but the two are separate injected instances.
     */
    public UserConfiguration appConfig;
    public final UserConfiguration userConfiguration;
    public final UserRepository userRepository;
    public final FeedAndCommentServices likedRepository;
    public final ConfigApi launcherAd;

    public final MutableLiveData<Boolean> mutableAdVisible;
    /**
     * Each read-only LiveData here is the same object as its mutable partner, so a value set on
     * the mutable field reaches its observers.
     */
    public final LiveData<Boolean> adVisible;

    /**
     * A separate object from mutableUserAgreed: CheckUserAgreementContinuation writes
     * mutableUserAgreed, which userAgreed exposes, so observers of userAgreed never see values set
     * here.
     */
    public final MutableLiveData<Boolean> mutableUserAgreement;

    public final MutableLiveData<SplashADModel> mutableSplashAd;
    public final LiveData<SplashADModel> splashAd;

    /**
     * No read-only LiveData is paired with this one in this class.
     */
    public final MutableLiveData<FeedInfo> mutableFeedInfo;

    public final MutableLiveData<Boolean> mutableUserAgreed;
    public final LiveData<Boolean> userAgreed;

    public LauncherViewModel(
            KvStorage storage,
            MediaFileHelper storageManager,
            ConfigApi launcherADA,
            UserConfiguration appConfig,
            UserConfiguration userConfiguration,
            UserRepository userRepository,
            FeedAndCommentServices likedRepo
    ) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(launcherADA, "launcherADA");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(userConfiguration, "userConfiguration");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(likedRepo, "likedRepo");
        this.storageManager = storageManager;
        this.launcherAd = launcherADA;
        this.appConfig = appConfig;
        this.userConfiguration = userConfiguration;
        this.userRepository = userRepository;
        this.likedRepository = likedRepo;

        this.mutableAdVisible = new MutableLiveData<>();
        this.adVisible = this.mutableAdVisible;
        this.mutableUserAgreement = new MutableLiveData<>();

        this.mutableSplashAd = new MutableLiveData<>();
        this.splashAd = this.mutableSplashAd;

        this.mutableFeedInfo = new MutableLiveData<>();

        this.mutableUserAgreed = new MutableLiveData<>();
        this.userAgreed = this.mutableUserAgreed;
    }

    /**
     * Launches in viewModelScope with the default start mode, so the coroutine is scheduled at
     * once and stops when the view model is cleared. The Job is not returned, so callers cannot
     * cancel this one run on its own.
     */
    public static final void launchCheckUserAgreement(final LauncherViewModel viewModel) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LauncherViewModelCoroutine(viewModel, null));
    }
}
