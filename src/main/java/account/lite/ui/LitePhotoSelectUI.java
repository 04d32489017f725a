/*
 * Lets the user take or choose an avatar image, crops it and hands the result back to the page
 * that opened this one. The from-type and single-page flag arrive as arguments and are written to
 * the saved state, so they survive recreation. AvatarPickerLite handles launching and cropping,
 * and onActivityResult routes its results by request code: 0 for the camera, 1 and 2 for a
 * finished crop, 5 for the album. The NickSignView callbacks drive the loading indicator and
 * report errors. handleResult picks the next page from the from-type: 100 reopens the profile edit
 * page, 102 reopens ConfirmDialogHelper, and any other value finishes the activity.
 */
package account.lite.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui2.LiteSnsBaseUi;
import app.login.finger.StringUtils;
import app.login.page.BackIconRes;
import app.phone.vcode.AvatarPickerLite;
import app.phone.vcode.AvatarSaveTask;
import app.profile.edit.EditInfoUtils;
import app.profile.edit.NickSignView;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

public class LitePhotoSelectUI extends LiteSnsBaseUi implements NickSignView {
    /**
     * Created in createView and read without a null check in onActivityResult, so results are
     * expected only after the view exists.
     */
    public AvatarPickerLite avatarPicker;

    public ImageView closeButton;

    public ImageView backButton;
    public View rootView;
    public TextView photoView;
    public TextView albumView;

    public TextView titleView;
    /**
     * Type of the page that opened this one; handleResult treats 100 and 102 specially.
     */
    public int fromType;
    public boolean singleAvatarPage;
    public static final String FROM = "LitePhotoSelectUI_FROM";
    private static final String FROM_single_avatar_page = "from_single_avatar_show_page";
    public static void show(LiteAccountActivity activity, int fromPageType, boolean show_single_avatar_page) {
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, fromPageType);
        bundle.putBoolean(FROM_single_avatar_page, show_single_avatar_page);

        LitePhotoSelectUI ui = new LitePhotoSelectUI();
        ui.setArguments(bundle);
        ui.showInActivity(activity, "LitePhotoSelectUI");
    }

    @Override
    public void handleBack() {
        // Back passes a null result, just as the close button does.
        handleResult(fromType, null);
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onTextUpdated(String result) {
    }

    @Override
    public void onSaved(String result) {
    }

    @Override
    public void onSaveFinished() {
        activity.dismissLoading();
    }

    @Override
    public void showSaving() {
        activity.showLoading(getString(StringRes.psdk_tips_saving), true);
    }

    @Override
    public void onError(final String error) {
        // runOnUiThread makes the page switch happen on the UI thread whichever thread reports the
        // error; the error text becomes the result handed to the opening page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleResult(fromType, error);
            }
        });
    }

    @Override
    public void refreshSaveButton() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        final AvatarPickerLite pickerDialog = avatarPicker;
        // The Uri of the picker's working file is computed before the result code is checked, and
        // the camera and crop cases below reuse it.
        Uri uri = EditInfoUtils.getUriForFile(pickerDialog.host, pickerDialog.avatarPath);

        // A valid file after request code 0 starts the crop even when resultCode is not RESULT_OK.
        if ((requestCode == 0) && EditInfoUtils.hasValidFile(uri)) {
            pickerDialog.cropImage(uri);
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 0:
                    // Clears the camera photo's EXIF orientation before the same file is cropped.
                    EditInfoUtils.resetExifOrientation(pickerDialog.avatarPath);

                    pickerDialog.cropImage(uri);

                    break;

                // cropped image is ready to be saved
                case 1:
                case 2:
                    if (uri != null) {
                        // AsyncTask's serial executor runs the save off the UI thread, one task at
                        // a time in submission order.
                        AsyncTask.SERIAL_EXECUTOR.execute(new AvatarSaveTask(pickerDialog));
                    }

                    break;

                // image picked from the album
                case 5:
                    // For an album pick, the chosen content Uri is read through a read-only
                    // descriptor, copied into the app's temp save path, and that copy is cropped.
                    if (intent != null && intent.getData() != null) {
                        ContentResolver contentResolver = pickerDialog.host.getContentResolver();

                        ParcelFileDescriptor parcelFileDescriptor = null;
                        FileInputStream inputStream = null;

                        try {
                            parcelFileDescriptor = contentResolver.openFileDescriptor(intent.getData(), "r");

                            if (parcelFileDescriptor != null) {
                                inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());

                                String avatarFile = EditInfoUtils.obtainImageSavePath(pickerDialog.host, pickerDialog.tempFileName);

                                EditInfoUtils.writeFile(avatarFile, inputStream);

                                pickerDialog.cropImage(EditInfoUtils.getUriForFile(pickerDialog.host, avatarFile));
                            }
                        } catch (FileNotFoundException e) {
                            // Open, permission or state failures are only logged, so no crop
                            // starts and the page stays as it is.
                            FingerPrintUtils.logException(e);
                        } catch (SecurityException e) {
                            FingerPrintUtils.logException(e);
                        } catch (IllegalStateException e) {
                            FingerPrintUtils.logException(e);
                        } finally {
                            // The descriptor and the stream are closed separately, each close
                            // failure logged, so one failing close does not skip the other.
                            if (parcelFileDescriptor != null) {
                                try {
                                    parcelFileDescriptor.close();
                                } catch (IOException e) {
                                    FingerPrintUtils.logException(e);
                                }
                            }

                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    FingerPrintUtils.logException(e);
                                }
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
        } else {
            // Any non-OK result tells the picker's callback to clear.
            pickerDialog.callback.onClear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the arguments, while recreation reads the same keys that
        // onSaveInstanceState wrote.
        if(savedInstanceState == null) {
            Bundle args = getArguments();
            if(args != null) {
                fromType = args.getInt(FROM);
                singleAvatarPage = args.getBoolean(FROM_single_avatar_page);
            }
        } else {
            fromType = savedInstanceState.getInt(FROM);
            singleAvatarPage = savedInstanceState.getBoolean(FROM_single_avatar_page);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FROM, fromType);
        outState.putBoolean(FROM_single_avatar_page, singleAvatarPage);
    }

    /**
     * result is passed on unchanged, whether null (close or system back), empty (back icon) or an
     * error or file value from the picker.
     */
    public final void handleResult(int fromType, String result) {
        switch (fromType){
            // opened from the profile edit page
            case 100:
                LiteEditInfoFragment.show(activity, result);
                break;
            // opened from the single avatar page
            case 102:
                ConfirmDialogHelper.show(activity, result, singleAvatarPage);
                break;
            default:
                finishActivity();
                break;
        }
    }


    @Override
    public View createView(Bundle savedInstanceState) {
        if(activity.isLandscapeMode()) {
            rootView = View.inflate(activity, LayoutRes.psdk_half_info_pic_select_land, null);
        } else {
            rootView = View.inflate(activity, LayoutRes.psdk_half_info_pic_select, null);
        }
        rootView.findViewById(IdRes.psdk_half_info_title).setVisibility(View.GONE);
        TextView middleTitleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title_middle);
        if (null != middleTitleView) {
            middleTitleView.setVisibility(View.VISIBLE);
            middleTitleView.setText(StringRes.psdk_change_info_guide_icon_title_new);
        }
        // The picker receives the activity, this page twice, the root view and the saved state, so
        // it can restore itself across recreation.
        this.avatarPicker = new AvatarPickerLite(this.activity, this, this, rootView, savedInstanceState);
        this.closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        StringUtils.setImageResourceByTheme(closeButton, DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        backButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_back);
        StringUtils.setImageResourceByTheme(backButton, BackIconRes.psdk_back_42_icon_dark, BackIconRes.psdk_back_42_icon);
        photoView = (TextView) rootView.findViewById(IdRes.psdk_half_info_images_left);
        albumView = (TextView) rootView.findViewById(IdRes.psdk_half_info_images_right);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon passes an empty string, while close passes null; both mean no new
                // image.
                handleResult(fromType, "");
                LoginStatistics.sendPassportPingback("psprt_icon_back", "psprt_embed_icon_upload");
            }
        });
        titleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title);
        String intentExtra = StringUtils.getStringExtraSafe(this.activity.getIntent(), "title");
        if (!TextUtils.isEmpty(intentExtra)) {
            titleView.setText(intentExtra);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view's id so the picker can tell the camera button from the
                // album button, which shares this handler shape.
                avatarPicker.showPermissionTipOrLaunch(v.getId());
                LoginStatistics.sendPassportPingback("psprt_photo", "psprt_embed_icon_upload");
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarPicker.showPermissionTipOrLaunch(v.getId());
                LoginStatistics.sendPassportPingback("psprt_album", "psprt_embed_icon_upload");
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleResult(fromType, null);
                LoginStatistics.sendPassportPingback("psprt_close", "psprt_embed_icon_upload");
            }
        });

        LoginStatistics.sendTracePingback("psprt_embed_icon_upload");
        return rootView;
    }
}
