/*
 * Runs the same avatar picking flow as AvatarPicker, but without handling uploads. Taps go to
 * showPermissionTipOrLaunch, which shows an explanation tip when needed and requests the camera or
 * storage permission. A grant leads to launchPicker, which starts the camera or gallery from the
 * fragment with request codes 0 and 5, and cropImage starts a 1:1 crop with request code 2.
 * Intents are started only when an activity can resolve them; the fragment's attached state is not
 * checked. avatarPath is shared with AvatarSaveTask, and the tip popup is shared between
 * showPermissionTip and dismissPopup.
 */
package app.phone.vcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.compat.RouterUtils;
import app.login.ui.BaseLoginActivity;
import account.common.ToastUtils2;
import passport.session.CustomerServiceHandler;
import app.profile.edit.EditInfoUtils;
import app.profile.edit.NickSignView;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportApi;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

/**
 * 头像选择器 —— 管理相机/相册权限检测和启动取照
 *
 * <p>与 {@link AvatarPicker} 的区别：不处理上传结果，启动取照前不检查 Fragment 是否已添加。
 */
public class AvatarPickerLite {

    /**
     * Base file name passed to obtainImageSavePath whenever a new target path is needed.
     */
    public String tempFileName = "EditPersonalTemp";
    /**
     * Image file used by the camera, the crop and AvatarSaveTask. It comes back from the saved
     * state key "mAvatarPath" and is replaced on each launch or crop.
     */
    public String avatarPath;
    public BaseLoginActivity host;
    public NickSignView callback;
    public Fragment fragment;
    /**
     * True after a denial, which suppresses the pre-request tip. Any permission result resets it.
     */
    public boolean cameraPermissionDenied = false;
    public boolean storagePermissionDenied = false;
    /**
     * Tip popup reference. It stays null until the posted Runnable in showPermissionTip runs.
     */
    public PopupWindow loadingPopup;

    public AvatarPickerLite(BaseLoginActivity host, Fragment fragment, NickSignView callback, View anchor, Bundle savedState) {
        this.host = host;
        this.fragment = fragment;
        this.callback = callback;
        if (savedState != null) {
            this.avatarPath = savedState.getString("mAvatarPath");
        }
    }

    /**
     * The request is issued for both known ids even when the permission is already granted; only
     * the tip depends on the checks. Ids other than the two images ids are ignored.
     */
    public void showPermissionTipOrLaunch(int permissionType) {
        if (permissionType == IdRes.psdk_half_info_images_left) {
            if (!ShareUtils.isPermissionGranted(host,
                    "android.permission.CAMERA") && !cameraPermissionDenied) {
                showPermissionTip(host, 1);
            }
            host.requestPermission("android.permission.CAMERA",
                    1,
                    new BaseLoginActivity.PermissionResultCallback() {

                        @Override
                        public void onPermissionResult(String permission, boolean granted, boolean grantedAll) {
                            if (granted) {
                                launchPicker(AvatarPickerLite.this, 0);
                            }
                            dismissPopup(AvatarPickerLite.this);
                            // Reset whether or not the grant happened, so a later tap may show the
                            // tip again.
                            cameraPermissionDenied = false;
                        }

                        @Override
                        public void onPermissionDenied(boolean permanentlyDenied, boolean requestRationale) {
                            ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper
                                    .showCameraPermissionTip(
                                            host, permanentlyDenied, requestRationale);
                            dismissPopup(AvatarPickerLite.this);
                            // A denial shows the configured camera permission tip and remembers
                            // the denial.
                            cameraPermissionDenied = true;
                        }
                    });
        } else if (permissionType == IdRes.psdk_half_info_images_right) {
            if (!ShareUtils.isPermissionGranted(host,
                    "android.permission.WRITE_EXTERNAL_STORAGE") && !storagePermissionDenied) {
                showPermissionTip(host, 0);
            }
            host.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                    3,
                    new BaseLoginActivity.PermissionResultCallback() {

                        @Override
                        public void onPermissionResult(String permission, boolean granted, boolean grantedAll) {
                            if (granted) {
                                launchPicker(AvatarPickerLite.this, 1);
                            }
                            dismissPopup(AvatarPickerLite.this);
                            storagePermissionDenied = false;
                        }

                        @Override
                        public void onPermissionDenied(boolean permanentlyDenied, boolean requestRationale) {
                            ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper
                                    .showStoragePermissionTip(
                                            host, permanentlyDenied, requestRationale);
                            dismissPopup(AvatarPickerLite.this);
                            storagePermissionDenied = true;
                        }
                    });
        }
    }

    /**
     * Each call takes a new save path. Source 0 opens the camera into that path, and source 1
     * opens the gallery; any other value only updates avatarPath.
     */
    public static void launchPicker(AvatarPickerLite self, int source) {
        self.avatarPath = EditInfoUtils.obtainImageSavePath(
                self.host,
                self.tempFileName);
        Uri imageUri = EditInfoUtils.getUriForFile(
                self.host,
                self.avatarPath);
        switch (source) {
            case 0:
                if (imageUri != null
                        && EditInfoUtils.hasValidFile(imageUri)) {
                    // Removes a leftover file at the target before the camera writes to it. The
                    // delete is skipped when the URI is null.
                    new File(imageUri.getPath()).delete();
                }
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        imageUri);
                cameraIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.addFlags(
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Starts the camera only if some activity can resolve the intent. The URI grant
                // that follows is made in either case.
                if (ShareUtils.canResolveActivity(
                        self.host, cameraIntent)) {
                    self.fragment.startActivityForResult(cameraIntent, 0);
                }
                EditInfoUtils.grantUriPermissionToActivities(
                        self.host,
                        cameraIntent,
                        imageUri);
                break;
            case 1:
                Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                galleryIntent.setType("image/*");
                galleryIntent.addCategory("android.intent.category.OPENABLE");
                // The gallery is opened with request code 5 only when an activity can handle image
                // content picking.
                if (ShareUtils.canResolveActivity(
                        self.host, galleryIntent)) {
                    self.fragment.startActivityForResult(galleryIntent, 5);
                }
                break;
        }
    }

    /**
     * Builds a square crop request, 750 by 750 and JPEG, whose output goes to a file and not back
     * in the result intent.
     */
    public final void cropImage(Uri imageUri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 750);
        cropIntent.putExtra("outputY", 750);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        // A new path is taken here, so the crop output replaces whatever avatarPath held before.
        this.avatarPath = EditInfoUtils.obtainImageSavePath(
                host, tempFileName);
        Uri outputUri = EditInfoUtils.getUriForFile(
                host, this.avatarPath);
        // With no output URI, a storage toast is shown and the crop is not started, although
        // avatarPath has already changed.
        if (outputUri == null) {
            ToastUtils2.showToastRes(
                    host,
                    StringRes.psdk_half_info_enter_sdcard);
            return;
        }
        cropIntent.putExtra("output", outputUri);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(
                "outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        cropIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (ShareUtils.canResolveActivity(
                host, cropIntent)) {
            fragment.startActivityForResult(cropIntent, 2);
        }
        EditInfoUtils.grantUriPermissionToActivities(
                host,
                cropIntent,
                outputUri);
    }

    /**
     * Type 1 picks the camera title and message. Any other value picks the storage ones.
     */
    public final void showPermissionTip(Activity activity, int type) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        String title = type == 1
                ? "相机权限使用说明"
                : "存储权限使用说明";
        String message = type == 1
                ? activity.getString(StringRes.psdk_check_camera_permission_info)
                : activity.getString(StringRes.psdk_check_camera_album_info);
        // Posting defers the popup to the decor view's queue. loadingPopup stays null until this
        // Runnable runs.
        decorView.post(new Runnable() {

            @Override
            public void run() {
                loadingPopup = RouterUtils.showPermissionTip(
                        decorView,
                        title,
                        message);
            }
        });
    }

    /**
     * On an exception from dismiss, the error is logged and the reference is left in place.
     */
    public static void dismissPopup(AvatarPickerLite self) {
        if (self.loadingPopup != null) {
            try {
                self.loadingPopup.dismiss();
                self.loadingPopup = null;
            } catch (Exception ex) {
                FingerPrintUtils.logException(ex);
            }
        }
    }
}
