package app.creation;

import static app.creation.AppPath.laidOut;
import static app.creation.AppPath.page;
import static app.creation.AppPath.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.download2.DraftListFragment;
import app.edit.panel.RatioPanelView;
import app.edit.panel.TextStylePanelView;
import app.editor.TimeFormatter;
import app.publish.VideoPublishFragment;
import app.ui.dialog.ConfirmDialog;
import app.video.editing.VideoEditingFragment;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.DraftItemLayout;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.draft.VideoEditingVO;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.draft.DraftListActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import java.io.File;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import app.edit.effect.EffectShaftView;
import app.edit.effect.TextSubtitle;
import app.edit.frame.ItemFrameView;
import app.edit.panel.TransitionToggleButton;
import app.edit.panel.TransitionPanel;
import app.ui.binding.TitledPagerBinding;
import app.editor.effect.track.AcrossTrackView;
import java.util.concurrent.TimeUnit;

// Drafts as a new user keeps one: BasicEditorPathTest's way into the basic editor (launcher, agree,
// the creation tab's basic editor button, the picker, two videos, import), a sticker, a text and a
// sound effect from the menu's panels, then the editor's close button and its save-draft question.
// The creation tab's draft card and the draft list (its "more") show the draft with its cover, and a
// tap on the list's row opens the editor again with both clips and the edits (the first editor,
// finishing, is destroyed only after that, as the system may do); its 下一步 opens the publish page,
// and after going back, again.
@RunWith(RobolectricTestRunner.class)
public class DraftRoundTripTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aDraftKeptOnLeavingTheEditorIsListedAndOpensTheEditorAgainWithBothClips() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        ActivityController<VideoEditingActivity> first = Robolectric.buildActivity(VideoEditingActivity.class,
            new Intent(app.next(picker)).setClass(main, VideoEditingActivity.class)).setup();
        VideoEditingFragment editing = shown(first.get());
        int engineClips = editing.getPlayer().getClipCount(0);
        menu(editing, R.string.cmd_sticker, R.string.cmd_sticker_add);
        panelList(first.get(), editing).getChildAt(0).performClick();
        app.await(() -> editing.getViewModel().stickerRepo.getStickerEffects().size() == 1);
        assertEquals(1, editing.getViewModel().stickerRepo.getStickerEffects().size());
        back(editing);
        menu(editing, R.string.cmd_audio, R.string.cmd_audio_sound_effect);
        View sound = panelList(first.get(), editing).getChildAt(0);
        sound.findViewById(R.id.playTouchZone).performClick();
        app.await(() -> sound.findViewById(R.id.chooseBtn).isShown());
        sound.findViewById(R.id.chooseBtn).performClick();
        app.await(() -> editing.getViewModel().musicRepo.effects.size() == 1);
        assertEquals(1, editing.getViewModel().musicRepo.effects.size());
        back(editing);
        menu(editing, R.string.cmd_text, R.string.cmd_text_add);
        app.await(() -> editing.getViewModel().stickerRepo.getTextEffects().size() == 1);
        assertEquals(1, editing.getViewModel().stickerRepo.getTextEffects().size());
        back(editing);
        String duration = TimeFormatter.formatDurationMs(editing.getViewModel().getTimelineLength());

        // leaving: the close button asks whether to keep a draft; "save" keeps it and closes the editor
        editing.getBinding().firstImage.performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialog ask = (ConfirmDialog) editing.getChildFragmentManager().findFragmentByTag("JDConfirmDialog");
        assertEquals(main.getString(R.string.save_draft_dialog_yes), ask.binding.positiveButton.getText().toString());
        ask.binding.positiveButton.performClick();
        assertTrue(first.get().isFinishing());

        // the creation tab's draft card: an untitled draft is numbered
        DraftItemLayout card = creation.mViewBinding.draftContentLayout;
        app.await(() -> card.draftItem != null);
        assertEquals("1", card.titleView.getText().toString());
        assertTrue(new File(card.draftItem.draftVO.cover).length() > 0);
        assertEquals(duration, card.durationView.getText().toString());

        // the draft list, from the card's "more"
        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = app.open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView rows = drafts.mBinding.stateListLayout.getRecyclerView();
        app.await(() -> drafts.draftAdapter.getItemCount() == 1);
        View row = laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.draftItemTitle)).getText().toString());
        assertEquals(duration, ((TextView) row.findViewById(R.id.draftDuration)).getText().toString());

        row.performClick();
        VideoEditingFragment reopened = shown(app.open(VideoEditingActivity.class, app.next(list)));
        // the system destroys the finishing editor only now, after the next screen took the shared editor
        first.pause().stop().destroy();
        List<EditVideoClipVO> clips = reopened.getViewModel().clipRepo.clipVos;
        assertEquals(2, clips.size());
        assertEquals("clip1.mp4", new File(clips.get(0).getOriginFile()).getName());
        assertEquals("clip2.mp4", new File(clips.get(1).getOriginFile()).getName());
        assertEquals(engineClips, reopened.getPlayer().getClipCount(0));
        VideoEditingVO d = reopened.getViewModel().currentDraft.getData();
        assertEquals(11L, reopened.getViewModel().stickerRepo.getStickerEffects().get(0).resourceId);
        assertEquals(1, reopened.getViewModel().stickerRepo.getTextEffects().size());
        assertEquals(51L, reopened.getViewModel().musicRepo.effects.valueAt(0).resourceId);

        // 下一步, back to the editor, 下一步 again: each time the publish page gets the draft's two clips
        for (int i = 0; i < 2; i++) {
            reopened.getBinding().firstText.performClick();
            ShadowLooper.idleMainLooper();
            VideoPublishFragment publish = page(reopened.requireActivity(), VideoPublishFragment.class);
            assertEquals(2, ((VideoEditingVO) publish.getViewModel().videoDraft.getData()).videoClips.size());
            reopened.requireActivity().getSupportFragmentManager().popBackStackImmediate();
            ShadowLooper.idleMainLooper();
        }
    }

    // Ratio 1:1, then the draft kept: the draft reopens with a square canvas, which the next save
    // keeps; an editor opened anew on the picked videos after it starts at 720x1280 again
    @Test
    public void aSquareDraftReopensSquareAndANewEditStartsTall() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        Intent picked = new Intent(app.next(picker)).setClass(main, VideoEditingActivity.class);
        ActivityController<VideoEditingActivity> first = Robolectric.buildActivity(VideoEditingActivity.class, picked).setup();
        VideoEditingFragment editing = shown(first.get());
        menu(editing, R.string.cmd_ratio);
        AppPath.find(editing.getBinding().panelContainer, RatioPanelView.class).binding.ratio11.performClick();
        saveAndClose(editing);

        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = app.open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        app.await(() -> drafts.draftAdapter.getItemCount() == 1);
        laidOut(drafts.mBinding.stateListLayout.getRecyclerView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoEditingFragment reopened = shown(app.open(VideoEditingActivity.class, app.next(list)));
        first.pause().stop().destroy();
        assertEquals(720, reopened.getPlayer().getMediaInfo().videoSize.width);
        assertEquals(720, reopened.getPlayer().getMediaInfo().videoSize.height);
        saveAndClose(reopened);
        VideoEditingVO saved = reopened.getViewModel().currentDraft.getData();
        assertEquals(720, saved.videoWidth);
        assertEquals(720, saved.videoHeight);

        VideoEditingFragment anew = shown(app.open(VideoEditingActivity.class, picked));
        assertEquals(720, anew.getPlayer().getMediaInfo().videoSize.width);
        assertEquals(1280, anew.getPlayer().getMediaInfo().videoSize.height);
    }

    // A new edit: a transition between the two clips, then the first clip split: the draft keeps each clip's
    // times as the engine plays them. Leaving with the question's Discard: the draft list is empty.
    @Test
    public void aSplitKeepsItsTransitionsTimesAndDiscardLeavesNoDraft() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        VideoEditingActivity screen = app.open(VideoEditingActivity.class, app.next(picker));
        VideoEditingFragment editing = shown(screen);
        List<EditVideoClipVO> clips = editing.getViewModel().clipRepo.clipVos;
        // the "+" after the first clip, its Transition, the list's last
        find(editing.getBinding().frameScroller, v -> v instanceof TransitionToggleButton && Integer.valueOf(0).equals(v.getTag(R.id.bind_position))).performClick();
        ShadowLooper.idleMainLooper();
        menu(editing, R.string.cmd_between_transition);
        RecyclerView transitions = panelList(screen, editing);
        transitions.getChildAt(transitions.getChildCount() - 1).performClick();
        app.await("the first clip's transition", () -> clips.get(0).getTransition() != null);
        // its duration label inside the panel, beside the slider on its middle line
        ShadowLooper.idleMainLooper();
        TitledPagerBinding duration = AppPath.find(editing.getBinding().panelContainer, TransitionPanel.class).binding;
        assertTrue(duration.titleText.getLeft() > 0 && Math.abs(duration.titleText.getTop() + duration.titleText.getHeight() / 2 - duration.seekBar.getTop() - duration.seekBar.getHeight() / 2) <= 1);
        back(editing);
        // the first clip tapped, split
        find(editing.getBinding().frameScroller, v -> v instanceof ItemFrameView).performClick();
        ShadowLooper.idleMainLooper();
        editing.getBinding().sixthImage.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // three clips, the transition on the second (the first's second half); the draft has each one's engine times
        assertEquals(3, clips.size());
        assertTrue(clips.get(0).getTransition() + " " + clips.get(1).getTransition(), clips.get(0).getTransition() == null && clips.get(1).getTransition() != null);
        List<EditVideoClipVO> saved = editing.getViewModel().currentDraft.getData().videoClips;
        for (int i = 0; i < 3; i++) {
            com.iqiyi.muses.model.OriginalVideoClip engine = editing.getPlayer().getClip(0, i).originalVideoClip;
            assertEquals(engine.timelineStart + "-" + engine.timelineEnd, saved.get(i).getTimelineStart() + "-" + saved.get(i).getTimelineEnd());
        }

        // the close button, Discard: the draft the session started is gone, the draft list empty
        editing.getBinding().firstImage.performClick();
        ShadowLooper.idleMainLooper();
        ((ConfirmDialog) editing.getChildFragmentManager().findFragmentByTag("JDConfirmDialog")).binding.negativeButton.performClick();
        assertTrue(screen.isFinishing());
        AppPath.settle();
        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = app.open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        String none = list.getString(com.iqiyi.zenvaro.R.string.empty_draft_hint);
        app.await("the empty draft list", () -> AppPath.find(drafts.requireView(), none) != null && AppPath.find(drafts.requireView(), none).isShown());
        assertEquals(0, drafts.draftAdapter.getItemCount());
    }

    // A kept draft whose picture-in-picture track holds no clips (its last one removed) still opens
    // from the draft list's row
    @Test
    public void aDraftWithAnEmptyPictureInPictureTrackOpensFromTheList() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        Intent picked = new Intent(app.next(picker)).setClass(main, VideoEditingActivity.class);
        ActivityController<VideoEditingActivity> first = Robolectric.buildActivity(VideoEditingActivity.class, picked).setup();
        saveAndClose(shown(first.get()));

        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = app.open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        app.await(() -> drafts.draftAdapter.getItemCount() == 1);
        ((VideoEditingVO) drafts.draftAdapter.getCurrentList().get(0).videoDraft.getData()).pipTracks =
            java.util.Collections.singletonList(new java.util.ArrayList<EditVideoClipVO>());
        laidOut(drafts.mBinding.stateListLayout.getRecyclerView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoEditingFragment reopened = shown(app.open(VideoEditingActivity.class, app.next(list)));
        first.pause().stop().destroy();
        assertEquals(1, reopened.getViewModel().clipRepo.clipVos.size());
    }

    /** The close button, and "save" on its question: the draft is kept and the editor closes. */
    private static void saveAndClose(VideoEditingFragment editing) {
        editing.getBinding().panelContainer.hidePanel(null);
        editing.getBinding().firstImage.performClick();
        ShadowLooper.idleMainLooper();
        ((ConfirmDialog) editing.getChildFragmentManager().findFragmentByTag("JDConfirmDialog")).binding.positiveButton.performClick();
        assertTrue(editing.requireActivity().isFinishing());
    }

    /** The first view under view (itself included) that passes test, or null. */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    // The rows under the clips: an added sticker and an added text (its Replace text's box whole on the screen) each
    // show as their track's row; the text's row opened, the text tapped: it is selected and the menu shows its items;
    // its end dragged a second (50 dp) to the left: the engine's subtitle and the draft that 下一步 saves end there.
    @Test
    public void addedElementsShowAsRowsWhoseEndsDrag() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        VideoEditingActivity screen = app.open(VideoEditingActivity.class, app.next(picker));
        VideoEditingFragment editing = shown(screen);
        menu(editing, R.string.cmd_sticker, R.string.cmd_sticker_add);
        panelList(screen, editing).getChildAt(0).performClick();
        app.await(() -> editing.getViewModel().stickerRepo.getStickerEffects().size() == 1);
        back(editing);
        menu(editing, R.string.cmd_text, R.string.cmd_text_add);
        // the new text's Replace text: the panel's words box shows whole on the screen
        menu(editing, R.string.cmd_text_replace);
        TextStylePanelView words = AppPath.find(editing.getBinding().panelContainer, TextStylePanelView.class);
        int[] at = new int[2];
        words.binding.coverText.getLocationInWindow(at);
        assertTrue(words.binding.coverText.isShown() && at[1] + words.binding.coverText.getHeight() <= screen.getWindow().getDecorView().getHeight());
        back(editing);
        TextSubtitle text = editing.getViewModel().stickerRepo.getTextEffects().get(0);
        ExpandableListView rows = editing.getBinding().expListView;
        assertEquals(2, rows.getChildCount());
        assertEquals(0, ((EffectShaftView) rows.getChildAt(0)).collection.layer);
        assertEquals(1, ((EffectShaftView) rows.getChildAt(1)).collection.layer);

        // the text's row opens with a tap on its group's arrow (left of the timeline's start)
        touch(rows, rows.getChildAt(0).getPaddingLeft() - 10, 10, null);
        // the list's click comes after the pressed state's time
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AcrossTrackView track = (AcrossTrackView) rows.getChildAt(1);
        float y = track.getTop() + track.getHeight() / 2f;
        touch(rows, (track.timeToX(text.timelineStart) + track.timeToX(text.timelineEnd)) / 2, y, null);
        assertEquals(text, editing.getSelectedItem());
        assertTrue(menuWords(editing).contains(editing.getString(R.string.cmd_text_replace)));

        // the end's handle dragged to a second earlier (the track takes a move only 600 ms after it was made)
        int end = text.timelineEnd - 1000;
        Thread.sleep(700);
        touch(rows, track.timeToX(text.timelineEnd), y, track.timeToX(end));
        assertEquals(end, text.timelineEnd);
        assertEquals(end, editing.getPlayer().getSubtitleInfoOf(text.id).timelineEnd);
        editing.getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();
        VideoEditingVO saved = (VideoEditingVO) page(screen, VideoPublishFragment.class).getViewModel().videoDraft.getData();
        assertEquals(end, saved.textStickers.get(0).timelineEnd);
    }

    /** A finger down on view at (x, y), moved to toX when given, and lifted there; then the main looper run. */
    private static void touch(View view, float x, float y, Float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        float last = x;
        if (toX != null) for (int i = 1; i <= 5; i++) {
            last = x + (toX - x) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, last, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, last, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The words of the menu's items. */
    private static List<String> menuWords(VideoEditingFragment editing) {
        ViewGroup items = editing.getBinding().menuView.menuLayout;
        List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) words.add(((TextView) items.getChildAt(i).findViewById(R.id.videoEditorCmdTv)).getText().toString());
        return words;
    }

    /** Closes the panel and taps the menu's back buttons up to its first row. */
    private static void back(VideoEditingFragment editing) {
        editing.getBinding().panelContainer.hidePanel(null);
        ShadowLooper.idleMainLooper();
        ViewGroup menu = editing.getBinding().menuView.getRootLayout();
        while (menu.getChildAt(0) instanceof android.widget.ImageView) {
            menu.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the menu items with these words, one after the other. */
    private static void menu(VideoEditingFragment editing, int... words) {
        for (int word : words) {
            ViewGroup items = editing.getBinding().menuView.menuLayout;
            for (int i = 0; i < items.getChildCount(); i++) {
                TextView label = items.getChildAt(i).findViewById(R.id.videoEditorCmdTv);
                if (label.getText().toString().equals(editing.getString(word))) items.getChildAt(i).performClick();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The open panel's list of items (its first category's page when it has pages), once it shows rows. */
    private RecyclerView panelList(VideoEditingActivity editor, VideoEditingFragment editing) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        ViewGroup panels = editing.getBinding().panelContainer;
        app.await(() -> {
            androidx.fragment.app.Fragment page = editor.getSupportFragmentManager().findFragmentByTag("f0");
            // before its page comes, the panel opened last: the add-between strip under the transition panel is a list too
            return (list[0] = rows(page != null && page.getView() != null && page.getView().isShown() ? page.getView() : panels.getChildAt(panels.getChildCount() - 1))) != null;
        });
        return list[0];
    }

    private static RecyclerView rows(View view) {
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                RecyclerView list = rows(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0 ? (RecyclerView) view : null;
    }

    // A transition between the two clips, the first clip split, the draft kept: reopened from the draft list,
    // every clip has the engine's times, and the draft saved again keeps them
    @Test
    public void aSplitDraftWithATransitionReopensWithEveryClipsTimes() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        ActivityController<VideoEditingActivity> first = Robolectric.buildActivity(VideoEditingActivity.class,
            new Intent(app.next(picker)).setClass(main, VideoEditingActivity.class)).setup();
        VideoEditingFragment editing = shown(first.get());
        find(editing.getBinding().frameScroller, v -> v instanceof TransitionToggleButton && Integer.valueOf(0).equals(v.getTag(R.id.bind_position))).performClick();
        ShadowLooper.idleMainLooper();
        menu(editing, R.string.cmd_between_transition);
        RecyclerView transitions = panelList(first.get(), editing);
        transitions.getChildAt(transitions.getChildCount() - 1).performClick();
        app.await(() -> editing.getViewModel().clipRepo.clipVos.get(0).getTransition() != null);
        back(editing);
        find(editing.getBinding().frameScroller, v -> v instanceof ItemFrameView).performClick();
        ShadowLooper.idleMainLooper();
        editing.getBinding().sixthImage.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        saveAndClose(editing);

        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = app.open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        app.await(() -> drafts.draftAdapter.getItemCount() == 1);
        laidOut(drafts.mBinding.stateListLayout.getRecyclerView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoEditingFragment reopened = shown(app.open(VideoEditingActivity.class, app.next(list)));
        first.pause().stop().destroy();
        List<EditVideoClipVO> clips = reopened.getViewModel().clipRepo.clipVos;
        assertEquals(3, clips.size());
        List<String> engine = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            com.iqiyi.muses.model.OriginalVideoClip clip = reopened.getPlayer().getClip(0, i).originalVideoClip;
            assertTrue(clip.timelineEnd > clip.timelineStart);
            engine.add(clip.timelineStart + "-" + clip.timelineEnd);
        }
        assertEquals(engine, times(clips));
        saveAndClose(reopened);
        assertEquals(engine, times(reopened.getViewModel().currentDraft.getData().videoClips));
    }

    private static List<String> times(List<EditVideoClipVO> clips) {
        List<String> times = new java.util.ArrayList<>();
        for (EditVideoClipVO clip : clips) times.add(clip.getTimelineStart() + "-" + clip.getTimelineEnd());
        return times;
    }
}
