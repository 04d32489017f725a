/*
 * Shows stickers in a RecyclerView, using a tiny or a regular item layout chosen once at
 * construction. The owning fragment fills stickers and selectedIds directly and then calls
 * notifyDataSetChanged. Binding a row loads the cover and hides the download icon when the
 * sticker's id is in selectedIds. A tap runs through the optional canSelect gate, a gif check and
 * the onStickerClick callback; for an unselected row it then shows a download mask with a running
 * progress view.
 */
package app.edit.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.DownloadStickerBinding;
import app.helper.AppHelperKt;
import app.editor.menu.ItemViewHolder;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;

import java.util.ArrayList;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StickerAdapter extends RecyclerView.Adapter {
    
    /**
     * Fixed for the adapter's lifetime, so every holder uses the same item layout.
     */
    public final boolean tiny;
    
    public ArrayList<MusesSticker> stickers;
    
    /**
     * Ids of stickers shown without the download icon; it is a list, so contains() scans linearly
     * and the same id may appear more than once.
     */
    public ArrayList<Long> selectedIds;
    
    public Function2<? super MusesSticker, ? super Integer, Unit> onStickerClick;
    
    /**
     * Optional gate: when it returns false, stickers with a gif cover are refused on tap. Null
     * skips the gate entirely.
     */
    public Function0<Boolean> canSelect;
    
    public StickerAdapter(boolean tiny) {
        this.tiny = tiny;
        stickers = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }
    
    @Override
    public int getItemCount() {
        return stickers.size();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        MusesSticker musesSticker = stickers.get(position);
        Intrinsics.checkNotNullExpressionValue(musesSticker, "stickerList[position]");
        Intrinsics.checkNotNullParameter(musesSticker, "sticker");
        stickerViewHolder.sticker = musesSticker;
        ImageView stickerView = stickerViewHolder.getBinding().stickerDv;
        Intrinsics.checkNotNullExpressionValue(stickerView, "binding.stickerDv");
        AppHelperKt.loadCoverImage(stickerView, musesSticker.getCoverOuterUrl(), null, 2);
        // Selection is recomputed on every bind, so removing an id and rebinding brings the
        // download icon back.
        stickerViewHolder.selected = selectedIds.contains(musesSticker.getStickerId());
        stickerViewHolder.getBinding().downloadIcon.setVisibility(stickerViewHolder.selected ? 8 : 0);
        // Resets the mask and spinner, which a recycled holder may still show from a tap on
        // another sticker.
        stickerViewHolder.getBinding().downloadMask.setVisibility(8);
        stickerViewHolder.getBinding().progressView.stop();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        int layout = tiny ? R.layout.item_tiny_sticker : R.layout.item_sticker;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View view = from.inflate(layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new StickerViewHolder(view);
    }
    
    // Default-argument constructor: bit 0 of the mask means "tiny" was left out and falls back to false.
    public StickerAdapter(boolean tiny, int mask) {
        this.tiny = (mask & 1) != 0 ? false : tiny;
        stickers = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }
    
    public final class StickerViewHolder extends ItemViewHolder {
        
        public final Lazy binding;
        
        public MusesSticker sticker;
        
        public boolean selected;
        
        public StickerViewHolder(View itemView) {
            super(itemView);
            // The binding is created on the first getBinding call, not when the holder is
            // constructed.
            this.binding = LazyKt.lazy(() -> DownloadStickerBinding.bind(itemView));
            itemView.setOnClickListener(view -> onItemClick(StickerAdapter.this, this, view));
        }
        
        public static final void onItemClick(StickerAdapter adapter, StickerViewHolder view, View clickedView) {
            Function0<Boolean> function0;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(view, "this$1");
            // Entered only when canSelect exists and returns a value; it is invoked a second time
            // on the next line, so a gate with side effects sees two calls per tap.
            if (((function0 = adapter.canSelect) == null ? null : function0.invoke()) != null) {
                function0 = adapter.canSelect;
                if (!(function0 == null || function0.invoke())) {
                    MusesSticker sticker = view.sticker;
                    String coverFileType;
                    // Case-sensitive suffix match on the cover file type: "image/gif" matches,
                    // "image/GIF" does not, and a null sticker or type counts as not gif.
                    boolean isGif = sticker != null && (coverFileType = sticker.getCoverFileType()) != null
                            && StringsKt.endsWith(coverFileType, "gif", false);
                    if (isGif) {
                        Toast.makeText(clickedView.getContext(), "暂时不支持gif", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            MusesSticker sticker2 = view.sticker;
            if (sticker2 != null) {
                Function2<? super MusesSticker, ? super Integer, Unit> function2 = adapter.onStickerClick;
                if (function2 != null) {
                    // getBindingAdapterPosition may return RecyclerView.NO_POSITION if the holder
                    // is no longer bound; the value is passed on unchanged.
                    function2.invoke(sticker2, view.getBindingAdapterPosition());
                }
            }
            // Selected rows skip the spinner: clearing the local holder reference turns the next
            // block into a no-op.
            if (view.selected) {
                view = null;
            }
            if (view != null) {
                view.getBinding().downloadMask.setVisibility(View.VISIBLE);
                view.getBinding().progressView.start();
            }
        }
        
        public final DownloadStickerBinding getBinding() {
            return (DownloadStickerBinding) binding.getValue();
        }
    }
}
