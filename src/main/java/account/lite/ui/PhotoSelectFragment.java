/*
 * Lets the user pick a new avatar from two image sources. Both sources are handed to AvatarPicker,
 * which launches them and holds the host, the file paths and the callback. Results come back
 * through onActivityResult, which crops the chosen image and later uploads the cropped file on a
 * serial background executor. AvatarPicker reports saving and errors back through the NickSignView
 * methods here. Every way out goes through dispatchResult. It routes on the saved from value to
 * the edit page, a confirm dialog, or finishing the activity. from survives recreation through
 * onSaveInstanceState.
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

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui2.LiteSnsBaseUi;
import app.login.finger.StringUtils;
import com.iqiyi.jiandan.R;
import app.passport.helper.PassportHelper;
import app.phone.vcode.AvatarUploadTask;
import app.phone.vcode.AvatarPicker;
import app.profile.edit.EditInfoUtils;
import app.profile.edit.NickSignView;
import app.zalrivik.res.DrawableRes;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.LayoutRes;
import app.zalrivik.res.StringRes;
import fingerprint.core.FingerPrintUtils;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

/**
 * Avatar picker page. It implements NickSignView so AvatarPicker can report saving, errors and
 * clears back to this fragment.
 */
public class PhotoSelectFragment extends LiteSnsBaseUi implements NickSignView {

    public View rootView;
    public TextView leftImagesView, titleView, rightImagesView;
    public ImageView closeButton, backButton;

    public int from;

    public AvatarPicker photoPresenter;

    @Override
    public View createView(Bundle savedInstanceState) {
        rootView = View.inflate(activity, activity.isLandscapeMode() ? LayoutRes.psdk_half_info_pic_select_land : LayoutRes.psdk_half_info_pic_select, null);
        // The side title is hidden and the centered title is shown instead. The null check covers
        // a layout that has no centered title.
        rootView.findViewById(IdRes.psdk_half_info_title).setVisibility(View.GONE);
        final TextView middleTitle = (TextView) rootView.findViewById(IdRes.psdk_half_info_title_middle);
        if (middleTitle != null) {
            middleTitle.setVisibility(View.VISIBLE);
            middleTitle.setText(StringRes.psdk_change_info_guide_icon_title_new);
        }
        // The presenter gets savedInstanceState so it can restore its own state. This fragment is
        // passed in both of the two slots after the activity.
        photoPresenter = new AvatarPicker(activity, this, this, savedInstanceState);
        closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        StringUtils.setImageResourceByTheme(closeButton,
                DrawableRes.psdk_base_close_42_icon_dark, DrawableRes.psdk_base_close_42_icon);
        backButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_back);
        backButton.setVisibility(View.VISIBLE);
        StringUtils.setImageResourceByTheme(backButton,
                R.drawable.psdk_back_42_icon_dark, R.drawable.psdk_back_42_icon);
        leftImagesView = (TextView) rootView.findViewById(IdRes.psdk_half_info_images_left);
        rightImagesView = (TextView) rootView.findViewById(IdRes.psdk_half_info_images_right);
        titleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title);
        // The launching intent's "title" extra replaces the default text only when it is
        // non-empty.
        String newTitle = StringUtils.getStringExtraSafe(activity.getIntent(), "title");
        if (!TextUtils.isEmpty(newTitle))
            titleView.setText(newTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the helper says an icon is still needed, null is passed, so the next screen
                // gets no picture. Otherwise the stored icon URL is passed on.
                dispatchResult(from, PassportHelper.needsIcon() ? null : PassportUtils.getIcon());
                LoginStatistics.sendPassportPingbackOnly("psprt_icon_back", "psprt_embed_icon_upload");
            }
        });
        leftImagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both image buttons pass their own view id. AvatarPicker uses the id to tell the
                // sources apart and decides whether to show a permission tip before launching.
                photoPresenter.showPermissionTipOrLaunch(v.getId());
                LoginStatistics.sendPassportPingbackOnly("psprt_photo", "psprt_embed_icon_upload");
            }
        });
        rightImagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPresenter.showPermissionTipOrLaunch(v.getId());
                LoginStatistics.sendPassportPingbackOnly("psprt_album", "psprt_embed_icon_upload");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchResult(from, PassportHelper.needsIcon() ? null : PassportUtils.getIcon());
                LoginStatistics.sendPassportPingbackOnly("psprt_close", "psprt_embed_icon_upload");
            }
        });
        LoginStatistics.sendErrorPingback("psprt_embed_icon_upload");
        return rootView;
    }

    @Override
    public void handleBack() {
        dispatchResult(from, PassportHelper.needsIcon() ? null : PassportUtils.getIcon());
    }

    @Override
    public void showSaving() {
        // Shows the loading overlay while an upload runs. onSaveFinished removes it.
        activity.showLoading(getString(StringRes.psdk_tips_saving), true);
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onSaveFinished() {
        activity.dismissLoading();
    }

    @Override
    public void onError(final String obj) {
        // The hidden-icon flag is reset before routing, and the error string is passed to
        // dispatchResult as the picture. runOnUiThread runs the dispatch at once on the main
        // thread and posts it otherwise.
        PassportHelper.setIconHidden(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchResult(from, obj);
            }
        });
    }

    @Override
    public void refreshSaveButton() {
    }

    @Override
    public void onTextUpdated(String text) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoUri is built from avatarPath for every result, whatever the request code.
        final Uri photoUri = EditInfoUtils.getUriForFile(photoPresenter.host, photoPresenter.avatarPath);
        // For request 0, an existing valid file at avatarPath is cropped even if resultCode is not
        // RESULT_OK. If there is no valid file, request 0 is cropped only on RESULT_OK, after its
        // EXIF orientation is reset.
        if (requestCode == 0 && EditInfoUtils.hasValidFile(photoUri)) {
            photoPresenter.cropImage(photoUri);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    EditInfoUtils.resetExifOrientation(photoPresenter.avatarPath);
                    photoPresenter.cropImage(photoUri);
                    break;
                case 1:
                case 2:
                    if (photoUri != null) {
                        // Request codes 1 and 2 show the saving state first. Then the upload task
                        // is queued on AsyncTask's serial executor, so uploads run one at a time,
                        // in order.
                        photoPresenter.callback.showSaving();
                        AsyncTask.SERIAL_EXECUTOR.execute(new AvatarUploadTask(photoPresenter));
                    }
                    break;
                case 5:
                    // Request 5 reads the returned content URI through a file descriptor and
                    // copies it to the picker's temp file. The crop then works on a local file
                    // URI.
                    if (data != null && data.getData() != null) {
                        ContentResolver cr = photoPresenter.host.getContentResolver();
                        ParcelFileDescriptor pfDescriptor = null;
                        FileInputStream fis = null;

                        try {
                            pfDescriptor = cr.openFileDescriptor(data.getData(), "r");
                            if (pfDescriptor == null) {
                                // Returning here still runs the finally block, which closes
                                // anything that was opened.
                                return;
                            }
                            FileDescriptor fd = pfDescriptor.getFileDescriptor();
                            fis = new FileInputStream(fd);

                            String tempPath = EditInfoUtils.obtainImageSavePath(photoPresenter.host, photoPresenter.tempFileName);
                            EditInfoUtils.writeFile(tempPath, fis);
                            Uri mediaCropUri = EditInfoUtils.getUriForFile(photoPresenter.host, tempPath);
                            photoPresenter.cropImage(mediaCropUri);
                        } catch (FileNotFoundException e) {
                            FingerPrintUtils.logException(e);
                        } catch (SecurityException e) {
                            FingerPrintUtils.logException(e);
                        } catch (IllegalStateException ex) {
                            FingerPrintUtils.logException(ex);
                        } finally {
                            // Each close has its own try. A failure closing the descriptor still
                            // lets the stream close.
                            if (pfDescriptor != null) {
                                try {
                                    pfDescriptor.close();
                                } catch (IOException e) {
                                    FingerPrintUtils.logException(e);
                                }
                            }

                            if (fis != null) {
                                try {
                                    fis.close();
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
            // Any result other than RESULT_OK that the valid-file check does not catch ends in
            // onClear, which does nothing in this class.
            photoPresenter.callback.onClear();
        }
    }

    @Override
    public void onSaved(String src) {
    }

    public static void show(LiteAccountActivity activity, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("LitePhotoSelectUI_FROM", from);
        PhotoSelectFragment fragment = new PhotoSelectFragment();
        fragment.setArguments(bundle);
        // The key stored here is the one onCreate and onSaveInstanceState use.
        fragment.showInActivity(activity, "LitePhotoSelectUI");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved value wins over the arguments. A missing key yields 0, which
        // dispatchResult treats as the default case.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                from = bundle.getInt("LitePhotoSelectUI_FROM");
            }
        } else {
            from = savedInstanceState.getInt("LitePhotoSelectUI_FROM");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LitePhotoSelectUI_FROM", from);
    }

    /**
     * hashCode carries the from value. For example, with from 1000 and an icon already set, the
     * edit page opens with that icon URL. With 1002 the confirm dialog opens with the same picture
     * and false. Any other value just finishes the activity.
     */
    public final void dispatchResult(int hashCode, String pic) {
        switch (hashCode) {
            case 1000:
                LiteEditInfoFragment.show(activity, pic);
                break;
            case 1002:
                ConfirmDialogHelper.show(activity, pic, false);
                break;
            default:
                finishActivity();
                break;
        }
    }
}
