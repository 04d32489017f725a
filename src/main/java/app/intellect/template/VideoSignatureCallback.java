/*
 * Handles the two edit actions of the video signature view. A text tap logs an analytics block and
 * opens a text dialog seeded with the selected item's text. It wires a NameEditCallback back to
 * the same activity, so edits flow into the activity's items and view. An image tap logs another
 * block and creates an overlay picker whose results go to the activity. It then stores that picker
 * as the activity's progressDialog and shows it.
 */
package app.intellect.template;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.model.SignatureItem;
import com.iqiyi.fry.template.view.IntellectVideoSignatureView;

import app.analytics.PingbackReporter;
import app.edit.panel.EditTextDialog;
import app.feed.share.SafeDialogFragment;
import app.location.dialog.OverlayController;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSignatureCallback implements IntellectVideoSignatureView.EditCallback {

    public final IntellectTemplateSignatureActivity activity;

    public VideoSignatureCallback(IntellectTemplateSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextClick() {
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "wechatvideosign",
                "block",
                "0",
                "nameedit",
                null,
                null,
                null,
                null,
                null,
                null,
                1008
        );
        // With no selected item, or one whose text is null, the dialog starts empty.
        SignatureItem selectedItem = activity.selectedItem;
        String showText = selectedItem == null ? null : selectedItem.text;
        if (showText == null) {
            showText = "";
        }

        // Each tap builds a new callback and dialog, and nothing is kept between taps.
        NameEditCallback callback = new NameEditCallback(activity);
        new EditTextDialog(activity, callback, showText, 30, null, false, 48).show();
    }

    @Override
    public void onImageEditClick() {
        PingbackReporter.sendBlockShowWithDefaults(
                PingbackReporter.INSTANCE,
                "wechatvideosign",
                "block",
                "0",
                "picturechoose",
                null,
                null,
                null,
                null,
                null,
                null,
                1008
        );
        OverlayController overlayController = new OverlayController();
        // The activity becomes the picker's listener before the picker is shown, so results reach
        // the activity.
        overlayController.pickerListener = activity;
        // Stored on the activity, so each image tap replaces the previous reference with the new
        // picker.
        activity.progressDialog = overlayController;

        SafeDialogFragment safeDialogFragment = activity.progressDialog;
        if (safeDialogFragment != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // showSafelyByClassName needs the activity's support fragment manager, and Kotlin's
            // check throws if it is null.
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            safeDialogFragment.showSafelyByClassName(supportFragmentManager);
        }
    }

}
