/*
 * Runs the system camera from an otherwise empty dialog and reports where the photo was written.
 * On first creation it checks the camera permission. It then either calls launchCamera directly or
 * shows a permission dialog whose grant calls it later. launchCamera reserves an output target: a
 * Uri from Helpers.insertEmptyRow on API 29 and up, or a timestamped file in the app's pictures
 * directory below that. The Uri and path are kept in fields that survive recreation through the
 * saved state, and onActivityResult passes them to the host's HeadPicCallback or deletes a
 * cancelled MediaStore target.
 */
package app.location.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.android.ActivityUtilsKt;
import app.creation.download.PermissionDialog;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import org.velreren.context.QyContext;

public class CameraCaptureDialog extends SafeDialogFragment {

    /**
     * Set in onAttach only when the host context implements HeadPicCallback; while it is null, a
     * successful capture is dismissed without being reported.
     */
    private HeadPicCallback callback;

    /**
     * Target handed to the camera as EXTRA_OUTPUT; null when no target could be made, in which
     * case the camera was not started.
     */
    private Uri outputUri;

    /**
     * Path of the target file; stays null on API 29 and up, where the target is a MediaStore Uri
     * and no File is made.
     */
    private String outputPath;

    /**
     * Tags the camera request so onActivityResult ignores results of other requests.
     */
    private final int requestCode = 0b0001_0000;

    /**
     * Selects a MediaStore target over an app file, and also decides whether a cancelled target is
     * deleted.
     */
    private final boolean isScopedStorage = Build.VERSION.SDK_INT >= 29;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Empty view, so the dialog shows nothing of its own while the camera runs.
        return new FrameLayout(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the window to the bottom at 320dp converted to pixels; the attributes are written
        // back only if they could be read.
        WindowManager.LayoutParams params = null;
        Dialog dialog = getDialog() ;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null){
                params = window.getAttributes();
                if (params != null) {
                    params.gravity = Gravity.BOTTOM;
                    params.width = ActivityUtilsKt.dipToPx(320);
                }
            }
        }
        if (params != null) {
            Dialog dialog2 = getDialog();
            if (dialog2 != null) {
                Window window = dialog2.getWindow();
                if (window != null){
                    window.setAttributes(params);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Launches only on first creation. A recreated dialog restores its output target instead
        // of starting the camera again, and dismisses when no capture was started.
        if (savedInstanceState == null) {
            // On a grant the camera starts at once; otherwise the permission dialog lives in this
            // fragment's child manager and its callback runs launchCamera when granted.
            final int granted = ContextCompat.checkSelfPermission((Application) QyContext.getAppContext(), Manifest.permission.CAMERA);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                SafeDialogFragment dialog = PermissionDialog.Companion.newInstance(
                        Manifest.permission.CAMERA,
                        null,
                        new CameraPermissionCallback(this));
                dialog.show(getChildFragmentManager(), "PermissionDialog");
            }
        } else {
            // Restores the saved target so a result arriving after recreation still reports the
            // same Uri and path.
            outputUri = savedInstanceState.getParcelable("outputUri");
            outputPath = savedInstanceState.getString("outputPath");
            if (outputUri == null) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target across recreation, for example a configuration change while the camera
        // app is in front.
        outState.putParcelable("outputUri", outputUri);
        outState.putString("outputPath", outputPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onCameraResult(outputUri, outputPath);
                }
                dismiss();
            } else {
                // A cancelled or failed capture leaves the reserved MediaStore entry behind, so it
                // is deleted; files made below API 29 are not touched here.
                if (isScopedStorage && outputUri != null) {
                    requireActivity().getContentResolver().delete(outputUri, null, null);
                }
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 在应用外部图片目录中创建以时间命名的文件，存储未挂载时返回 null
     */
    private File createImageFile() throws IOException {
        // Current time to the second with no extension, so two calls in the same second name the
        // same file.
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A null directory means storage is unavailable, so no file is created.
        if (storageDir == null) {
            return null;
        }
        if (!storageDir.exists()) {
            // Only the directory is made; this method does not create the image file, the camera
            // app writes it through the Uri.
            storageDir.mkdir();
        }
        File temp = new File(storageDir, imageFileName);
        // Checks the volume that holds this path, not primary storage in general.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(temp))) {
            return null;
        }

        return temp;
    }

    public void launchCamera() {
        // 检测权限之后再去开启相机
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            File image = null;
            Uri targetUri = null;
            // The MediaStore collection is the external one when primary storage is mounted, the
            // internal one otherwise.
            if (isScopedStorage) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    targetUri = Helpers.insertEmptyRow(
                            requireActivity().getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else {
                    targetUri = Helpers.insertEmptyRow(
                            requireActivity().getContentResolver(),
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                }
            } else {
                try {
                    // An IOException is only logged; image stays null and no Uri is made.
                    image = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (image != null) {
                    // From Android N a file Uri can't be passed to another app, so the file is
                    // exposed through the package-name-plus-.fileprovider authority; older
                    // versions get a plain file Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        targetUri = FileProvider.getUriForFile(
                                requireActivity(),
                                requireActivity().getPackageName() + ".fileprovider",
                                image);
                    } else {
                        targetUri = Uri.fromFile(image);
                    }
                }
            }

            // Written even when null, so a target from an earlier attempt isn't reported later.
            outputUri = targetUri;
            outputPath = image != null ? image.getPath() : null;
            // Without a target the camera is not started and the dialog stays showing; the write
            // grant lets the camera app write to a content Uri.
            if (targetUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof HeadPicCallback) callback = (HeadPicCallback) context;
    }



}
