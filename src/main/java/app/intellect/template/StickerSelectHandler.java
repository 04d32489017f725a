/*
 * A Function2 handler whose shape matches StickerAdapter.onStickerClick. It stores the sticker on
 * the current entry of the shared StickerUtils.coverList and clears that entry's existing
 * IntellectSticker. Then it shows the thumbnail, releases the player, and refreshes the cover
 * adapter and the sticker adapter in that order.
 */
package app.intellect.template;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.template.intellect.data.StickerUtils;

import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.model.IntellectSticker;
import com.iqiyi.fry.template.model.StickerDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies a chosen sticker to the cover at textActivity.getCurrentIndex(). currentIndex must be a valid
 * index into StickerUtils.coverList.
 */
public final class StickerSelectHandler extends Lambda<Unit> implements Function2<StickerDTO, Integer, Unit> {
    public final IntellectTemplateTextActivity textActivity;
    public final RecyclerView recyclerView;

    public StickerSelectHandler(RecyclerView recyclerView, IntellectTemplateTextActivity textActivity) {
        super(2);
        this.recyclerView = recyclerView;
        this.textActivity = textActivity;
    }

    @Override
    public Unit invoke(StickerDTO stickerDTO, Integer integer) {
        // The position argument is unboxed but not used, so a null Integer throws here.
        integer.intValue();
        Intrinsics.checkNotNullParameter(stickerDTO, "sticker");
        if (recyclerView.getContext() != null) {
            // The entry is replaced in place in the shared list, so every reader of coverList sees
            // the new sticker.
            StickerUtils.coverList.get(textActivity.getCurrentIndex()).stickerInfo = stickerDTO;
            IntellectSticker sticker = StickerUtils.coverList.get(textActivity.getCurrentIndex()).intellectSticker;
            // An entry without an IntellectSticker is left as it is.
            if (sticker != null) {
                sticker.clear();
            }
            ImageView thumbnailView = textActivity.getThumbnailView();
            if (thumbnailView != null) {
                thumbnailView.setVisibility(View.VISIBLE);
            }
            textActivity.releasePlayer();
            RecyclerView.Adapter adapter = textActivity.getCoverAdapter();
            if (adapter != null) {
                // Both adapters are optional, and each one is refreshed only when the activity has
                // it.
                adapter.notifyDataSetChanged();
            }

            RecyclerView.Adapter adapter1 = textActivity.getStickerAdapter();
            if (adapter1 != null) {
                adapter1.notifyDataSetChanged();
            }
        }
        return Unit.INSTANCE;
    }
}
