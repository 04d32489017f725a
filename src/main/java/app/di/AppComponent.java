/*
 * Declares the entry points of an object graph as an interface whose implementation does the work.
 * Each inject overload takes an object that was created elsewhere, such as the application, an
 * activity, a fragment, a dialog or a helper, and fills in its members. The no-argument get
 * methods at the end hand back objects of their declared types. A target's members are only filled
 * once its inject call has run, so that call has to come before the target reads any of them.
 */
package app.di;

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
import com.iqiyi.fry.user.report.ReportActivity;
import com.iqiyi.fry.user.setting.SettingActivity;

import app.fry.JDAppDelegate;
import app.capture.CaptureGameFragment;
import app.capture.VideoCaptureFragment;
import app.edit.music.ExternalMusicDownloadDialog;
import app.edit.music.ExternalMusicFragment;
import app.edit.music.MusicExtractFragment;
import app.editor.MediaEncoder;
import app.share.manager.ShareManager;
import app.feed.action.AppealRecordFragment;
import app.feed.action.AppealSubmitFragment;
import app.feed.action.FeedCallbacks;
import app.feed.action.FeedPlayFragment;
import app.feed.action2.MyFeedsFragment;
import app.feed.action2.UserInfoFragment;
import app.comment.adapter.CommentsPanel;
import app.creation.download.DownloadDialog;
import app.creation.download.PostersShareDialog;
import app.download2.DraftListFragment;
import app.hottopic.HashTagFragment;
import app.hottopic.HotTopicFragment;
import app.search.mixsearch.HashTagSearchFragment;
import app.search.mixsearch.MixSearchFragment;
import app.search.mixsearch.SearchHistoryFragment;
import app.search.mixsearch.SearchResultFragment;
import app.update.dialog.CheckUpdateDialog;
import hotsearch.HotSearchFragment;
import app.launcher.LauncherListener;
import app.mediapicker.select.SubjectContentFragment;
import app.media.model.Selectable;
import app.editor.menu.StatementDialog;
import app.feed.comment2.FeedDetailFragment;
import app.feed.comment2.SystemMessageFragment;
import app.message.comment2.item.CommentItem;
import app.feedback.ui.FeedbackFragment;
import app.message.follow.ItemMarker;
import app.message.user.UserItemView;
import app.oneclick.edit.ClipEditorFragment;
import app.oneclick.edit.EmotionTagFragment;
import app.oneclick.edit.MovieListFragment;
import app.oneclick.edit.StarFilterFragment;
import app.search.advanced.AdvancedEpisodeDialog;
import app.search.advanced.EpisodeListFragment;
import app.search.advanced.SearchMarker;
import app.obravex.listener.ClipEventListener;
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
import app.solicit.detail.SolicitDetailFragment;
import app.solicit.detail.SolicitFragment;

/**
 * Any class that needs its members filled through this interface needs its own inject overload
 * here, with that class as the parameter type.
 */
public interface AppComponent {

    void inject(FriedApp app);

    /**
     * Java picks the overload from the argument's compile-time type, not its runtime class. A call
     * compiles only if that type is one of these parameter types or a subtype of one. Without a
     * matching overload the build fails; it does not fail at run time.
     */
    void inject(VideoCaptureActivity activity);

    void inject(JDChatActivity activity);

    void inject(MusicMaterialActivity activity);

    /**
     * Activities, fragments and dialogs are mixed freely, and the order of the overloads has no
     * effect, since each one is selected by its parameter type alone.
     */
    void inject(SoundEffectListFragment fragment);

    void inject(JDFlutterActivity activity);

    void inject(CertificationActivity activity);

    void inject(WebActivity activity);

    void inject(MixSearchActivity activity);

    void inject(MaterialSearchActivity activity);

    void inject(MusicSearchActivity activity);

    void inject(JDOKAdvancedSearchEmotionTagDialog dialog);

    void inject(IntellectTemplatePreviewActivity activity);

    void inject(IntellectTemplateSignatureActivity activity);

    void inject(IntellectTemplateTextActivity activity);

    void inject(TemplatePreviewActivity activity);

    void inject(ShareActivity activity);

    void inject(ReportActivity activity);

    void inject(SettingActivity activity);

    void inject(HotSearchFragment fragment);

    void inject(AppealRecordFragment fragment);


    void inject(UserInfoFragment fragment);

    void inject(MyFeedsFragment fragment);

    void inject(AppealSubmitFragment fragment);

    void inject(HashTagSearchFragment fragment);


    void inject(SearchHistoryFragment fragment);

    void inject(SearchResultFragment fragment);

    void inject(MixSearchFragment fragment);

    void inject(CheckUpdateDialog dialog);

    void inject(CommentsPanel commentsPanel);

    void inject(FeedPlayFragment fragment);

    void inject(DownloadDialog dialog);

    void inject(PostersShareDialog dialog);

    void inject(DraftListFragment fragment);

    void inject(HashTagFragment fragment);

    void inject(HotTopicFragment fragment);

    void inject(SubjectContentFragment fragment);

    void inject(JDAppDelegate delegate);

    void inject(CoverScaleFragment fragment);

    void inject(CoverSelectFragment2 fragment);

    void inject(CoverEditFragment fragment);

    void inject(CoverScaleEditFragment fragment);

    void inject(VideoCombineFragment fragment);

    void inject(VideoModifyPublishFragment fragment);

    void inject(VideoPublishFragment fragment);

    void inject(TagPanelDialog dialog);

    void inject(MovieListFragment fragment);

    void inject(EmotionTagFragment fragment);

    void inject(StarFilterFragment fragment);


    void inject(ClipEditorFragment fragment);

    void inject(EpisodeListFragment fragment);

    void inject(AdvancedEpisodeDialog dialog);


    void inject(RelatedFilmSearchFragment fragment);

    void inject(RelatedFilmPeriodFragment fragment);

    void inject(CaptureGameFragment fragment);

    void inject(VideoCaptureFragment fragment);

    void inject(SolicitDetailFragment fragment);


    void inject(SolicitFragment fragment);

    void inject(FeedbackFragment fragment);

    void inject(SystemMessageFragment fragment);

    void inject(FeedDetailFragment fragment);

    /**
     * This interface does not build MediaEncoder or ShareManager. They get their members only when
     * passed to inject. (The screens FeedProfileFragment, SearchSuggestFragment, ClipFragment,
     * AlternativeItemListFragment, SolicitFeedFragment, VideoEditingFragment and app.editor's
     * TemplateHelper, which no file holds, have no inject here.)
     */
    void inject(MediaEncoder encoder);

    void inject(ShareManager manager);


    void inject(ExternalMusicDownloadDialog dialog);

    void inject(ExternalMusicFragment fragment);

    void inject(MusicExtractFragment fragment);


    void inject(StatementDialog dialog);

    /**
     * The get methods take no argument and return an object of the declared type. Their names do
     * not follow those types; for example, getCoreComponent returns a Selectable and
     * getDraftComponent returns a SearchMarker.SearchMarkerCallback. Callers should go by the
     * return type. Whether a call gives back the same object each time is up to the
     * implementation.
     */
    Selectable getCoreComponent();

    ItemMarker.Marker getPlayerComponent();

    LauncherListener getLoggerProvider();

    UserItemView.Marker getSearchComponent();

    SearchMarker.SearchMarkerCallback getDraftComponent();

    CommentItem.Marker getFilterComponent();

    ClipEventListener getRenderComponent();

    FeedCallbacks.FeedCallbacksMarker getStickerComponent();
}
