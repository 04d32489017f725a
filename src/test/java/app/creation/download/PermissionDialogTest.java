package app.creation.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// The permission explainer as the capture and share screens open it: newInstance with the
// permission and a callback, showSafely; its button asks the system through PermissionX, and the
// system's answer is delivered to the activity.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionDialogTest {

    private static final String SETTINGS = "android.settings.APPLICATION_DETAILS_SETTINGS";
    private final List<String> calls = new ArrayList<>();
    private FragmentActivity activity;

    private PermissionDialog show(String permission) {
        return show(permission, null);
    }

    private PermissionDialog show(String permission, String description) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionDialog dialog = PermissionDialog.Companion.newInstance(permission, description,
            new PermissionDialog.PermissionCallback() {
                @Override
                public void onDenied() {
                    calls.add("denied");
                }

                @Override
                public void onGranted() {
                    calls.add("granted");
                }
            });
        dialog.showSafely(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    // Taps the button, then answers the system request that PermissionX made.
    private void askAndAnswer(PermissionDialog dialog, int result) {
        dialog.getDialog().findViewById(R.id.settingBtn).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        ShadowLooper.idleMainLooper();
    }

    // The actions of the screens started since the last call (the system's permission prompt included).
    private List<String> started() {
        List<String> actions = new ArrayList<>();
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            actions.add(intent.getAction());
            if (SETTINGS.equals(intent.getAction())) {
                assertEquals(Uri.fromParts("package", activity.getPackageName(), null), intent.getData());
            }
        }
        return actions;
    }

    @Test
    public void grantingThroughTheButtonClosesAndReportsGranted() {
        PermissionDialog dialog = show(Manifest.permission.CAMERA);
        assertEquals("允许\"随刻创作\"获取相机权限",
            ((TextView) dialog.getDialog().findViewById(R.id.permissionTextTitle)).getText().toString());

        askAndAnswer(dialog, PackageManager.PERMISSION_GRANTED);

        assertEquals(List.of("granted"), calls);
        assertNull(dialog.getDialog());
        assertFalse(started().contains(SETTINGS));
    }

    @Test
    public void aDenialReportsDeniedAndOpensTheAppSettingsOnlyWhenTheSystemWillNotAskAgain() {
        PermissionDialog dialog = show(Manifest.permission.CAMERA);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        askAndAnswer(dialog, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("denied"), calls);
        assertNull(dialog.getDialog());
        assertFalse(started().contains(SETTINGS));

        calls.clear();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        dialog = show(Manifest.permission.CAMERA);
        askAndAnswer(dialog, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("denied"), calls);
        assertTrue(started().contains(SETTINGS));
    }

    @Test
    public void theStorageReadExplainerShowsTheCallersDescriptionAndCancelReportsDenied() {
        PermissionDialog dialog = show(Manifest.permission.READ_EXTERNAL_STORAGE, "To upload your videos");
        assertEquals("To upload your videos",
            ((TextView) dialog.getDialog().findViewById(R.id.textDes)).getText().toString());

        dialog.getDialog().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("denied"), calls);
        assertNull(dialog.getDialog());
    }

    @Test
    public void aPermissionAlreadyHeldClosesTheDialogWithoutACallback() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionDialog dialog = show(Manifest.permission.CAMERA);
        assertFalse(dialog.isDialogShowing());
        assertEquals(List.of(), calls);
    }
}
