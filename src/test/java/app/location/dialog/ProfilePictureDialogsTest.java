package app.location.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import app.repository.user.UserSession;
import app.ui.dialog.ActionSheetDialog;
import app.user.model.UserInfoVO;
import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.user.information.InfoEditActivity;
import com.iqiyi.fry.user.information.widget.CutImageView;
import com.iqiyi.fry.user.information.widget.EditInfoView;
import com.iqiyi.fry.user.information.widget.wheelview.WheelItemView;
import com.iqiyi.jiandan.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The profile picture and birthday dialogs as the profile editor (InfoEditActivity: the avatar's
// source sheet, birthday row) and the chat's input panel (camera) open them, under the app.
@RunWith(RobolectricTestRunner.class)
public class ProfilePictureDialogsTest {

    private static InfoEditActivity infoEdit() {
        UserInfoVO user = new UserInfoVO(1002L);
        user.nickName = "Lan";
        user.birthday = "946728000"; // 2000-01-01 12:00 UTC, in seconds
        UserSession.feedInfoLiveData.setValue(user);
        InfoEditActivity activity = Robolectric.buildActivity(InfoEditActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // The avatar's photo source sheet (take one / from the album), its rows laid out to be tapped.
    private static RecyclerView sourceSheet(InfoEditActivity activity) {
        activity.findViewById(R.id.headImg).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = ((ActionSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("ActonSheet")).recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        return rows;
    }

    // A camera app on the device, and leave to use the camera.
    private static Application withCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("test.camera", "test.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return app;
    }

    @Test
    public void avatarsAlbumChoiceOpensTheImageGridOnceStorageMayBeRead() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InfoEditActivity activity = infoEdit();
        RecyclerView sheet = sourceSheet(activity);
        assertEquals("从手机相册选择", ((TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        OverlayController picker = activity.getPickerDialog();
        RecyclerView grid = picker.binding.recyclerView;
        assertTrue(picker.getDialog().isShowing());
        assertEquals(picker.adapter, grid.getAdapter());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pickedImageOpensTheCircleCrop() throws Exception {
        InfoEditActivity activity = infoEdit();
        File image = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the image grid hands on a tapped image.
        activity.onImageSizeChosen(image.getPath(), 200, 100);
        ShadowLooper.idleMainLooper();

        HeadPicEditDialog crop = (HeadPicEditDialog) activity.getSupportFragmentManager().findFragmentByTag(HeadPicEditDialog.class.getName());
        assertTrue(crop.getDialog().isShowing());
        CutImageView cut = crop.requireView().findViewById(R.id.imgBg);
        assertNotNull(cut.getBitmap());
        assertEquals(CutImageView.ClipShape.Circle, cut.getShape());
        // 完成 cuts the circle's square out of the picture (the crop area's, where the circle lies) and closes
        View page = crop.requireView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        page.findViewById(R.id.textFinish).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(crop.isAdded());
    }

    @Test
    public void avatarsCameraPhotoOpensTheCircleCrop() throws Exception {
        Application app = withCamera();
        InfoEditActivity activity = infoEdit();
        sourceSheet(activity).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // The camera app writes its photo where it was told to, and reports success.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        HeadPicEditDialog crop = (HeadPicEditDialog) activity.getSupportFragmentManager().findFragmentByTag(HeadPicEditDialog.class.getName());
        assertTrue(crop.getDialog().isShowing());
        assertNotNull(((CutImageView) crop.requireView().findViewById(R.id.imgBg)).getBitmap());
    }

    @Test
    public void birthdayRowOpensTheWheelsAtTheBirthdayAndSureSetsTheRow() {
        InfoEditActivity activity = infoEdit();
        activity.findViewById(R.id.birthDay).performClick();
        ShadowLooper.idleMainLooper();
        BirthdayPickerDialog picker = (BirthdayPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("BirthdayPickerDialog");
        assertTrue(picker.getDialog().isShowing());
        WheelItemView years = picker.requireView().findViewById(R.id.yearLoopView);
        assertEquals(2000, (int) picker.getYearItems().get(years.getSelectedIndex()).getInfo());

        picker.requireView().findViewById(R.id.btnSure).performClick();
        assertEquals("2000-1-1", ((EditInfoView) activity.findViewById(R.id.birthDay)).getEditValue());
    }

    @Test
    public void chatCameraStartsTheCameraWithAPlaceForThePhoto() {
        withCamera();
        Intent open = new Intent().putExtra("user_name", "Lan").putExtra("user_icon", "").putExtra("user_id", 1003L);
        JDChatActivity chat = Robolectric.buildActivity(JDChatActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        chat.findViewById(R.id.add_icon_camera_area).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        assertNotNull(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
