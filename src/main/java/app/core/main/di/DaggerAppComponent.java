package app.core.main.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.iqiyi.fry.db.AppDb;

import api.ApiServiceFactory;
import api.MediaLibraryApi;
import api.MediaLibraryRemoteDataSource;
import app.activity.api.ActivityApi;
import app.activity.api.ServiceHolder;
import app.activity.api.ServiceHolderFactory;
import app.api.StorageProviderFactory;
import app.camera.sticker.BeautyManager;
import app.camera.sticker.BeautyManagerFactory;
import app.camera.sticker.CaptureManager;
import app.camera.sticker.FilterManager;
import app.camera.sticker.FilterManagerFactory;
import app.camera.sticker.StickerManager;
import app.camera.sticker.StickerManagerProvider;
import app.camera.viewmodel.VideoCaptureViewModel;
import app.camera.viewmodel.VideoCaptureViewModelFactory;
import app.capture.ActivityParamHolder;
import app.capture.ActivityParamHolderFactory;
import app.chat.model.ChatApi;
import app.chat.model.ChatModelFactory;
import app.chat.model.PrivateChatViewModel;
import app.clip.config.MediaFileHelper;
import app.comment.adapter.ViewModelFactory;
import app.common.info.MediaInfo;
import app.creation.CreationApi;
import app.creation.CreationViewModel;
import app.creation.CreationViewModelFactory;
import app.di.AiClipSearchDaoProvider;
import app.di.AppConfigProvider;
import app.di.AppDatabaseProvider;
import app.di.AppModule;
import app.di.CacheEntryDaoProvider;
import app.di.CacheServiceProvider;
import app.di.ChatApiProvider;
import app.di.CommentServiceProvider;
import app.di.ConfigApiProvider;
import app.di.ConfigModule;
import app.di.CreationApiProvider;
import app.di.DatabaseModule;
import app.di.DbServiceProvider;
import app.di.EntityDaoProvider;
import app.di.ExtractMusicDao2Provider;
import app.di.ExtractMusicDao3Provider;
import app.di.FeedApiProvider;
import app.di.FeedbackDaoProvider;
import app.di.GsonProvider;
import app.di.H5SharePicDaoProvider;
import app.di.HotSearchApiProvider;
import app.di.KeyServiceProvider;
import app.di.LabelApiProvider;
import app.di.LibraryDaoProvider;
import app.di.MaterialApiProvider;
import app.di.MediaLibraryApiProvider;
import app.di.MessageApiProvider;
import app.di.MuseEditorProvider;
import app.di.NetworkModule;
import app.di.OkHttpClientProvider;
import app.di.ProjectServiceProvider;
import app.di.RetrofitProvider;
import app.di.StarSearchDaoProvider;
import app.di.StorageProvider;
import app.di.TaskDaoProvider;
import app.di.TemplateDaoProvider;
import app.di.UserDao2Provider;
import app.di.UserServiceProvider;
import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.DorvaVikService;
import app.dorvavik.source.EpisodeViewModelFactory;
import app.download2.DownloadViewModelFactory;
import app.download2.DraftListViewModel;
import app.draft.cache.CachePathResolver;
import app.draft.cache.CachePathResolverFactory;
import app.draft.cache.DraftPresenterFactory;
import app.draft.cache.PosterShareViewModel;
import app.draft.db.AiClipSearchDao;
import app.draft.db.CacheEntryDao;
import app.draft.db.ConversationChatMsgDao;
import app.draft.db.ConversationDao;
import app.draft.db.DraftDao;
import app.draft.db.ExtractMusicDao2;
import app.draft.db.ExtractMusicDao3;
import app.draft.db.ExtractMusicDao;
import app.draft.db.H5SharePicDao;
import app.draft.db.LibraryDao;
import app.draft.db.ObraVexSearchHistoryDao;
import app.draft.db.ObservableHistoryDao;
import app.draft.db.PublishDao;
import app.draft.db.SearchHistoryDao2;
import app.draft.db.SearchHistoryDao;
import app.draft.db.StarSearchDao;
import app.draft.db.TagSearchDao;
import app.draft.db.UserDao2;
import app.draft.db.UserDao;
import app.edit.music.MenuManagerProvider;
import app.edit.music.MusicExternalExtractViewModel;
import app.edit.music.MusicExtractViewModel;
import app.edit.music.MusicMaterialViewModel;
import app.edit.music.MusicViewModel;
import app.edit.music.MusicViewModelFactory;
import app.edit.music.SearchRepositoryFactory;
import app.edit.subtitle.RecognitionServiceHolder;
import app.edit.subtitle.SubtitleRecognizer;
import app.edit.subtitle.RecognitionServiceHolderFactory;
import app.edit.subtitle.SubtitleRecognitionApi;
import app.editor.bridge.BaseMuseEditor;
import app.feed.action.AppealRecordViewModel;
import app.feed.action.AppealViewModelProvider;
import app.feed.action.CommentViewModel;
import app.feed.action.ConfigApi;
import app.feed.action.FeedDetailViewModelFactory;
import app.feed.action.FeedViewModel;
import app.feed.action.FeedViewModelFactory;
import app.feed.action.MainViewModel;
import app.feed.action.UserCertViewModel;
import app.feed.action2.FeedActionFactory;
import app.feed.action2.FeedLikeViewModel;
import app.feed.action2.FeedListViewModel;
import app.feed.action2.FeedListViewModelProvider;
import app.feed.action2.FeedStateProvider;
import app.feed.action2.UserInfoViewModel;
import app.feed.actions.CommentViewModelFactory;
import app.feed.actions.FollowingViewModel;
import app.feed.comment.CommentRepoProvider;
import app.feed.comment.CommentRepository;
import app.feed.comment.CommentService;
import app.feed.comment2.ListFeedPlayViewModel;
import app.feed.comment2.MessageRepositoryFactory;
import app.feed.comment2.MessageViewModel2;
import app.feed.comment2.MessageViewModel;
import app.feed.comment2.MessageViewModelFactory2;
import app.feed.comment2.MessageViewModelFactory;
import app.feed.provider.FeedAndCommentServices;
import app.feed.provider.FeedAndCommentServicesFactory;
import app.feed.repo.FeedApi;
import app.feed.repo.FeedListRepository;
import app.feed.repo.FeedListRepositoryFactory;
import app.feed.share.ShareModelProvider;
import app.feed.share.ShareViewModel;
import app.feed.share.api.ShareApi;
import app.feedback.ReportService;
import app.feedback.ReportServiceHolder;
import app.feedback.ReportServiceProvider;
import app.feedback.ui.FeedbackViewModel;
import app.feedback.ui.FeedbackViewModelProvider;
import app.home.editor.state.EditorViewModelFactory;
import app.home.editor.state.IntellectCreationViewModel;
import app.hotsearch.viewmodel.HotSearchViewModel;
import app.hotsearch.viewmodel.HotSearchViewModel_Factory;
import app.hottopic.CommentPanelPresenterFactory;
import app.hottopic.HashTagViewModel2;
import app.hottopic.HashTagViewModel;
import app.hottopic.HotTopicViewModelProvider;
import app.intellect.template.IntellectTemplateViewModel;
import app.intellect.template.StorageHolder;
import app.intellect.template.StorageHolderProvider;
import app.intellect.template.TemplatePreviewViewModel2;
import app.intellect.template.TemplatePreviewViewModel;
import app.intellect.template.TemplatePreviewViewModelFactory;
import app.intellect.template.TextStylePanelProvider;
import app.intellect.template.VideoEditingViewModelFactory;
import app.launcher.LauncherListener;
import app.launcher.LauncherViewModel;
import app.launcher.LauncherViewModel_Factory;
import app.localmusic.history.HistoryRepository;
import app.localmusic.history.HistoryRepositoryFactory;
import app.main.core.di.AudioApiProvider;
import app.main.core.di.DorvaVikApiProvider;
import app.main.core.di.DraftDaoProvider;
import app.main.core.di.ExtractMusicDaoProvider;
import app.main.core.di.PublishDaoProvider;
import app.main.core.di.RelatedFilmApiProvider;
import app.main.core.di.SearchApiProvider;
import app.main.core.di.SearchHistoryDaoProvider;
import app.main.core.di.ShareApiProvider;
import app.main.core.di.SubtitleRecognitionApiProvider;
import app.main.core.di.TopicMaterialApiProvider;
import app.main.core.di.UserDaoProvider;
import app.material.search.MaterialApi;
import app.material.search.MaterialServiceHolder;
import app.material.search.MaterialServiceHolderFactory;
import app.material.viewmodel.MaterialViewModel;
import app.material.viewmodel.MaterialViewModelFactory;
import app.media.library.local.MediaLibraryLocalDataSource;
import app.media.library.local.MediaLibraryLocalDataSourceFactory;
import app.medialibrary.viewmodel.CollectLibraryViewModel;
import app.medialibrary.viewmodel.LibraryUseCaseFactory;
import app.medialibrary.viewmodel.ManagementViewModelFactory;
import app.medialibrary.viewmodel.MaterialLibrariesViewModel;
import app.medialibrary.viewmodel.MaterialServiceViewModelFactory;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import app.medialibrary.viewmodel.MediaLibraryViewModel;
import app.medialibrary.viewmodel.ViewModelUseCaseFactory;
import app.mediapicker.select.AiMediaLibViewModel;
import app.mediapicker.select.ClipLabelViewModel;
import app.mediapicker.select.MediaPickerSelectCloudViewModel;
import app.mediapicker.select.MediaPickerSelectViewModel;
import app.mediapicker.select.PickerPresenterFactory;
import app.mediapicker.select.PreviewSourceProvider;
import app.mediapicker.select.RepositoryFactory;
import app.mediapicker.select.SelectHistoryViewModel;
import app.mediapicker.select.ServiceFactory;
import app.message.api.MessageApi;
import app.message.api.MessageRepository;
import app.message.follow.LikeViewModelFactory;
import app.message.follow.MessageListViewModel;
import app.obravex.viewmodel.MovieSearchListViewModel;
import app.obravex.viewmodel.MovieSearchViewModel;
import app.obravex.viewmodel.MovieSearchViewModel_Factory;
import app.obravex.viewmodel.ObraVexFragmentViewModel;
import app.obravex.viewmodel.ObraVexHomeViewModelFactory;
import app.obravex.viewmodel.ObraVexMaterialSearchViewModelFactory;
import app.obravex.viewmodel.ObraVexMovieListViewModel;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.obravex.viewmodel.ObraVexOneClickViewModelFactory;
import app.obravex.viewmodel.ObraVexSearchViewModel;
import app.obravex.viewmodel.ObraVexSelectViewModel;
import app.obravex.viewmodel.ObraVexSelectViewModelFactory;
import app.obravex.viewmodel.ObraVexStarViewModel;
import app.obravex.viewmodel.ObraVexStarViewModelFactory;
import app.obravex.viewmodel.ObraVexStorageViewModelFactory;
import app.obravex.viewmodel.ObraVexSubjectViewModelFactory;
import app.obravex.viewmodel.ObraVexViewModel_Factory;
import app.obravex.viewmodel.PlotListViewModel;
import app.obravex.viewmodel.SearchViewModel_Factory;
import app.obravex.viewmodel.SyntheticPlotViewModel;
import app.oneclick.edit.CacheViewModel;
import app.oneclick.edit.CacheViewModelFactory;
import app.oneclick.edit.ClipDataFactory;
import app.oneclick.edit.ClipDownloadViewModel;
import app.oneclick.edit.ClipDownloadViewModelFactory;
import app.oneclick.edit.ClipEditorProvider;
import app.oneclick.edit.ClipListViewModel;
import app.oneclick.edit.ContentPresenterFactory;
import app.oneclick.edit.DorvaVikViewModel;
import app.oneclick.edit.EditorModuleFactory;
import app.oneclick.edit.FilterStarViewModel;
import app.oneclick.edit.GpFactory;
import app.oneclick.edit.JDOKProcedureViewModel;
import app.oneclick.edit.MovieListViewModel;
import app.oneclick.edit.MusicSearchViewModel;
import app.oneclick.edit.ObraVexViewModelFactory;
import app.oneclick.edit.OneClickMusicViewModel;
import app.oneclick.edit.OneClickViewModelFactory;
import app.oneclick.edit.PlayerModuleFactory;
import app.oneclick.edit.StarListViewModel;
import app.oneclick.edit.StarRepositoryFactory;
import app.oneclick.edit.StarSearchListViewModel;
import app.oneclick.edit.SyntheticViewModel;
import app.oneclick.edit.TaskViewModelFactory;
import app.publish.HotTagViewModel2;
import app.publish.HotTagViewModel;
import app.publish.HotTagViewModelProvider;
import app.publish.HotTagViewModel_Factory;
import app.publish.IntellectVideoCombineViewModel;
import app.publish.LabelApi;
import app.publish.PublishRepository;
import app.publish.PublishUseCaseProvider;
import app.publish.RepositoryProvider;
import app.publish.TopicMaterialApi;
import app.publish.VideoPublishViewModel;
import app.publish.cover.CoverEditConfig;
import app.publish.cover.CoverEditConfigProvider;
import app.publish.cover.CoverSelectState;
import app.publish.cover.CoverSelectStateFactory;
import app.publish.cover.CoverStickerController;
import app.publish.cover.CoverStickerControllerFactory;
import app.publish.cover.CoverStorageViewModel;
import app.publish.cover.CoverStorageViewModelFactory;
import app.relate.RelatedFilmApi;
import app.relate.RelatedFilmRepositoryProvider;
import app.relate.RelatedFilmViewModel;
import app.relate.period.ui.RelatedFilmPeriodViewModel;
import app.relate.period.ui.RelatedFilmPeriodViewModelProvider;
import app.repository.draft.DraftRepository;
import app.repository.draft.DraftRepositoryFactory;
import app.repository.user.ProfileRepositoryFactory;
import app.repository.user.UserApi;
import app.feed.action.WebViewModel;
import app.repository.user.UserLocalStore;
import app.repository.user.UserManager;
import app.repository.user.UserManagerFactory;
import app.repository.user.UserRepository;
import app.search.advanced.AdvancedSearchViewModel;
import app.search.advanced.EmotionTagViewModel;
import app.search.advanced.EmotionTagViewModelFactory;
import app.search.advanced.EpisodeListViewModel;
import app.search.advanced.EpisodeListViewModelFactory;
import app.search.advanced.SearchViewModel;
import app.search.advanced.SearchViewModelFactory2;
import app.search.material.SearchHistoryViewModel;
import app.search.material.SearchHistoryViewModelFactory;
import app.search.material.SubjectStarListViewModel;
import app.search.mixsearch.HashTagViewModelFactory;
import app.search.mixsearch.MixSearchViewModel2;
import app.search.mixsearch.MixSearchViewModel;
import app.search.mixsearch.SearchApi;
import app.service.holder.ActivityServiceHolder;
import app.service.holder.ActivityServiceHolderProvider;
import app.setting.CacheSizeViewModel;
import app.setting.PrivacyViewModelFactory;
import app.settings.AppSettingsFactory;
import app.settings.KvStorage;
import app.settings.SharedPrefsStorageFactory;
import app.settings.UserConfiguration;
import app.settings.ViewModelFactoryCreator;
import app.video.editing.VideoEditingViewModel;
import app.soundeffect.editor.SoundEffectViewModel;
import app.soundeffect.editor.SoundEffectViewModelFactory;
import app.template.AppConfigHolder;
import app.template.TemplateRepository;
import app.template.TemplateRepositoryProvider;
import app.update.dialog.UpdateViewModel;
import app.update.dialog.UpdateViewModelFactory;
import app.user.item.RelationViewModel;
import app.user.item.RelationViewModelFactory;
import app.user.report.ReportViewModel;
import app.user.report.ReportViewModelFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import hotsearch.HotSearchApi;
import mediapicker.select.data.SelectRepository;
import mediapicker.select.data.SelectRepositoryFactory;
import okhttp3.OkHttpClient;
import r.l.h.p0.audio.AudioApi;
import r.l.h.p0.dorvavik.DorvaVikApi;
import r.l.h.x0.information.EditPresenterFactory;
import r.l.h.x0.information.InfoEditViewModel;
import retrofit2.Retrofit;
import solicit.viewmodel.SolicitFeedViewModel;
import solicit.viewmodel.SolicitFeedViewModelFactory;
import solicit.viewmodel.SolicitPresenterFactory;
import solicit.viewmodel.SolicitViewModel2;
import solicit.viewmodel.SolicitViewModel;
import solicit.viewmodel.SolicitViewModelFactory;

/**
 * The application-wide provider graph, written out the way Dagger would generate it from the
 * modules in app.di and the factories beside the classes they build. A provider wrapped in
 * DoubleCheck is a singleton of the graph; the others build a new object on every get().
 * AppComponent2 extends it with the injection methods and the screen-level components.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DaggerAppComponent {
    public final Provider<Application> applicationProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<MediaInfo> mediaInfoProvider;
    public final Provider<Gson> gsonProvider;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<AppDb> appDbProvider;
    public final Provider<KvStorage> kvStorageProvider;
    public final Provider<UserConfiguration> userConfigurationProvider;
    public final Provider<MediaFileHelper> storageManagerProvider;
    public final Provider<BaseMuseEditor> museEditorProvider;

    public final Provider<UserApi> userApiProvider;
    public final Provider<DorvaVikService> dorvaVikServiceProvider;
    public final Provider<ActivityApi> activityApiProvider;
    public final Provider<ReportService> reportServiceProvider;
    public final Provider<ChatApi> chatApiProvider;
    public final Provider<CommentService> commentServiceProvider;
    public final Provider<ConfigApi> configApiProvider;
    public final Provider<CreationApi> creationApiProvider;
    public final Provider<FeedApi> feedApiProvider;
    public final Provider<HotSearchApi> hotSearchApiProvider;
    public final Provider<LabelApi> labelApiProvider;
    public final Provider<MaterialApi> materialApiProvider;
    public final Provider<MediaLibraryApi> mediaLibraryApiProvider;
    public final Provider<MessageApi> messageApiProvider;
    public final Provider<AudioApi> audioApiProvider;
    public final Provider<DorvaVikApi> dorvaVikApiProvider;
    public final Provider<RelatedFilmApi> relatedFilmApiProvider;
    public final Provider<SearchApi> searchApiProvider;
    public final Provider<ShareApi> shareApiProvider;
    public final Provider<SubtitleRecognitionApi> subtitleRecognitionApiProvider;
    public final Provider<TopicMaterialApi> topicMaterialApiProvider;

    public final Provider<UserLocalStore> userLocalStoreProvider;
    public final Provider<ConversationChatMsgDao> conversationChatMsgDaoProvider;
    public final Provider<TagSearchDao> tagSearchDaoProvider;
    public final Provider<ObservableHistoryDao> observableHistoryDaoProvider;
    public final Provider<AiClipSearchDao> aiClipSearchDaoProvider;
    public final Provider<CacheEntryDao> cacheEntryDaoProvider;
    public final Provider<ConversationDao> conversationDaoProvider;
    public final Provider<ExtractMusicDao2> extractMusicDao2Provider;
    public final Provider<ExtractMusicDao3> extractMusicDao3Provider;
    public final Provider<H5SharePicDao> h5SharePicDaoProvider;
    public final Provider<LibraryDao> libraryDaoProvider;
    public final Provider<StarSearchDao> starSearchDaoProvider;
    public final Provider<UserDao2> userDao2Provider;
    public final Provider<DraftDao> draftDaoProvider;
    public final Provider<ExtractMusicDao> extractMusicDaoProvider;
    public final Provider<PublishDao> publishDaoProvider;
    public final Provider<SearchHistoryDao> searchHistoryDaoProvider;
    public final Provider<UserDao> userDaoProvider;
    public final Provider<SearchHistoryDao2> searchHistoryDao2Provider;
    public final Provider<ObraVexSearchHistoryDao> obraVexSearchHistoryDaoProvider;

    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<UserManager> userManagerProvider;
    public final Provider<FeedListRepository> feedListRepositoryProvider;
    public final Provider<FeedAndCommentServices> feedAndCommentServicesProvider;
    public final Provider<CommentRepository> commentRepositoryProvider;
    public final Provider<MessageRepository> messageRepositoryProvider;
    public final Provider<DraftRepository> draftRepositoryProvider;
    public final Provider<DorvaVikRepository> dorvaVikRepositoryProvider;
    public final Provider<HistoryRepository> historyRepositoryProvider;
    public final Provider<PublishRepository> publishRepositoryProvider;
    public final Provider<TemplateRepository> templateRepositoryProvider;
    public final Provider<SelectRepository> selectRepositoryProvider;
    public final Provider<ServiceHolder> serviceHolderProvider;
    public final Provider<ReportServiceHolder> reportServiceHolderProvider;
    public final Provider<MaterialServiceHolder> materialServiceHolderProvider;
    public final Provider<RecognitionServiceHolder> recognitionServiceHolderProvider;
    public final Provider<AppConfigHolder> appConfigHolderProvider;
    public final Provider<FilterManager> filterManagerProvider;
    public final Provider<BeautyManager> beautyManagerProvider;
    public final Provider<StickerManager> stickerManagerProvider;

    /** The ViewModel classes the factory can build, each with the provider that builds it. */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new LinkedHashMap<>();
    public final Provider<app.settings.ViewModelFactory> viewModelFactoryProvider;
    /** The same provider as viewModelFactoryProvider, under the names some callers read. */
    public final Provider<app.settings.ViewModelFactory> viewModelFactoryHolder;
    public final Provider<app.settings.ViewModelFactory> viewModelFactory2;

    public DaggerAppComponent(AppModule appModule, DatabaseModule databaseModule, NetworkModule networkModule,
            ConfigModule configModule, Application application) {
        applicationProvider = InstanceFactory.create(application);
        okHttpClientProvider = DoubleCheck.provider(new OkHttpClientProvider(networkModule));
        mediaInfoProvider = AppConfigProvider.InstanceHolder.INSTANCE;
        gsonProvider = DoubleCheck.provider(new GsonProvider(databaseModule));
        retrofitProvider = DoubleCheck.provider(
                new RetrofitProvider(appModule, okHttpClientProvider, mediaInfoProvider, gsonProvider));
        appDbProvider = DoubleCheck.provider(new AppDatabaseProvider(databaseModule, applicationProvider));
        kvStorageProvider = DoubleCheck.provider((Provider) new SharedPrefsStorageFactory(applicationProvider));
        userConfigurationProvider = DoubleCheck.provider((Provider) new AppSettingsFactory(kvStorageProvider));
        storageManagerProvider = DoubleCheck.provider((Provider) new StorageProvider(databaseModule, applicationProvider));
        // One editing engine for the whole app: each get() of the bare provider starts a new one.
        museEditorProvider = DoubleCheck.provider(new MuseEditorProvider(configModule));

        userApiProvider = DoubleCheck.provider(new CacheServiceProvider(appModule, retrofitProvider));
        dorvaVikServiceProvider = DoubleCheck.provider(new KeyServiceProvider(appModule, retrofitProvider));
        activityApiProvider = DoubleCheck.provider(new ProjectServiceProvider(appModule, retrofitProvider));
        reportServiceProvider = DoubleCheck.provider(new UserServiceProvider(appModule, retrofitProvider));
        chatApiProvider = DoubleCheck.provider(new ChatApiProvider(appModule, retrofitProvider));
        commentServiceProvider = DoubleCheck.provider(new CommentServiceProvider(appModule, retrofitProvider));
        configApiProvider = DoubleCheck.provider(new ConfigApiProvider(appModule, retrofitProvider));
        creationApiProvider = DoubleCheck.provider(new CreationApiProvider(appModule, retrofitProvider));
        feedApiProvider = DoubleCheck.provider(new FeedApiProvider(appModule, retrofitProvider));
        hotSearchApiProvider = DoubleCheck.provider(new HotSearchApiProvider(appModule, retrofitProvider));
        labelApiProvider = DoubleCheck.provider(new LabelApiProvider(appModule, retrofitProvider));
        materialApiProvider = DoubleCheck.provider(new MaterialApiProvider(appModule, retrofitProvider));
        mediaLibraryApiProvider = DoubleCheck.provider(new MediaLibraryApiProvider(appModule, retrofitProvider));
        messageApiProvider = DoubleCheck.provider(new MessageApiProvider(appModule, retrofitProvider));
        audioApiProvider = DoubleCheck.provider(new AudioApiProvider(appModule, retrofitProvider));
        dorvaVikApiProvider = DoubleCheck.provider(new DorvaVikApiProvider(appModule, retrofitProvider));
        relatedFilmApiProvider = DoubleCheck.provider(new RelatedFilmApiProvider(appModule, retrofitProvider));
        searchApiProvider = DoubleCheck.provider(new SearchApiProvider(appModule, retrofitProvider));
        shareApiProvider = DoubleCheck.provider(new ShareApiProvider(appModule, retrofitProvider));
        subtitleRecognitionApiProvider =
                DoubleCheck.provider(new SubtitleRecognitionApiProvider(appModule, retrofitProvider));
        topicMaterialApiProvider = DoubleCheck.provider(new TopicMaterialApiProvider(appModule, retrofitProvider));

        userLocalStoreProvider = new DbServiceProvider(databaseModule, appDbProvider);
        conversationChatMsgDaoProvider = new FeedbackDaoProvider(databaseModule, appDbProvider);
        tagSearchDaoProvider = new TaskDaoProvider(databaseModule, appDbProvider);
        observableHistoryDaoProvider = new TemplateDaoProvider(databaseModule, appDbProvider);
        aiClipSearchDaoProvider = new AiClipSearchDaoProvider(databaseModule, appDbProvider);
        cacheEntryDaoProvider = new CacheEntryDaoProvider(databaseModule, appDbProvider);
        conversationDaoProvider = new EntityDaoProvider(databaseModule, appDbProvider);
        extractMusicDao2Provider = new ExtractMusicDao2Provider(databaseModule, appDbProvider);
        extractMusicDao3Provider = new ExtractMusicDao3Provider(databaseModule, appDbProvider);
        h5SharePicDaoProvider = new H5SharePicDaoProvider(databaseModule, appDbProvider);
        libraryDaoProvider = new LibraryDaoProvider(databaseModule, appDbProvider);
        starSearchDaoProvider = new StarSearchDaoProvider(databaseModule, appDbProvider);
        userDao2Provider = new UserDao2Provider(databaseModule, appDbProvider);
        draftDaoProvider = new DraftDaoProvider(databaseModule, appDbProvider);
        extractMusicDaoProvider = new ExtractMusicDaoProvider(databaseModule, appDbProvider);
        publishDaoProvider = new PublishDaoProvider(databaseModule, appDbProvider);
        searchHistoryDaoProvider = new SearchHistoryDaoProvider(databaseModule, appDbProvider);
        userDaoProvider = new UserDaoProvider(databaseModule, appDbProvider);
        searchHistoryDao2Provider = new app.main.core.di.TaskDaoProvider(databaseModule, appDbProvider);
        // No factory in the tree builds this one; it comes from the database like the others.
        obraVexSearchHistoryDaoProvider = () -> appDbProvider.get().getUserDao();

        userRepositoryProvider = DoubleCheck.provider(new ProfileRepositoryFactory(userLocalStoreProvider, userApiProvider));
        userManagerProvider = DoubleCheck.provider(new UserManagerFactory(userApiProvider, userLocalStoreProvider));
        feedListRepositoryProvider = DoubleCheck.provider(new FeedListRepositoryFactory(feedApiProvider, publishDaoProvider));
        feedAndCommentServicesProvider = new FeedAndCommentServicesFactory(feedApiProvider, commentServiceProvider);
        commentRepositoryProvider = DoubleCheck.provider(new CommentRepoProvider(commentServiceProvider));
        messageRepositoryProvider = DoubleCheck.provider(
                () -> new MessageRepository(messageApiProvider.get(), feedApiProvider.get()));
        draftRepositoryProvider = DoubleCheck.provider(new DraftRepositoryFactory(conversationDaoProvider,
                dorvaVikServiceProvider, gsonProvider, storageManagerProvider));
        dorvaVikRepositoryProvider = DoubleCheck.provider(
                new EpisodeViewModelFactory(dorvaVikServiceProvider, storageManagerProvider));
        historyRepositoryProvider = DoubleCheck.provider(
                new HistoryRepositoryFactory(dorvaVikServiceProvider, libraryDaoProvider, storageManagerProvider));
        publishRepositoryProvider = DoubleCheck.provider(new PublishUseCaseProvider(draftRepositoryProvider,
                publishDaoProvider, gsonProvider, storageManagerProvider));
        templateRepositoryProvider = DoubleCheck.provider(new TemplateRepositoryProvider(observableHistoryDaoProvider));
        Provider<MediaLibraryLocalDataSource> localDataSourceProvider =
                DoubleCheck.provider(new MediaLibraryLocalDataSourceFactory(kvStorageProvider, extractMusicDao3Provider));
        Provider<MediaLibraryRemoteDataSource> remoteDataSourceProvider =
                DoubleCheck.provider(new ApiServiceFactory(mediaLibraryApiProvider));
        selectRepositoryProvider = DoubleCheck.provider(
                new SelectRepositoryFactory(localDataSourceProvider, remoteDataSourceProvider));
        serviceHolderProvider = DoubleCheck.provider(new ServiceHolderFactory(activityApiProvider));
        reportServiceHolderProvider = DoubleCheck.provider(new ReportServiceProvider(reportServiceProvider));
        materialServiceHolderProvider = DoubleCheck.provider(new MaterialServiceHolderFactory(materialApiProvider));
        recognitionServiceHolderProvider =
                DoubleCheck.provider(new RecognitionServiceHolderFactory(subtitleRecognitionApiProvider));
        appConfigHolderProvider = DoubleCheck.provider(new app.template.AppConfigProvider(mediaInfoProvider));
        filterManagerProvider = DoubleCheck.provider(FilterManagerFactory.InstanceHolder.INSTANCE);
        beautyManagerProvider = DoubleCheck.provider(new BeautyManagerFactory(kvStorageProvider));
        stickerManagerProvider = DoubleCheck.provider(StickerManagerProvider.InstanceHolder.INSTANCE);

        putViewModels();
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap = Collections.unmodifiableMap(viewModels);
        viewModelFactoryProvider = DoubleCheck.provider((Provider) new ViewModelFactoryCreator(() -> viewModelMap));
        viewModelFactoryHolder = viewModelFactoryProvider;
        viewModelFactory2 = viewModelFactoryProvider;
    }

    private void put(Class<? extends ViewModel> modelClass, Provider provider) {
        viewModels.put(modelClass, provider);
    }

    /** Every ViewModel that a factory in the tree builds, keyed by the class it builds. */
    private void putViewModels() {
        put(LauncherViewModel.class, new LauncherViewModel_Factory(kvStorageProvider, storageManagerProvider,
                configApiProvider, userConfigurationProvider, userConfigurationProvider, userRepositoryProvider,
                feedAndCommentServicesProvider));
        put(MainViewModel.class, new FeedDetailViewModelFactory(userConfigurationProvider, feedListRepositoryProvider,
                messageRepositoryProvider, serviceHolderProvider, configApiProvider, storageManagerProvider));
        put(HotSearchViewModel.class, new HotSearchViewModel_Factory(hotSearchApiProvider));
        put(SolicitViewModel.class, new SolicitViewModelFactory(activityApiProvider));
        put(SolicitFeedViewModel.class, new SolicitFeedViewModelFactory(feedListRepositoryProvider, userRepositoryProvider));
        put(MusicExtractViewModel.class, new MenuManagerProvider(extractMusicDao2Provider));
        put(MusicMaterialViewModel.class,
                new app.edit.music.SearchViewModelFactory(cacheEntryDaoProvider, storageManagerProvider));
        put(MusicExternalExtractViewModel.class, new SearchRepositoryFactory(userDao2Provider));
        put(MusicViewModel.class, new MusicViewModelFactory(audioApiProvider, storageManagerProvider, userDao2Provider));
        put(MovieSearchListViewModel.class, new ObraVexSubjectViewModelFactory(dorvaVikApiProvider));
        put(ObraVexSearchViewModel.class, new ObraVexMaterialSearchViewModelFactory(dorvaVikApiProvider,
                obraVexSearchHistoryDaoProvider, aiClipSearchDaoProvider));
        put(ObraVexOneClickViewModel.class,
                new ObraVexOneClickViewModelFactory(kvStorageProvider, storageManagerProvider, dorvaVikApiProvider));
        put(ObraVexSelectViewModel.class, new ObraVexSelectViewModelFactory(dorvaVikApiProvider));
        put(SyntheticPlotViewModel.class, new ObraVexStorageViewModelFactory(dorvaVikApiProvider, storageManagerProvider));
        put(MovieSearchViewModel.class, new MovieSearchViewModel_Factory(draftDaoProvider));
        put(ObraVexMovieListViewModel.class, new ObraVexHomeViewModelFactory(dorvaVikApiProvider));
        put(PlotListViewModel.class, new SearchViewModel_Factory(dorvaVikApiProvider));
        put(ObraVexStarViewModel.class, new ObraVexStarViewModelFactory(dorvaVikApiProvider));
        put(ObraVexFragmentViewModel.class,
                new ObraVexViewModel_Factory(kvStorageProvider, storageManagerProvider, dorvaVikApiProvider));
        put(ReportViewModel.class, new ReportViewModelFactory(reportServiceHolderProvider));
        put(RelationViewModel.class, new RelationViewModelFactory(userRepositoryProvider));
        put(DraftListViewModel.class,
                new DownloadViewModelFactory(draftRepositoryProvider, storageManagerProvider, cacheEntryDaoProvider));
        put(ClipListViewModel.class, new TaskViewModelFactory(starSearchDaoProvider));
        put(StarSearchListViewModel.class, new ClipDataFactory(dorvaVikServiceProvider));
        put(DorvaVikViewModel.class, new GpFactory(draftRepositoryProvider, userConfigurationProvider,
                storageManagerProvider, dorvaVikRepositoryProvider));
        put(ClipDownloadViewModel.class, new ClipDownloadViewModelFactory(dorvaVikRepositoryProvider, storageManagerProvider));
        put(app.oneclick.edit.SubstituteItemViewModel.class,
                new app.oneclick.edit.ControllerProvider(dorvaVikRepositoryProvider, storageManagerProvider));
        put(app.oneclick.edit.PeriodsChoiceViewModel.class, new app.oneclick.edit.WrapperProvider(dorvaVikServiceProvider));
        put(FilterStarViewModel.class, new StarRepositoryFactory(dorvaVikRepositoryProvider));
        put(MovieListViewModel.class, new EditorModuleFactory(dorvaVikRepositoryProvider, dorvaVikServiceProvider));
        put(OneClickMusicViewModel.class,
                new ClipEditorProvider(dorvaVikRepositoryProvider, storageManagerProvider, historyRepositoryProvider));
        put(StarListViewModel.class, new PlayerModuleFactory(dorvaVikServiceProvider, kvStorageProvider));
        put(MusicSearchViewModel.class, new ContentPresenterFactory(dorvaVikApiProvider, storageManagerProvider));
        put(CacheViewModel.class, new CacheViewModelFactory(dorvaVikRepositoryProvider));
        put(SyntheticViewModel.class, new ObraVexViewModelFactory(dorvaVikApiProvider, storageManagerProvider));
        put(JDOKProcedureViewModel.class, new OneClickViewModelFactory(dorvaVikServiceProvider));
        put(FeedbackViewModel.class, new FeedbackViewModelProvider(reportServiceProvider));
        put(CacheSizeViewModel.class, new PrivacyViewModelFactory(storageManagerProvider));
        put(HotTagViewModel.class, new HotTagViewModel_Factory(labelApiProvider, tagSearchDaoProvider));
        put(HotTagViewModel2.class, new HotTagViewModelProvider(labelApiProvider, gsonProvider, storageManagerProvider));
        put(CoverStorageViewModel.class, new CoverStorageViewModelFactory(storageManagerProvider));
        put(IntellectVideoCombineViewModel.class,
                new RepositoryProvider(draftRepositoryProvider, storageManagerProvider, userConfigurationProvider));
        put(MaterialViewModel.class, new MaterialViewModelFactory(materialApiProvider));
        put(UpdateViewModel.class, new UpdateViewModelFactory(storageManagerProvider));
        put(MixSearchViewModel.class,
                new app.search.mixsearch.SearchViewModelFactory(searchHistoryDao2Provider, searchApiProvider));
        put(MixSearchViewModel2.class, new HashTagViewModelFactory(searchApiProvider));
        put(SearchHistoryViewModel.class, new SearchHistoryViewModelFactory(searchHistoryDaoProvider));
        put(SearchViewModel.class, new app.search.advanced.SearchViewModelFactory(dorvaVikRepositoryProvider));
        put(EpisodeListViewModel.class, new EpisodeListViewModelFactory(dorvaVikRepositoryProvider));
        put(EmotionTagViewModel.class, new EmotionTagViewModelFactory(dorvaVikRepositoryProvider));
        put(AdvancedSearchViewModel.class, new SearchViewModelFactory2(dorvaVikRepositoryProvider,
                storageManagerProvider, materialApiProvider, kvStorageProvider));
        put(MediaLibrariesManagementViewModel.class,
                new ManagementViewModelFactory(userRepositoryProvider, selectRepositoryProvider, storageManagerProvider));
        put(CollectLibraryViewModel.class, new LibraryUseCaseFactory(creationApiProvider));
        put(MediaLibraryViewModel.class, new ViewModelUseCaseFactory(selectRepositoryProvider));
        put(MaterialLibrariesViewModel.class, new MaterialServiceViewModelFactory(materialApiProvider));
        put(PrivateChatViewModel.class, new ChatModelFactory(storageManagerProvider, chatApiProvider,
                extractMusicDaoProvider, conversationChatMsgDaoProvider));
        put(HashTagViewModel.class, new CommentPanelPresenterFactory(feedListRepositoryProvider, userRepositoryProvider,
                feedAndCommentServicesProvider, commentRepositoryProvider));
        put(HashTagViewModel2.class, new HotTopicViewModelProvider(feedListRepositoryProvider));
        put(SoundEffectViewModel.class, new SoundEffectViewModelFactory(storageManagerProvider));
        put(IntellectCreationViewModel.class, new EditorViewModelFactory(appConfigHolderProvider, serviceHolderProvider));
        put(MessageListViewModel.class, new LikeViewModelFactory(messageRepositoryProvider, userRepositoryProvider));
        put(CreationViewModel.class,
                new CreationViewModelFactory(draftRepositoryProvider, creationApiProvider, serviceHolderProvider));
        put(ActivityParamHolder.class, ActivityParamHolderFactory.SingletonHolder.INSTANCE);
        put(ActivityServiceHolder.class, new ActivityServiceHolderProvider(activityApiProvider));
        put(CoverStickerController.class, new CoverStickerControllerFactory(storageManagerProvider));
        put(CoverSelectState.class, CoverSelectStateFactory.InstanceHolder.INSTANCE);
        put(CoverEditConfig.class, new CoverEditConfigProvider(storageManagerProvider));
        put(CachePathResolver.class, new CachePathResolverFactory(storageManagerProvider));
        put(StorageHolder.class, new StorageHolderProvider(storageManagerProvider));
        put(app.api.StorageProvider.class, new StorageProviderFactory(storageManagerProvider));
        put(FollowingViewModel.class, new CommentViewModelFactory(userRepositoryProvider, feedListRepositoryProvider));
        put(ShareViewModel.class, new ShareModelProvider(shareApiProvider, storageManagerProvider));
        put(MessageViewModel.class, new MessageViewModelFactory(messageRepositoryProvider,
                conversationChatMsgDaoProvider, userDaoProvider));
        put(ListFeedPlayViewModel.class, new MessageRepositoryFactory(feedApiProvider, commentRepositoryProvider));
        put(MessageViewModel2.class, new MessageViewModelFactory2(messageRepositoryProvider));
        put(FeedLikeViewModel.class, new FeedStateProvider(feedListRepositoryProvider, userRepositoryProvider));
        put(UserInfoViewModel.class, new FeedActionFactory(userRepositoryProvider, userDaoProvider));
        put(FeedListViewModel.class,
                new FeedListViewModelProvider(feedListRepositoryProvider, publishRepositoryProvider, configApiProvider));
        put(AppealRecordViewModel.class, new AppealViewModelProvider(feedListRepositoryProvider));
        put(CommentViewModel.class, new FeedViewModelFactory(commentRepositoryProvider, configApiProvider));
        put(app.comment.adapter.CommentViewModel.class, new ViewModelFactory(commentRepositoryProvider, feedAndCommentServicesProvider));
        put(VideoCaptureViewModel.class, new VideoCaptureViewModelFactory(kvStorageProvider, filterManagerProvider,
                beautyManagerProvider, stickerManagerProvider, storageManagerProvider, userConfigurationProvider));
        put(MediaPickerSelectViewModel.class,
                new PickerPresenterFactory(storageManagerProvider, materialApiProvider, templateRepositoryProvider));
        put(AiMediaLibViewModel.class, new PreviewSourceProvider(dorvaVikApiProvider));
        put(ClipLabelViewModel.class, new RepositoryFactory(dorvaVikApiProvider));
        put(SelectHistoryViewModel.class, new ServiceFactory(kvStorageProvider, materialApiProvider));
        put(PosterShareViewModel.class, new DraftPresenterFactory(shareApiProvider, h5SharePicDaoProvider));
        put(RelatedFilmViewModel.class, new RelatedFilmRepositoryProvider(relatedFilmApiProvider));
        put(RelatedFilmPeriodViewModel.class, new RelatedFilmPeriodViewModelProvider(relatedFilmApiProvider));
        put(IntellectTemplateViewModel.class, new TextStylePanelProvider(storageManagerProvider, materialApiProvider));
        put(TemplatePreviewViewModel2.class,
                new VideoEditingViewModelFactory(storageManagerProvider, draftRepositoryProvider, templateRepositoryProvider));
        put(TemplatePreviewViewModel.class,
                new TemplatePreviewViewModelFactory(draftRepositoryProvider, storageManagerProvider));
        put(SolicitViewModel2.class, new SolicitPresenterFactory(activityApiProvider));
        // These have no factory class in the tree; they are built from their constructors.
        put(MediaPickerSelectCloudViewModel.class, () -> new MediaPickerSelectCloudViewModel(materialApiProvider.get()));
        put(SubjectStarListViewModel.class, () -> new SubjectStarListViewModel(materialApiProvider.get()));
        put(WebViewModel.class, () -> new WebViewModel(userApiProvider.get()));
        put(UserCertViewModel.class, () -> new UserCertViewModel(userRepositoryProvider.get()));
        put(FeedViewModel.class, () -> new FeedViewModel(feedListRepositoryProvider.get()));
        put(VideoPublishViewModel.class, () -> new VideoPublishViewModel(draftRepositoryProvider.get(),
                publishRepositoryProvider.get(), storageManagerProvider.get(), topicMaterialApiProvider.get(),
                userConfigurationProvider.get(), tagSearchDaoProvider.get(), gsonProvider.get()));
        put(InfoEditViewModel.class, new EditPresenterFactory(userRepositoryProvider, storageManagerProvider,
                userRepositoryProvider, kvStorageProvider));
        put(VideoEditingViewModel.class, () -> new VideoEditingViewModel(storageManagerProvider.get(),
                draftRepositoryProvider.get(), dorvaVikRepositoryProvider.get(), audioApiProvider.get(),
                new SubtitleRecognizer(kvStorageProvider.get(), storageManagerProvider.get(),
                        recognitionServiceHolderProvider.get()), museEditorProvider.get()));
    }

    /** A new CaptureManager over the graph's storage and camera managers. */
    public CaptureManager captureManager() {
        return new CaptureManager(kvStorageProvider.get(), filterManagerProvider.get(), beautyManagerProvider.get());
    }

    public LauncherComponentImpl launcherComponent() {
        return new LauncherComponentImpl();
    }

    /** The launcher's component: the launcher reads the graph's providers through this$0. */
    public final class LauncherComponentImpl implements LauncherListener {
        public final DaggerAppComponent this$0 = DaggerAppComponent.this;
    }
}
