/*
 * Starts the download of one sticker site when the sticker list reports a resource that is not
 * ready. Its Function3 shape matches StickerAdapter.onStickerEdit. onItemClick calls that listener
 * with the site, the font found for its text and the font found for its date, and either font may
 * be null. The handler first shows maskAll over the screen, then posts a JobManagerHolder job that
 * runs the view model's downDynamicSticker with the item, both fonts and the activity as context.
 */
package app.intellect.template;

import android.content.Context;
import android.view.View;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.model.StickerStieDTO;
import com.iqiyi.muses.resource.font.entity.MusesFont;

import app.jobs.JobManagerHolder;
import app.base.layout.databinding.ActivityIntellectTemplateTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Handler for font download operations
 */
public final class FontDownloadHandler extends Lambda<Unit> implements Function3<StickerStieDTO, MusesFont, MusesFont, Unit> {
    public final IntellectTemplateTextActivity activity;

    public FontDownloadHandler(IntellectTemplateTextActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Unit invoke(StickerStieDTO item, MusesFont font, MusesFont musesFont) {
        StickerStieDTO itemDTO = item;
        MusesFont fontData = font;
        MusesFont colorFont = musesFont;

        Intrinsics.checkNotNullParameter(itemDTO, "item");

        ActivityIntellectTemplateTextBinding binding = this.activity.binding;

        // If the binding was never initialized, Kotlin's uninitialized-property exception is
        // thrown, the mask stays unchanged and no job is posted.
        if (binding != null) {
            binding.maskAll.setVisibility(View.VISIBLE);
            IntellectTemplateViewModel viewModel = this.activity.getViewModel();
            Context context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(itemDTO, "item");
            // The loading mask (hidden again by the load result) is shown first, then the download is
            // queued as a job tagged "downLoad".
            // viewModel and context are captured at this point.
            JobManagerHolder.post(
                    () -> viewModel.downDynamicSticker(itemDTO, viewModel, context, fontData, colorFont),
                    "downLoad");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return Unit.INSTANCE;
    }
}
