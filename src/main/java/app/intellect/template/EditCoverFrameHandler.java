/*
 * Handles a captured video frame for TemplatePreviewViewModel2 as a two-argument function. When
 * the frame carries a bitmap that is not recycled, it writes the bitmap as EDIT_COVER.jpg in a
 * storage folder named after the draft's template id, records that path as the draft's cover and
 * saves the draft asynchronously. Otherwise it only logs the frame. INSTANCE is a shared singleton
 * with no state of its own.
 */
package app.intellect.template;

import android.graphics.Bitmap;
import android.util.Log;

import com.iqiyi.muses.model.VideoFrameCapture;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.repository.draft.DraftRepository;
import app.clip.config.MediaFileHelper;
import app.helper.AppHelperKt;

public final class EditCoverFrameHandler extends Lambda<Unit> implements Function2<TemplatePreviewViewModel2, VideoFrameCapture, Unit> {
    public static final EditCoverFrameHandler INSTANCE = new EditCoverFrameHandler();
    public EditCoverFrameHandler() {
        // The 2 passed to Lambda is the function's arity, matching invoke's two parameters.
        super(2);
    }

    @Override
    public Unit invoke(TemplatePreviewViewModel2 viewModel, VideoFrameCapture frame) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$$receiver");
        Intrinsics.checkNotNullParameter(frame, "frame");
        Bitmap it = frame.frameBitmap;
        if (it != null && !it.isRecycled()) {
            // save the frame as the draft cover
            MediaFileHelper mediaFileHelper = viewModel.storageManager;

            String folderName = viewModel.getDraft().getTemplateId();
            // With no template id, the current time in milliseconds names the folder, so each such
            // capture writes into a new folder.
            if (folderName == null) {
                folderName = String.valueOf(System.currentTimeMillis());
            }
            File userDir = mediaFileHelper.getFileByIdAndName(2, folderName);

            String coverPath = mediaFileHelper.resolveFile(userDir, "EDIT_COVER.jpg");
            Bitmap frameBitmap = frame.frameBitmap;
            Intrinsics.checkNotNullExpressionValue(frameBitmap, "frame.frameBitmap");
            AppHelperKt.saveBitmap(frameBitmap, coverPath, null, 2);
            // The cover path is set on the draft before the save, so the saved draft already
            // points at the new image.
            viewModel.getDraft().setCoverPath(coverPath);
            viewModel.draftRepository.saveDraftAsync(viewModel.getDraft(), null, null);

        } else {
            Log.d("VideoEditingViewModel", Intrinsics.stringPlus("getCoverFrame: failed, frame=", frame));
        }

        return Unit.INSTANCE;
    }
}
