package app.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import app.capture.entity.StickerSpeedEntity;
import app.editor.GsonHolder;
import com.iqiyi.fry.capture.VideoCaptureActivity;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The game sticker page of the capture screen, as the capture page switches to it when a game
// sticker is chosen (VideoCaptureActivity.switchFragment with the sticker and zoom).
@RunWith(RobolectricTestRunner.class)
public class CaptureGameFragmentTest {

    @Test
    public void aGameStickerShowsItsTipOverTheStartMask() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.creation.AppPath.cameras();
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        // A game sticker as the sticker list receives it.
        MusesCameraItem sticker = GsonHolder.mGson.fromJson("{\"id\": 5, \"name\": \"接球\", \"item_type\": \"game\", \"item_tip\": \"张嘴接住小球\"}", MusesCameraItem.class);
        activity.switchFragment("capture_game_fragment", new StickerSpeedEntity(sticker, 1f));
        ShadowLooper.idleMainLooper();

        CaptureGameFragment page = (CaptureGameFragment) activity.getSupportFragmentManager().findFragmentByTag("capture_game_fragment");
        assertEquals("张嘴接住小球", page.mViewBinding.titleText.getText().toString());
        assertEquals(View.VISIBLE, page.mViewBinding.containerLayout.getVisibility());
        assertEquals(View.GONE, activity.mViewBinding.modePicker.getVisibility());
    }
}
