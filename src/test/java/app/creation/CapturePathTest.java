package app.creation;

import static app.creation.AppPath.tap;
import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import app.capture.VideoCaptureFragment;
import app.edit.music.MusicMaterialFragment;
import app.edit.music.MusicMaterialFragment2;
import app.passport.bridge.SmsSignIn;
import app.publish.VideoPublishFragment;
import app.video.editing.VideoEditingFragment;
import com.iqiyi.fry.capture.VideoCaptureActivity;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// A recorded clip as a new user makes and publishes it: launcher, agree, the creation tab's basic
// editor, the picker's camera button, a tap on the record button and another about 3.5 seconds
// later, a second take of about 1.5 seconds the same way, 下一步 (the statement agreed at the start covers
// the camera), the editor with a clip of each take's length, 下一步, and 发布 (signed in as 1002 when asked) to stubs/server.
// the recording first: after another test's start in this JVM its publish did not reach stubs/server
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class CapturePathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aRecordedClipReachesTheEditorWithItsLengthAndIsPublished() throws Exception {
        VideoCaptureActivity camera = camera();
        VideoCaptureFragment capture = (VideoCaptureFragment) camera.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        // the recording's progress is measured in real time: a take of about 3.5 s, past the 3 s the
        // page asks for, then one of about 1.5 s
        int[] takes = new int[2];
        for (int take = 0; take < 2; take++) {
            tap(capture.mViewBinding.svRecordButton);
            for (int i = 0; i < (take == 0 ? 35 : 15); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            tap(capture.mViewBinding.svRecordButton);
            takes[take] = (int) (capture.getRecordedSeconds() * 1000) - (take == 0 ? 0 : takes[0]);
        }
        capture.mViewBinding.tvNextStep.performClick();
        VideoEditingActivity editor = app.open(VideoEditingActivity.class, app.next(camera));
        java.util.List<EditVideoClipVO> clips = AppPath.shown(editor).getViewModel().clipRepo.clipVos;
        assertEquals(2, clips.size());
        for (int take = 0; take < 2; take++) {
            assertTrue(new File(clips.get(take).getOriginFile()).isFile());
            assertEquals(takes[take], clips.get(take).getInnerEnd(), 300);
        }
        page(editor, VideoEditingFragment.class).getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        app.awaitExport(publish);
        publish.getPublishBinding().publishInputBox.setText("Recorded by me");
        publish.getPublishBinding().publishPublishBtn.performClick();
        ShadowLooper.idleMainLooper();
        SmsSignIn.signIn(editor, "13800001002", "100202");
        app.await(() -> BasicEditorPathTest.workOf1002("Recorded by me") != null);
        assertEquals("Recorded by me", BasicEditorPathTest.workOf1002("Recorded by me").get("text").getAsString());
        SmsSignIn.signOut();
    }

    // The camera's 音乐: the music picker's 推荐 page lists the first category's tracks also when the
    // categories come in before the pager has made that page (it stayed empty, two opens in three).
    @Test
    public void theMusicPickersRecommendPageListsTheTracksWhenTheCategoriesComeFirst() throws Exception {
        VideoCaptureActivity camera = camera();
        ((VideoCaptureFragment) camera.getSupportFragmentManager().findFragmentByTag("video_capture_fragment")).mViewBinding.svMusicLayer.performClick();
        ActivityController<MusicMaterialActivity> picker = Robolectric.buildActivity(MusicMaterialActivity.class, app.next(camera)).create().start();
        MusicMaterialActivity music = picker.get();
        app.await(() -> music.getViewModel().categories.getValue() != null);
        picker.resume().visible();
        MusicMaterialFragment recommend = page(music, MusicMaterialFragment2.class).getFirstTabFragment();
        app.await(() -> recommend.adapter.getItemCount() > 0);
        TextView name = AppPath.row(recommend.getRecyclerView(), 0).itemView.findViewById(com.iqiyi.jiandan.R.id.musicNameTv);
        assertEquals("Morning Run", name.getText().toString());
        picker.pause().stop().destroy();
    }

    // The mode words over the record button: a finger's tap on 拍照, then on 60秒, chooses that mode,
    // the chosen word white and 15秒 dimmed beside it.
    @Test
    public void aTappedModeWordChoosesItsModeAndStandsOut() throws Exception {
        VideoCaptureActivity camera = camera();
        VideoCaptureFragment capture = (VideoCaptureFragment) camera.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        View strip = camera.mViewBinding.modePicker;
        // the window laid out at the screen's size again (camera() measured it with no bounds)
        strip.requestLayout();
        AppPath.idleUntil(() -> strip.getWidth() > 0);
        TextView fifteen = (TextView) AppPath.find(strip, "15秒");
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        for (String word : new String[] {"拍照", "60秒"}) {
            TextView chosen = (TextView) AppPath.find(strip, word);
            int[] at = new int[2];
            chosen.getLocationInWindow(at);
            float x = at[0] + chosen.getWidth() / 2f, y = at[1] + chosen.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            View window = camera.getWindow().getDecorView();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // the strip slides to the word as the window's frames are drawn
            AppPath.idleUntil(() -> {
                window.draw(new Canvas(frame));
                return chosen.getCurrentTextColor() == 0xFFFFFFFF && fifteen.getCurrentTextColor() != 0xFFFFFFFF;
            });
            assertEquals(word, "拍照".equals(word), capture.isTakePictureMode());
            assertEquals(word, 0xFFFFFFFF, chosen.getCurrentTextColor());
            assertNotEquals(word, chosen.getCurrentTextColor(), fifteen.getCurrentTextColor());
        }
        assertEquals(60 * 1000, capture.getMaxTime());
    }

    // 拍照 takes pictures only: chosen in the mode strip, its page shows no music button.
    @Test
    public void thePictureModeShowsNoMusicButton() throws Exception {
        VideoCaptureActivity camera = camera();
        VideoCaptureFragment capture = (VideoCaptureFragment) camera.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        // what the strip's 拍照 hands the page (mode 0)
        camera.onModeSelected(0);
        ShadowLooper.idleMainLooper();
        assertTrue(capture.isTakePictureMode());
        assertEquals(View.GONE, capture.mViewBinding.svMusicLayer.getVisibility());
    }

    /** Launcher, agree, the creation tab's basic editor, the picker's camera button: the camera screen. */
    private VideoCaptureActivity camera() throws Exception {
        AppPath.phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppPath.cameras();
        MainActivity main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        picker.binding.videoCaptureBtn.performClick();
        VideoCaptureActivity camera = app.open(VideoCaptureActivity.class, app.next(picker));
        AppPath.laidOut(camera.getWindow().getDecorView());
        return camera;
    }
}
