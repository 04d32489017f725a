package app.di;

import android.app.Application;

import com.iqiyi.fry.FriedApp;
import com.iqiyi.fry.capture.VideoCaptureActivity;
import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.edit.soundeffect.SoundEffectListFragment;
import com.iqiyi.fry.flutter.JDFlutterActivity;
import com.iqiyi.fry.main.CertificationActivity;
import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;
import com.iqiyi.fry.quick.MusicSearchActivity;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchEmotionTagDialog;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.fry.ui.ShareActivity;
import com.iqiyi.fry.user.information.InfoEditComponent;
import com.iqiyi.fry.user.report.ReportActivity;
import com.iqiyi.fry.user.setting.SettingActivity;

import app.capture.CaptureGameFragment;
import app.capture.manager.PauseHelper;
import app.capture.VideoCaptureFragment;
import app.capture.manager.PauseHelper;
import app.comment.adapter.CommentsPanel;
import app.core.main.di.DaggerAppComponent;
import app.creation.CreationFragment;
import app.creation.download.DownloadDialog;
import app.creation.download.PostersShareDialog;
import app.dorvavik.starselect.StarListFragment;
import app.download2.DraftListFragment;
import app.edit.music.ExternalMusicDownloadDialog;
import app.edit.music.ExternalMusicFragment;
import app.edit.music.MusicExtractFragment;
import app.editor.MediaEncoder;
import app.editor.menu.StatementDialog;
import app.feed.action.AppealRecordFragment;
import app.feed.action.AppealSubmitFragment;
import app.feed.action.FeedCallbacks;
import app.feed.action.FeedFragment;
import app.feed.action.FeedPlayFragment;
import app.feed.action2.MyFeedsFragment;
import app.feed.action2.UserInfoFragment;
import app.feed.action2.UserLikeFragment;
import app.feed.comment2.FeedDetailFragment;
import app.feed.comment2.SystemMessageFragment;
import app.feed.provider.FeedAndCommentServices;
import app.feedback.ui.FeedbackFragment;
import app.fry.JDAppDelegate;
import app.hottopic.HashTagFragment;
import app.launcher.LauncherListener;
import app.hottopic.HotTopicFragment;
import app.media.model.Selectable;
import app.mediapicker.select.AiMediaLibFragment;
import app.mediapicker.select.SelectCloudFragment;
import app.mediapicker.select.SubjectContentFragment;
import app.message.comment2.item.CommentItem;
import app.message.follow.ItemMarker;
import app.message.user.UserItemView;
import app.mylibrary.select.MediaLibraryFragment;
import app.obravex.listener.ClipEventListener;
import app.oneclick.edit.ClipEditorFragment;
import app.oneclick.edit.EmotionTagFragment;
import app.oneclick.edit.MovieListFragment;
import app.oneclick.edit.ObraVexFragment;
import app.oneclick.edit.OneClickMusicListFragment2;
import app.oneclick.edit.PeriodsChoiceFragment;
import app.oneclick.edit.StarFilterFragment;
import app.publish.TagPanelDialog;
import app.publish.VideoCombineFragment;
import app.publish.VideoModifyPublishFragment;
import app.publish.VideoPublishFragment;
import app.publish.cover.CoverEditFragment;
import app.publish.cover.CoverScaleEditFragment;
import app.publish.cover.CoverScaleFragment;
import app.publish.cover.CoverSelectFragment2;
import app.relate.RelatedFilmSearchFragment;
import app.relate.period.ui.RelatedFilmPeriodFragment;
import app.search.advanced.AdvancedEpisodeDialog;
import app.search.advanced.AdvancedSearchFragment;
import app.search.advanced.EpisodeListFragment;
import app.search.advanced.SearchMarker;
import app.search.mixsearch.HashTagSearchFragment;
import app.search.mixsearch.MixSearchFragment;
import app.search.mixsearch.SearchHistoryFragment;
import app.search.mixsearch.SearchResultFragment;
import app.search.mixsearch.UserSearchFragment;
import app.settings.ViewModelFactory;
import app.share.manager.ShareManager;
import app.solicit.detail.SolicitDetailFragment;
import app.solicit.detail.SolicitFragment;
import app.update.dialog.CheckUpdateDialog;
import app.user.item.RelationComponent;
import hotsearch.HotSearchFragment;

/**
 * The app's dependency graph: FriedApp builds one and keeps it for the life of the process. The
 * providers come from DaggerAppComponent; this class fills the injected fields of each class
 * handed to an inject method and hands out the screen-level components. Each component reaches
 * back to this graph, under the several names its callers use (this$0, appComponent, outer,
 * webComponent).
 */
public final class AppComponent2 extends DaggerAppComponent implements AppComponent {

    /** The last argument stands for Dagger's private-constructor marker and is not used. */
    public AppComponent2(AppModule appModule, DatabaseModule databaseModule, NetworkModule networkModule,
            ConfigModule configModule, Application application, Object unused) {
        super(appModule, databaseModule, networkModule, configModule, application);
    }

    public ViewModelFactory modelFactory() {
        return viewModelFactoryProvider.get();
    }

    /** A new FeedAndCommentServices on every call. */
    public FeedAndCommentServices createPageFactory() {
        return feedAndCommentServicesProvider.get();
    }

    public ProviderImpl mainComponentFactory() {
        return new ProviderImpl();
    }

    public ViewComponentFactoryImpl viewComponentFactory() {
        return new ViewComponentFactoryImpl();
    }

    public ViewComponentFactoryImpl quickCreationComponentBuilder() {
        return new ViewComponentFactoryImpl();
    }

    public SubcomponentFactoryImpl mediaPickerComponentFactory() {
        return new SubcomponentFactoryImpl();
    }

    public ModuleBuilderImpl relationComponentBuilder() {
        return new ModuleBuilderImpl();
    }

    public SearchComponentImpl searchComponent() {
        return new SearchComponentImpl();
    }

    public SearchComponentFactoryImpl searchComponentFactory() {
        return new SearchComponentFactoryImpl();
    }

    public InfoEditComponentFactoryImpl infoEditComponent() {
        return new InfoEditComponentFactoryImpl();
    }

    public FragmentComponentFactory getUserConfiguration() {
        return new FragmentComponentFactory();
    }

    /** The fragment, signed-in and user scopes add no bindings: the graph injects them itself. */
    public AppComponent2 fragmentComponent() {
        return this;
    }

    public AppComponent2 plusAuthComponent() {
        return this;
    }

    public AppComponent2 getUserComponent() {
        return this;
    }

    @Override
    public Selectable getCoreComponent() {
        return new SubcomponentImpl();
    }

    @Override
    public ItemMarker.Marker getPlayerComponent() {
        return new FragmentComponentFactory();
    }

    @Override
    public LauncherListener getLoggerProvider() {
        return launcherComponent();
    }

    @Override
    public UserItemView.Marker getSearchComponent() {
        return new ModuleBuilderImpl();
    }

    @Override
    public SearchMarker.SearchMarkerCallback getDraftComponent() {
        return new SearchComponentFactoryImpl();
    }

    @Override
    public CommentItem.Marker getFilterComponent() {
        return new SearchComponentImpl();
    }

    @Override
    public ClipEventListener getRenderComponent() {
        return new ViewComponentFactoryImpl();
    }

    @Override
    public FeedCallbacks.FeedCallbacksMarker getStickerComponent() {
        return new ProviderImpl();
    }

    // Injection. Each method sets the injected fields of its argument from the graph.

    @Override
    public void inject(FriedApp app) {
        app.appState = userConfigurationProvider.get();
    }

    @Override
    public void inject(JDAppDelegate delegate) {
        delegate.userConfiguration = userConfigurationProvider.get();
    }

    public void injectDelegate(JDAppDelegate delegate) {
        inject(delegate);
    }

    @Override
    public void inject(VideoCaptureActivity activity) {
        activity.userConfiguration = userConfigurationProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(JDChatActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MusicMaterialActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SoundEffectListFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(JDFlutterActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CertificationActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(WebActivity activity) {
        activity.userRepository = userRepositoryProvider.get();
        activity.likedRepo = feedAndCommentServicesProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MixSearchActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MaterialSearchActivity activity) {
        activity.searchHelper = materialServiceHolderProvider.get();
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MusicSearchActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(JDOKAdvancedSearchEmotionTagDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(IntellectTemplatePreviewActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(IntellectTemplateSignatureActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(IntellectTemplateTextActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(TemplatePreviewActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(ShareActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(ReportActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    public void bind(ReportActivity activity) {
        inject(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
        activity.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(HotSearchFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(AppealRecordFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(UserInfoFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MyFeedsFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    public void inject(UserLikeFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(AppealSubmitFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(HashTagSearchFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(SearchHistoryFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SearchResultFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    public void inject(UserSearchFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MixSearchFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CheckUpdateDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CommentsPanel commentsPanel) {
        commentsPanel.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(FeedPlayFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(DownloadDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(PostersShareDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(DraftListFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(HashTagFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(HotTopicFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SubjectContentFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CoverScaleFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CoverSelectFragment2 fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CoverEditFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CoverScaleEditFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(VideoCombineFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
        fragment.mStoreManager = storageManagerProvider.get();
        fragment.mMuseEditor = museEditorProvider.get();
        fragment.appConfig = mediaInfoProvider.get();
    }

    @Override
    public void inject(VideoModifyPublishFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(VideoPublishFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
        fragment.appConfig = mediaInfoProvider.get();
        fragment.mUserConfig = userConfigurationProvider.get();
        fragment.userManager = userManagerProvider.get();
        fragment.mStoreManager = storageManagerProvider.get();
        fragment.mMuseEditor = museEditorProvider.get();
    }

    @Override
    public void inject(TagPanelDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MovieListFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(EmotionTagFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(StarFilterFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(ClipEditorFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
        fragment.mMuseEditor = museEditorProvider.get();
    }

    @Override
    public void inject(EpisodeListFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(AdvancedEpisodeDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(RelatedFilmSearchFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(RelatedFilmPeriodFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(CaptureGameFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
        fragment.mCaptureManager = captureManager();
        fragment.mAppConfig = mediaInfoProvider.get();
    }

    @Override
    public void inject(VideoCaptureFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
        fragment.mCaptureManager = captureManager();
        fragment.mAppConfig = mediaInfoProvider.get();
        fragment.mPauseHelper = new PauseHelper();
    }

    @Override
    public void inject(SolicitDetailFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(SolicitFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(FeedbackFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SystemMessageFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(FeedDetailFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MediaEncoder encoder) {
        encoder.appConfigSource = userConfigurationProvider.get();
        encoder.materialDao = cacheEntryDaoProvider.get();
        encoder.storageManager = storageManagerProvider.get();
    }

    @Override
    public void inject(ShareManager manager) {
        manager.shareService = shareApiProvider.get();
        manager.h5SharePicDao = h5SharePicDaoProvider.get();
        manager.feedService = feedApiProvider.get();
    }


    @Override
    public void inject(ExternalMusicDownloadDialog dialog) {
        dialog.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(ExternalMusicFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }

    @Override
    public void inject(MusicExtractFragment fragment) {
        fragment.viewModelFactory = viewModelFactoryProvider.get();
    }


    @Override
    public void inject(StatementDialog dialog) {
        dialog.userConfiguration = userConfigurationProvider.get();
    }

    /**
     * What every screen-level component shares: the way back to the graph, under each name its
     * callers read, the graph's view model factory, and the screens injected through a component
     * rather than through the graph.
     */
    public abstract class ComponentImpl {
        // each subclass declares this$0 again: javac renames an inner class's own outer field only
        // when that class itself declares the name, and fails on one inherited
        public final AppComponent2 this$0 = AppComponent2.this;
        public final AppComponent2 appComponent = AppComponent2.this;
        public final AppComponent2 outer = AppComponent2.this;
        public final AppComponent2 webComponent = AppComponent2.this;
        public final javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider =
                AppComponent2.this.viewModelFactoryProvider;

        public ViewModelFactory getViewModelFactory() {
            return viewModelFactoryProvider.get();
        }

        public void inject(ObraVexFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(StarListFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(OneClickMusicListFragment2 fragment) {
            fragment.userManager = userManagerProvider.get();
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(PeriodsChoiceFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(AdvancedSearchFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(EpisodeListFragment fragment) {
            AppComponent2.this.inject(fragment);
        }

        public void inject(MediaLibraryFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(AiMediaLibFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(SelectCloudFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(CreationFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }

        public void inject(FeedFragment fragment) {
            fragment.viewModelFactory = getViewModelFactory();
        }
    }

    /** The one-click (quick creation) screens' component, held by their activity. */
    public final class ViewComponentImpl extends ComponentImpl implements ClipEventListener {
        public final AppComponent2 this$0 = AppComponent2.this;
    }

    /** Builds the quick creation component; create() and build() are the same. */
    public final class ViewComponentFactoryImpl implements ClipEventListener {
        public final AppComponent2 this$0 = AppComponent2.this;

        public ViewComponentImpl create() {
            return new ViewComponentImpl();
        }

        public ViewComponentImpl build() {
            return create();
        }
    }

    /** The media picker's component, handed to its fragments by the picker activities. */
    public final class SubcomponentImpl extends ComponentImpl implements Selectable {
        public final AppComponent2 this$0 = AppComponent2.this;
    }

    public final class SubcomponentFactoryImpl {
        public final AppComponent2 this$0 = AppComponent2.this;

        public SubcomponentImpl create() {
            return new SubcomponentImpl();
        }

        public SubcomponentImpl createSubcomponent() {
            return create();
        }
    }

    /** MainActivity's component factory; MainActivity builds its component from appComponent. */
    public class ProviderImpl extends ComponentImpl implements FeedCallbacks.FeedCallbacksMarker {
        public final AppComponent2 this$0 = AppComponent2.this;
    }

    /** MainActivity's component: its tabs' fragments are injected through it. */
    public final class MainComponentImpl extends ProviderImpl implements FeedCallbacks {
        public final AppComponent2 this$0 = AppComponent2.this;
    }

    /** The search screens' component: the advanced search presenter and the material search. */
    public final class SearchComponentImpl extends ComponentImpl
            implements SearchMarker, ClipEventListener, CommentItem.Marker {
        public final AppComponent2 this$0 = AppComponent2.this;
        public ClipEventListener clipEventListener() {
            return this;
        }
    }

    public final class SearchComponentFactoryImpl implements SearchMarker.SearchMarkerCallback {
        public final AppComponent2 this$0 = AppComponent2.this;

        public SearchComponentImpl create() {
            return new SearchComponentImpl();
        }
    }

    /** The follow and fan lists' component. */
    public final class ModuleImpl extends ComponentImpl implements RelationComponent {
        public final AppComponent2 this$0 = AppComponent2.this;
        public ModuleImpl(Object unused) {
        }
    }

    public final class ModuleBuilderImpl implements RelationComponent.Builder, UserItemView.Marker {
        public final AppComponent2 this$0 = AppComponent2.this;
    }

    /** The profile editor's component. */
    public final class InfoEditComponentImpl extends ComponentImpl implements InfoEditComponent {
        public final AppComponent2 this$0 = AppComponent2.this;
        @Override
        public ViewModelFactory viewModelFactory() {
            return getViewModelFactory();
        }
    }

    public final class InfoEditComponentFactoryImpl {
        public InfoEditComponentImpl create() {
            return new InfoEditComponentImpl();
        }
    }

    /** The message list filters' component. */
    public final class FragmentComponentImpl extends ComponentImpl implements ItemMarker {
        public final AppComponent2 this$0 = AppComponent2.this;
        public FragmentComponentImpl(Object unused) {
        }
    }

    public final class FragmentComponentFactory implements ItemMarker.Marker {
        public final AppComponent2 this$0 = AppComponent2.this;
    }
}
