/*
 * Runs the avatar picking flow for a fragment inside a login activity. showPermissionTipOrLaunch
 * maps the tapped view id to the camera or the gallery, asks for the matching permission and, once
 * it is granted, calls launchPicker, which starts the camera (request code 0) or the gallery
 * (request code 5) from the fragment. cropImage then starts a square crop (request code 2) that
 * writes to avatarPath. AvatarUploadTask reads that same path, and the upload results come back to
 * uploadHandler on the main thread. The permission tip popup is shared state: showPermissionTip
 * sets it, and dismissPopup clears it from the permission callbacks.
 */
package app.phone.vcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;

import app.compat.RouterUtils;
import app.login.finger.StringUtils;
import app.login.ui.BaseLoginActivity;
import account.common.ToastUtils2;
import app.passport.helper.PassportHelper;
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
 */
public class AvatarPicker {

    /**
     * Base name passed to obtainImageSavePath each time a new image path is made.
     */
    public String tempFileName = "EditPersonalTemp";
    /**
     * Target file shared by the camera, the crop output and AvatarUploadTask. It is restored from
     * the "mAvatarPath" key of the saved state and replaced on every launch or crop.
     */
    public String avatarPath;
    public BaseLoginActivity host;
    public NickSignView callback;
    public Fragment fragment;
    /**
     * Set after a denial so that later taps skip the explanation popup. A permission result clears
     * it again.
     */
    public boolean cameraPermissionDenied = false;
    public boolean storagePermissionDenied = false;
    /**
     * Explanation popup made by showPermissionTip. It is null when no popup is being shown.
     */
    public PopupWindow loadingPopup;
    /**
     * Becomes true only when a success message (what == 1) arrives.
     */
    public boolean avatarUploaded;
    public Handler uploadHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the host has been cleared are dropped.
            if (host == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    avatarUploaded = true;
                    callback.onSaveFinished();
                    ToastUtils2.showToastRes(
                            host,
                            StringRes.psdk_tips_upload_avator_success);
                    // For a success, obj holds the new icon URL. It is stored on the cached login
                    // response, when there is one, and the user info is saved again before the URL
                    // is handed to the callback.
                    String iconUrl = (String) msg.obj;
                    UserInfo userInfo = PassportApi.getCurrentUser();
                    if (userInfo.getLoginResponse() != null) {
                        userInfo.getLoginResponse().icon = iconUrl;
                    }
                    PassportApi.saveUserInfo(userInfo);
                    callback.onError(iconUrl);
                    break;
                case 2:
                    callback.onSaveFinished();
                    if (msg.obj instanceof String) {
                        String errorMsg = (String) msg.obj;
                        // An error such as "P00181#text" shows a dialog with the part after the
                        // first '#': indexOf gives 6, so substring(7) gives "text". With no '#',
                        // indexOf gives -1 and the whole string is shown.
                        if (errorMsg.startsWith("P00181")) {
                            int firstChar = errorMsg.indexOf("#");
                            PassportHelper.showFailedDialog(
                                    host,
                                    errorMsg.substring(firstChar + 1),
                                    null);
                        } else {
                            ToastUtils2.showToast(host, errorMsg);
                        }
                    } else {
                        ToastUtils2.showToastRes(
                                host,
                                StringRes.psdk_tips_upload_avator_failure);
                    }
                    break;
            }
        }
    };

    public AvatarPicker(BaseLoginActivity host, Fragment fragment, NickSignView callback, Bundle savedState) {
        this.host = host;
        this.fragment = fragment;
        this.callback = callback;
        if (savedState != null) {
            this.avatarPath = savedState.getString("mAvatarPath");
        }
    }

    /**
     * The explanation tip is shown only when the permission is missing and was not denied earlier,
     * but the permission request itself is always made for the two known ids. Any other id does
     * nothing.
     */
    public void showPermissionTipOrLaunch(int permissionType) {
        if (permissionType == IdRes.psdk_half_info_images_left) {
            if (!ShareUtils.isPermissionGranted(host,
                    "android.permission.CAMERA") && !cameraPermissionDenied) {
                showPermissionTip(host, 1);
            }
            // Request code 1 is used for the camera and 3 for storage. The callbacks launch the
            // picker only on a grant, and both the grant and the denial paths close the tip popup.
            host.requestPermission("android.permission.CAMERA",
                    1,
                    new BaseLoginActivity.PermissionResultCallback() {

                        @Override
                        public void onPermissionResult(String permission, boolean granted, boolean grantedAll) {
                            if (granted) {
                                launchPicker(AvatarPicker.this, 0);
                            }
                            dismissPopup(AvatarPicker.this);
                            // Cleared even when the result is not a grant, so the next tap shows
                            // the tip again.
                            cameraPermissionDenied = false;
                        }

                        @Override
                        public void onPermissionDenied(boolean permanentlyDenied, boolean requestRationale) {
                            ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper
                                    .showCameraPermissionTip(
                                            host, permanentlyDenied, requestRationale);
                            dismissPopup(AvatarPicker.this);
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
                                launchPicker(AvatarPicker.this, 1);
                            }
                            dismissPopup(AvatarPicker.this);
                            storagePermissionDenied = false;
                        }

                        @Override
                        public void onPermissionDenied(boolean permanentlyDenied, boolean requestRationale) {
                            ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper
                                    .showStoragePermissionTip(
                                            host, permanentlyDenied, requestRationale);
                            dismissPopup(AvatarPicker.this);
                            storagePermissionDenied = true;
                        }
                    });
        }
    }

    /**
     * A fresh save path is taken on every call. Source 0 is the camera and 1 is the gallery. Any
     * other value still updates avatarPath but launches nothing.
     */
    public static void launchPicker(AvatarPicker self, int source) {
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
                    // Any old file at the target is deleted so that the camera writes into an
                    // empty file. When imageUri is null the delete is skipped and a null output
                    // extra is sent.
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
                // The intent is started only if some app can handle it and the fragment is still
                // attached. Otherwise nothing is launched and there is no result to wait for.
                if (StringUtils.canHandleIntent(
                        self.host, cameraIntent) && self.fragment.isAdded()) {
                    self.fragment.startActivityForResult(cameraIntent, 0);
                }
                // Read and write access to the output URI is granted to the activities that handle
                // the intent, whether or not the intent was started.
                EditInfoUtils.grantUriPermissionToActivities(
                        self.host,
                        cameraIntent,
                        imageUri);
                break;
            case 1:
                Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
                galleryIntent.setType("image/*");
                galleryIntent.addCategory("android.intent.category.OPENABLE");
                if (StringUtils.canHandleIntent(
                        self.host, galleryIntent) && self.fragment.isAdded()) {
                    self.fragment.startActivityForResult(galleryIntent, 5);
                }
                break;
        }
    }

    /**
     * Asks for a 1:1 crop scaled to 750 by 750 and saved as JPEG into a newly taken avatarPath.
     * With return-data set to false, the image arrives in the file and not in the result intent.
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
        this.avatarPath = EditInfoUtils.obtainImageSavePath(
                host, tempFileName);
        Uri outputUri = EditInfoUtils.getUriForFile(
                host, this.avatarPath);
        // avatarPath has already been replaced at this point even though the crop does not start.
        // The toast shown asks for storage.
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
        // The crop is started with request code 2 only if some activity can resolve it.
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
     * Type 1 chooses the camera text. Any other value chooses the storage text.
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
        // The popup is created later on the decor view's queue and stored in loadingPopup, which
        // is where dismissPopup looks for it.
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
     * The field is cleared only when dismiss succeeds. An exception is logged and the reference is
     * kept.
     */
    public static void dismissPopup(AvatarPicker self) {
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
