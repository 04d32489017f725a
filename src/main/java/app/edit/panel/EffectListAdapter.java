/*
 * Shows a grid of MusesEffect items, each with a cover, a name, a selection box and a download
 * state. onBindViewHolder hands the item to an EffectViewHolder and derives selection by comparing
 * resId with selectedEffectId, and download state by looking up itemId in downloadedItemIds. A
 * click passes the effect and its position to itemClickListener, then starts the download progress
 * on rows not yet downloaded; the next bind hides and stops it again. Changes to effects, the id
 * list or selectedEffectId reach the rows only after the adapter is notified.
 */
package app.edit.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.effect.entity.MusesEffect;

import java.util.ArrayList;

import app.helper.AppHelperKt;
import app.editor.menu.ItemViewHolder;
import app.main.ui.binding.ItemSpecialEffectBinding;
import app.helpers.Helpers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.android.ActivityUtilsKt;


public final class EffectListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final int columnCount;
    /**
     * Matched against each effect's resId; areEqual treats two nulls as equal, so a null id
     * matches only a null resId.
     */
    public Long selectedEffectId;
    public final int itemSpacing;
    public ArrayList<MusesEffect> effects = new ArrayList();
    /**
     * Holds itemIds, not resIds, of effects already downloaded; it decides the download icon and
     * what a click shows.
     */
    public ArrayList<Long> downloadedItemIds = new ArrayList();
    public Function2<? super MusesEffect, ? super Integer, Unit> itemClickListener;

    public final class EffectViewHolder extends ItemViewHolder {
        /**
         * The binding is created from the item view on the first getBinding call and reused after
         * that.
         */
        public final Lazy binding$delegate;
        /**
         * Set on every bind; false makes a click show the download mask and start the progress.
         */
        public boolean downloaded;
        public MusesEffect effect;

        public EffectViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.binding$delegate = LazyKt.lazy(() -> ItemSpecialEffectBinding.bind(itemView));
            itemView.setOnClickListener(view -> _init_$lambda$1(this, EffectListAdapter.this, view));
        }

        public static final void _init_$lambda$1(EffectViewHolder this$0, EffectListAdapter this$1, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this$1, "this$1");
            MusesEffect musesEffect = this$0.effect;
            if (musesEffect != null) {
                Function2 function2 = this$1.itemClickListener;
                if (function2 != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder has no
                    // position at click time.
                    function2.invoke(musesEffect, Integer.valueOf(this$0.getAdapterPosition()));
                }
            }
            // Items that still need downloading show the download progress
            if (!this$0.downloaded) {
                this$0.getBinding().downloadMask.setVisibility(0);
                this$0.getBinding().downloadProgress.start();
            }
        }

        public final ItemSpecialEffectBinding getBinding() {
            return (ItemSpecialEffectBinding) this.binding$delegate.getValue();
        }
    }

    public EffectListAdapter(int itemSpacing, int columnCount) {
        this.itemSpacing = itemSpacing;
        this.columnCount = columnCount;
    }

    @Override
    public int getItemCount() {
        return this.effects.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only ever creates EffectViewHolder.
        EffectViewHolder effectHolder = (EffectViewHolder) holder;
        Object item = this.effects.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "effectList[position]");
        MusesEffect effect = (MusesEffect) item;
        Intrinsics.checkNotNullParameter(effect, "effect");
        effectHolder.effect = effect;
        ImageView imageView = effectHolder.getBinding().effectCover;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.effectCover");
        AppHelperKt.loadImageUrl(imageView, effect.getCoverUrl(), null, 2);
        effectHolder.getBinding().effectName.setText(effect.getName());
        View view = effectHolder.getBinding().effectSelectedBox;
        Intrinsics.checkNotNullExpressionValue(view, "binding.effectSelectedBox");
        // The box is GONE unless the resIds match, so only the selected effect shows it.
        view.setVisibility(Intrinsics.areEqual(effect.getResId(), this.selectedEffectId) ? 0 : 8);
        effectHolder.downloaded = this.downloadedItemIds.contains(effect.getItemId());
        effectHolder.getBinding().downloadIv.setVisibility(effectHolder.downloaded ? 8 : 0);
        // Reset on every bind, so a progress started by a click stops once the row is rebound, and
        // a recycled holder starts hidden.
        effectHolder.getBinding().downloadMask.setVisibility(8);
        effectHolder.getBinding().downloadProgress.stop();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View convertView$iv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_effect, parent, false);
        // Width comes from Helpers.subtractProductDivideInt given columnCount + 1, itemSpacing,
        // the screen width and columnCount; height -2 is WRAP_CONTENT.
        convertView$iv.setLayoutParams(new ViewGroup.LayoutParams(Helpers.subtractProductDivideInt(this.columnCount + 1, this.itemSpacing, ActivityUtilsKt.getScreenWidth(), this.columnCount), -2));
        Intrinsics.checkNotNullExpressionValue(convertView$iv, "view");
        return new EffectViewHolder(convertView$iv);
    }
}
