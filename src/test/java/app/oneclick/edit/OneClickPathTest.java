package app.oneclick.edit;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.clip.select.MovieSelectFragment;
import app.clip.select.SyntheticPlotFragment;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import org.robolectric.RuntimeEnvironment;
import app.clip.widget.MusicFadeView;
import app.clip.widget.SubtitlePanel;
import app.clip.widget.VolumePanel;
import app.creation.AppPath;
import app.creation.ReadableWordsPathTest;
import app.dorvavik.starselect.StarMaterialsFragment;
import app.edit.panel.FilterEditorPanel;
import app.edit.panel.TransitionListFragment;
import app.feed.comment2.FeedMenuItem;
import app.feed.comment2.SystemMessageFragment;
import app.message.notify.NotifyMessageFragment;
import app.passport.login.SignInTest;
import app.publish.VideoPublishFragment;
import app.ui.binding.EditorLayoutBinding;
import app.ui.dialog.ConfirmDialog;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.quick.JDOKEditorActivity;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.SubstituteItemActivity;
import com.iqiyi.fry.quick.widget.JDOKFrameScroller;
import com.iqiyi.fry.quick.widget.JDOKTrackModeTransitionView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.user.message.SubMessageActivity;
import com.iqiyi.jiandan.R;
import app.download.manager.DownloadManager;
import app.model.params.DownloadTaskVO;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// The one-click editor as the running app reaches it: launcher icon, agree, home (the engine
// starts), sign-in, the messages tab, the system notice whose action opens the AI mix page
// (SystemMessageFragment.onResubmit, "onekeyStar"), its generate button, the synthesis (matched
// clips and music from stubs/server, downloaded through the app's download core), the editor, its
// publish button.
@RunWith(RobolectricTestRunner.class)
public class OneClickPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    // The path from the launcher icon to the AI mix page the system notice opens; returns its page.
    private ObraVexFragment openMix() throws Exception {
        return openMix(openNotices());
    }

    // The path from the launcher icon to the system notices: signed in, the messages tab, its system notices row.
    private SubMessageActivity openNotices() throws Exception {
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] tab = new NotifyMessageFragment[1];
        app.await(() -> (tab[0] = page(main, NotifyMessageFragment.class)) != null && !tab[0].menuItems.isEmpty());
        for (FeedMenuItem row : tab[0].menuItems) if (row.type == 4) row.click.onClick(tab[0].requireView());
        return app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
    }

    // The notice's action: the AI mix page; returns its page.
    private ObraVexFragment openMix(SubMessageActivity notices) throws Exception {
        RecyclerView list = page(notices, SystemMessageFragment.class).binding.list;
        app.await(() -> list.getAdapter().getItemCount() == 4);
        AppPath.laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ObraVexActivity mix = app.open(ObraVexActivity.class, shadowOf(notices).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        ObraVexFragment page = page(mix, ObraVexFragment.class);
        app.await(() -> page.mStarListAdapter.getItemCount() > 0);
        return page;
    }

    // The path from the launcher icon to the editor the synthesis opens; returns the editor's page.
    private ClipEditorFragment openEditor() throws Exception {
        return openEditor(openMix());
    }

    // 生成 on the mix page: the editor the synthesis opens; returns the editor's page.
    private ClipEditorFragment openEditor(ObraVexFragment page) throws Exception {
        ObraVexActivity mix = (ObraVexActivity) page.requireActivity();
        // the system's part: the bind of the file download core, which the clips' download asks for
        app.downloads();
        page.mViewBinding.startBtn.performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = app.next(mix);
        assertEquals(JDOKEditorActivity.class.getName(), edit.getComponent().getClassName());

        JDOKEditorActivity editor = app.open(JDOKEditorActivity.class, edit);
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        ClipEditorFragment clips = page(editor, ClipEditorFragment.class);
        app.await(() -> clips.getViewModel().museEditor != null);
        return clips;
    }

    // Taps the card of that name in the mix page's list, once its cards are there; returns the page.
    private ObraVexFragment pick(ObraVexFragment page, RecyclerView cards, String name) throws Exception {
        AppPath.idleUntil(() -> AppPath.find(AppPath.laidOut(cards), name) != null);
        cards.findContainingItemView(AppPath.find(cards, name)).performClick();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static List<Long> clipIds(ClipEditorFragment editor) {
        List<Long> ids = new java.util.ArrayList<>();
        for (VideoClipVO clip : editor.mDraft.getData().getVideos()) ids.add(clip.clipId);
        return ids;
    }

    // 生成 with one star picked and nothing else: the video is made of that star's clips, so Singer C
    // alone and Actor A alone give different videos
    @Test
    public void aStarPickedAloneMakesTheVideoOfItsOwnClips() throws Exception {
        SubMessageActivity notices = openNotices();
        ObraVexFragment singer = openMix(notices);
        assertEquals(List.of(9103L), clipIds(openEditor(pick(singer, singer.mViewBinding.recommendStarList, "Singer C"))));
        ObraVexFragment actor = openMix(notices);
        assertEquals(List.of(9101L), clipIds(openEditor(pick(actor, actor.mViewBinding.recommendStarList, "Actor A"))));
    }

    // 生成 with a star, a film and a music picked: the editor opens with the picked music
    @Test
    public void aStarAFilmAndAMusicPickedOpenTheEditorWithTheMusic() throws Exception {
        ObraVexFragment page = openMix();
        pick(page, page.mViewBinding.recommendStarList, "Actor A");
        pick(page, page.mViewBinding.recommendMovieList, "Winter Tales");
        pick(page, page.mViewBinding.recommendMusicList, "Slow Tide");
        ClipEditorFragment clips = openEditor(page);
        assertEquals(List.of(9101L), clipIds(clips));
        assertEquals("Slow Tide", clips.mDraft.getData().getMusicInfo().musicName);
        assertTrue(new File(clips.mMuseEditor.getMusicInfoOf(0).file).isFile() && clips.mMuseEditor.getMusicInfoOf(0).file.endsWith("a6002.mp3"));
    }

    // 明星's 更多: two stars picked on the star pages, their bar with its 下一步 within the screen; 下一步 takes them back
    @Test
    public void twoStarsPickedOnTheStarPagesGoOnFromTheirBar() throws Exception {
        ObraVexFragment mix = openMix();
        mix.mViewBinding.starMore.performClick();
        ObraVexMaterialSelectActivity stars = app.open(ObraVexMaterialSelectActivity.class, shadowOf(mix.requireActivity()).getNextStartedActivity());
        StarMaterialsFragment starPages = page(stars, StarMaterialsFragment.class);
        View screen = stars.getWindow().getDecorView(), bar = starPages.getBinding().selectBottomView;
        for (String name : new String[] {"Actor A", "Actor B"}) {
            AppPath.idleUntil(() -> AppPath.find(screen, name) != null);
            ((View) AppPath.find(screen, name).getParent()).findViewById(R.id.starAvatarIv).performClick();
        }
        AppPath.idleUntil(() -> starPages.getSelectedStars().size() == 2 && bar.getTranslationY() == 0);
        assertTrue("bar ends at " + (AppPath.top(bar) + bar.getHeight()), bar.isShown() && AppPath.top(bar) + bar.getHeight() <= screen.getHeight());
        bar.findViewById(R.id.nextStepText).performClick();
        app.await(stars::isFinishing);
        String picked = shadowOf(stars).getResultIntent().getStringExtra(ObraVexMaterialSelectActivity.EXTRA_SELECT_DATA);
        assertTrue(picked, picked.contains("Actor A") && picked.contains("Actor B"));
    }

    @Test
    public void synthesisOpensTheEditorWhoseWayOnReachesPublish() throws Exception {
        ClipEditorFragment clips = openEditor();
        FragmentActivity editor = clips.requireActivity();
        // the editor shows the two clips the server matched, as downloaded by the synthesis
        RecyclerView track = (RecyclerView) ((ViewGroup) clips.requireView().findViewById(R.id.clipsArea)).getChildAt(0);
        assertEquals(2, track.getAdapter().getItemCount());
        // on the screen, its bottom menu's entries have room
        View screen = editor.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(EditorLayoutBinding.bind(clips.mBinding.editorLayout).bottomMenu.menuRecyclerView.getChildAt(0).getHeight() > 0);
        assertEquals(List.of("00:03", "00:02"), List.of(durationOf(track, 0), durationOf(track, 1)));
        // its way on: the title bar's publish button opens the publish page, which exports the clips
        clips.getTitleBar().rightButton.findViewById(R.id.defaultTextBtn).performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        app.await(() -> !TextUtils.isEmpty(publish.getViewModel().publishEntity.videoPath));
        assertTrue(new File(publish.getViewModel().publishEntity.videoPath).length() > 0);
    }

    // The editor's mode tabs (Short, Long, Track) below its title bar, each word legible on the editor's page.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theModeTabsReadBelowTheTitleBar() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        int[] bar = new int[2], tabs = new int[2];
        clips.getTitleBar().getLocationInWindow(bar);
        body.modeGroup.getLocationInWindow(tabs);
        assertTrue(tabs[1] >= bar[1] + clips.getTitleBar().getHeight());
        for (int id : new int[] {R.id.modeShort, R.id.modeLong, R.id.modeTrack}) ReadableWordsPathTest.assertReadable(body.modeGroup.findViewById(id));
    }

    @Test
    public void aClipTappedOpensItsItemEditorWhichReplacesIt() throws Exception {
        ClipEditorFragment clips = openEditor();
        FragmentActivity editor = clips.requireActivity();
        long before = clips.mDraft.getData().getVideos().get(0).clipId;
        // the first clip's thumbnail opens its item editor, which previews that clip
        RecyclerView track = (RecyclerView) ((ViewGroup) clips.requireView().findViewById(R.id.clipsArea)).getChildAt(0);
        durationOf(track, 0);
        track.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        SubstituteItemActivity item = app.open(SubstituteItemActivity.class, started.intent);
        ShadowLooper.idleMainLooper();
        SubstituteItemFragment page = page(item, SubstituteItemFragment.class);
        assertEquals(1, page.binding.trimBar.getItemFrames().size());
        // the first alternative the server offers for it (row 0 is its group's title), downloaded and previewed, then 完成
        AlternativeItemListFragment[] tab = new AlternativeItemListFragment[1];
        app.await(() -> (tab[0] = (AlternativeItemListFragment) page.getChildFragmentManager().findFragmentByTag("f0")) != null
            && tab[0].getView() != null && tab[0].mAdapter.getItemCount() > 1);
        AppPath.laidOut((RecyclerView) tab[0].requireView()).findViewHolderForAdapterPosition(1).itemView.performClick();
        app.await(() -> page.substituteItem != null && page.titleBar.rightButton.isEnabled());
        long chosen = page.substituteItem.clipId;
        page.getTitleBar().rightButton.findViewById(R.id.defaultTextBtn).performClick();
        app.await(item::isFinishing);
        shadowOf(editor).receiveResult(started.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        ShadowLooper.idleMainLooper();
        // the editor's first clip, in the draft and the engine, is the chosen one
        assertTrue(chosen != before);
        assertEquals(chosen, clips.mDraft.getData().getVideos().get(0).clipId);
        assertEquals(2, clips.mDraft.getData().getVideos().size());
        assertEquals(clips.mDraft.getData().getVideos().get(0).localPath, clips.mMuseEditor.getClip(0, 0).originalVideoClip.file);
    }

    @Test
    public void transitionChosenBetweenTheClipsReachesTheEngineAndTheDraft() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        // 转场 shows the track with one slot between the two clips; tapping it opens the panel
        tapMenu(body, "转场");
        ViewGroup slots = body.trackArea.binding.transitionTrack;
        assertEquals(1, slots.getChildCount());
        slots.getChildAt(0).performClick();
        FragmentActivity host = clips.requireActivity();
        TransitionListFragment[] list = new TransitionListFragment[1];
        app.await(() -> (list[0] = (TransitionListFragment) host.getSupportFragmentManager().findFragmentByTag("f0")) != null
            && list[0].getView() != null && list[0].adapter.getItemCount() > 0);
        RecyclerView rows = list[0].mRecyclerView;
        rows.measure(1080, 300);
        rows.layout(0, 0, 1080, 300);
        rows.getChildAt(0).performClick();
        VideoClipVO first = clips.mDraft.getData().getVideos().get(0);
        app.await(() -> first.transition != null);
        assertEquals("Fade", first.transition.name);
        assertTrue(clips.mMuseEditor.getClip(0, 0).transition != null);
        assertTrue(((JDOKTrackModeTransitionView) slots.getChildAt(0)).selected);
    }

    @Test
    public void originalSoundAndSubtitleActOnTheClipUnderThePlayhead() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        // the seek bar dragged into the second clip makes it the clip the bottom bar acts on
        SeekBar bar = clips.mBinding.seekBar.findViewById(R.id.sbSeekBar);
        drag(bar, 3500);
        List<VideoClipVO> videos = clips.mDraft.getData().getVideos();
        assertEquals(videos.get(1), clips.mBinding.editorLayout.getSelectedCurrentClip());

        // 视频原声: the clip's own sound turned up to 80, that clip alone
        tapMenu(body, "视频原声");
        VolumePanel volume = AppPath.find(body.panelContainer, VolumePanel.class);
        volume.volumeSeekBar.setProgress(80);
        drag(volume.volumeSeekBar, 80);
        assertEquals(80, videos.get(1).editInfo.originVolume);
        assertEquals(0, videos.get(0).editInfo.originVolume);
        assertEquals(80, clips.mMuseEditor.getBackgroundMusicVolume(0, 1));
        body.panelContainer.dismiss();

        // 去字幕, cut the subtitle out: the server found a subtitle box low in this clip, so the
        // clip's picture is cut above it
        tapMenu(body, "去字幕");
        AppPath.find(body.panelContainer, SubtitlePanel.class).findViewById(R.id.clipSubtitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, videos.get(1).subtitleType);
        assertEquals(videos.get(1).editInfo.visualRectCutWithoutSubtitle, videos.get(1).editInfo.visualRect);
        assertTrue(videos.get(1).editInfo.visualRect.bottom < 1);
        body.panelContainer.dismiss();

        // in the first clip the server found no subtitle: it keeps its picture and the editor says so
        drag(bar, 1000);
        tapMenu(body, "去字幕");
        AppPath.find(body.panelContainer, SubtitlePanel.class).findViewById(R.id.clipSubtitle).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, videos.get(0).subtitleType);
        assertTrue(clips.getChildFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
    }

    @Test
    public void filterFadeAndRatioApplyToTheWholeVideo() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        // 滤镜: the server's second filter
        tapMenu(body, "滤镜");
        FilterEditorPanel filters = AppPath.find(body.panelContainer, FilterEditorPanel.class);
        app.await(() -> filters.filterListAdapter.getItemCount() > 1);
        RecyclerView rows = filters.viewBinding.filterList;
        rows.measure(1080, 300);
        rows.layout(0, 0, 1080, 300);
        rows.getChildAt(1).performClick();
        app.await(() -> clips.mDraft.getData().getFilterInfo() != null);
        assertEquals("Mono", clips.mDraft.getData().getFilterInfo().name);
        assertTrue(clips.mMuseEditor.getFilterInfoOf(0) != null);
        body.panelContainer.dismiss();

        // 音乐, 缓入缓出: the music fades in over its first second
        tapMenu(body, "音乐");
        tapMenu(body, "缓入缓出");
        MusicFadeView fades = AppPath.find(body.panelContainer, MusicFadeView.class);
        fades.viewBinding.seekBar.setProgress(1000);
        drag(fades.viewBinding.seekBar, 1000);
        assertEquals(1000, clips.mDraft.getData().getMusicFadeInDuration());
        assertTrue(clips.getViewModel().fadeIn != null);
        body.panelContainer.dismiss();

        // the title bar's ratio button, 16:9: the video becomes wide; then 1:1: it becomes square
        clips.getArrowView().performClick();
        clips.getRatioMenuView().mRatioLayout.findViewById(R.id.ratio_16_9).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(16 * clips.mDraft.getVideoSize().y / 9, clips.mDraft.getVideoSize().x, 1);
        clips.getArrowView().performClick();
        clips.getRatioMenuView().mRatioLayout.findViewById(R.id.ratio_1_1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, clips.mDraft.getData().getRatioType());
        assertEquals(clips.mDraft.getVideoSize().x, clips.mDraft.getVideoSize().y);
        assertFalse(clips.getRatioMenuView().isAttachedToWindow());
    }

    @Test
    public void trackModeDeletesTheClipSelectedOnTheTrack() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        // the track tab, the second clip tapped on the track, the shortcut bar's delete
        body.modeGroup.findViewById(R.id.modeTrack).performClick();
        ShadowLooper.idleMainLooper();
        JDOKFrameScroller track = body.trackArea.binding.frameScroller;
        ((View) track.getItemAt(1)).performClick();
        ShadowLooper.idleMainLooper();
        body.trackShortcut.findViewById(R.id.deleteClip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clips.mDraft.getData().getVideos().size());
        assertEquals(1, clips.mMuseEditor.getClipCount(0));
        assertEquals(3000, clips.mMuseEditor.getTotalDurationOf(0));
        assertEquals(1, track.getItemViewMap().size());
    }

    @Test
    public void musicReplacedFromTheMusicPickerReachesTheEngine() throws Exception {
        ClipEditorFragment clips = openEditor();
        EditorLayoutBinding body = EditorLayoutBinding.bind(clips.mBinding.editorLayout);
        // 音乐, 替换: the music is cut on beat points, so the editor asks first; 继续 opens the picker
        tapMenu(body, "音乐");
        tapMenu(body, "替换");
        ((DialogFragment) clips.getChildFragmentManager().findFragmentByTag("ChangeMusicConfirmDialog"))
            .requireDialog().findViewById(R.id.positiveBtn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(clips.requireActivity()).getNextStartedActivityForResult();
        ObraVexMaterialSelectActivity picker = app.open(ObraVexMaterialSelectActivity.class, started.intent);
        // its categories load after a short delay; the server's second music category, its music
        // played (downloaded) and chosen
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Fragment categories = picker.getSupportFragmentManager().findFragmentById(android.R.id.content);
        OneClickMusicListFragment2[] list = new OneClickMusicListFragment2[1];
        app.await(() -> (list[0] = (OneClickMusicListFragment2) categories.getChildFragmentManager().findFragmentByTag("f2")) != null
            && list[0].getView() != null && list[0].getMaterialAdapter().getItemCount() > 0);
        RecyclerView rows = AppPath.laidOut(list[0].recyclerView);
        rows.getChildAt(0).findViewById(R.id.playTouchZone).performClick();
        app.await(() -> list[0].getMaterialAdapter().getCurrentList().get(0).isDownloaded);
        AppPath.laidOut(rows).getChildAt(0).findViewById(R.id.chooseBtn).performClick();
        app.await(picker::isFinishing);
        shadowOf(clips.requireActivity()).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.await(() -> "Slow Tide".equals(clips.mDraft.getData().getMusicInfo().musicName));
        assertEquals("Slow Tide", clips.mDraft.getData().getMusicInfo().musicName);
        assertTrue(clips.mMuseEditor.getMusicInfoOf(0).file.endsWith("a6002.mp3"));
    }

    // 剧情 from the start: the system notice "AI mix" opens the mode screen, its plot mode the films,
    // "Winter Tales" and 下一步 the synthesis, whose clips (matched by the film from stubs/server and
    // downloaded through the app's download core) open the editor with the film's two clips.
    @Test
    public void aPlotsSynthesisOpensTheEditorWithTheFilmsClips() throws Exception {
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] tab = new NotifyMessageFragment[1];
        app.await(() -> (tab[0] = page(main, NotifyMessageFragment.class)) != null && !tab[0].menuItems.isEmpty());
        for (FeedMenuItem row : tab[0].menuItems) if (row.type == 4) row.click.onClick(tab[0].requireView());
        SubMessageActivity notices = app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = page(notices, SystemMessageFragment.class).binding.list;
        app.await(() -> list.getAdapter().getItemCount() == 4);
        AppPath.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (AppPath.find(list.getChildAt(i), "AI mix") != null) list.getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
        ObraVexActivity mix = app.open(ObraVexActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        page(mix, ObraVexModeSelectFragment.class).binding.plotMode.performClick();
        ShadowLooper.idleMainLooper();
        MovieSelectFragment films = page(mix, MovieSelectFragment.class);
        app.await(() -> films.movieAdapter.getItemCount() == 4);
        RecyclerView rows = AppPath.laidOut(AppPath.find(films.requireView(), RecyclerView.class));
        for (int i = 0; i < rows.getChildCount(); i++) if (AppPath.find(rows.getChildAt(i), "Winter Tales") != null) rows.getChildAt(i).performClick();
        app.downloads();
        films.bottomBar.findViewById(R.id.nextStep).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page(mix, SyntheticPlotFragment.class) != null);

        VideoEditingActivity editor = app.open(VideoEditingActivity.class, app.next(mix));
        List<EditVideoClipVO> clips = AppPath.shown(editor).getViewModel().clipRepo.clipVos;
        assertEquals(2, clips.size());
        assertTrue(new File(clips.get(0).getOriginFile()).isFile());
    }

    // A synthesis left while a clip is downloading (its tracker's pauseAll, as the synthesis pages
    // call it when they close) keeps the part of the clip already downloaded, for the next one.
    @Test
    public void aSynthesisLeftMidDownloadKeepsTheClipsPart() throws Exception {
        app.home();
        app.downloads();
        // the clip's server sends 32 KB of its 64 KB, then holds the rest
        ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            try (Socket client = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                while (!TextUtils.isEmpty(request.readLine())) { }
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\nContent-Type: video/mp4\r\n\r\n".getBytes());
                out.write(new byte[32768]);
                out.flush();
                Thread.sleep(60000);
            } catch (Exception ended) {
                // the test is over
            }
        });
        serving.setDaemon(true);
        serving.start();
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "held-clip.mp4");
        File part = new File(clip.getPath() + ".cdf");
        DownloadManager tracker = new DownloadManager(null);
        tracker.startDownloads(java.util.Collections.singletonList(
            new DownloadTaskVO(0, "http://127.0.0.1:" + slow.getLocalPort() + "/files/held-clip.mp4", clip.getPath(), 1)));
        app.await(() -> part.length() >= 16384);
        assertTrue(part.length() >= 16384);

        tracker.pauseAll();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        slow.close();
        assertTrue(part.length() >= 16384);
    }

    // A finger drag on a seek bar to progress, as the widget reports it.
    private static void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
    }

    // Taps the bottom bar's entry of that name.
    // The menu's list takes a new level off the main thread (submitList's diff): the item is waited for.
    private static void tapMenu(EditorLayoutBinding body, String name) throws InterruptedException {
        RecyclerView menu = body.bottomMenu.menuRecyclerView;
        AppPath.waitFor(() -> {
            menu.measure(1080, 200);
            menu.layout(0, 0, 1080, 200);
            return AppPath.find(menu, name) != null;
        });
        View item = AppPath.find(menu, name);
        if (item != null) menu.findContainingItemView(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String durationOf(RecyclerView track, int position) {
        track.measure(1080, 400);
        track.layout(0, 0, 1080, 400);
        return ((TextView) track.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clipDuration)).getText().toString();
    }
}
