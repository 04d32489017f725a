/*
 * Renders one category's ranked hot-search words, each row showing the rank number, the query text
 * and a trend indicator. The click listener is attached once when a holder is created. bindTo
 * stores the row's current item on the row view as a tag, and rewrites it on every bind. The rank
 * decides the colour of the rank text.
 */
package app.hotsearch.binding;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.hotsearch.model.HotQueryInfoData;
import app.ui.binding.TitleSubtitleBinding;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HotSearchWordAdapter extends RecyclerView.Adapter<HotSearchWordAdapter.HotSearchWordViewHolder> {
    /**
     * Owned and filled from outside: HotSearchAdapter's holder clears and refills it, then calls
     * notifyDataSetChanged.
     */
    public final ArrayList<HotQueryInfoData> dataList;
    public final Function1<HotQueryInfoData, Unit> onWordClick;

    public HotSearchWordAdapter(Function1<? super HotQueryInfoData, Unit> onHotSearchItemWordClick) {
        Intrinsics.checkNotNullParameter(onHotSearchItemWordClick, "onHotSearchItemWordClick");
        this.onWordClick = (Function1<HotQueryInfoData, Unit>) onHotSearchItemWordClick;
        this.dataList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(HotSearchWordViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindTo(dataList.get(position));
    }

    @Override
    public HotSearchWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        HotSearchWordViewHolder holder =
                new HotSearchWordViewHolder(TitleSubtitleBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false));
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The listener is built from HotQueryBinder wrapping this adapter and is attached per
        // created holder, not per bind. A recycled row therefore keeps the same listener and only
        // its tagged item changes.
        ViewUtils2.setThrottledClickListener(itemView, 0L, new HotQueryBinder(this), 1);
        return holder;
    }

    public final class HotSearchWordViewHolder extends RecyclerView.ViewHolder {
        public final TitleSubtitleBinding binding;

        public HotSearchWordViewHolder(TitleSubtitleBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(HotSearchWordAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // The font is loaded from the app's assets each time a holder is created.
            binding.subtitleText.setTypeface(Typeface
                    .createFromAsset(itemView.getContext().getAssets(), "fonts/Futura-Heavy-4.ttf"));
        }

        public final void bindTo(HotQueryInfoData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            binding.subtitleText.setText(String.valueOf(data.order));
            // The row view carries the item it currently shows under R.id.bind_item. Because this
            // is reset on every bind, a recycled row never points at its old item.
            itemView.setTag(R.id.bind_item, data);
            // Ranks 1, 2 and 3 each get their own colour, and any other order, including 0 or
            // negative values, gets a shared default. Every branch sets a colour, so a recycled
            // row never keeps the previous rank's colour.
            switch (data.order) {
                case 1:
                    binding.subtitleText.setTextColor(Color.parseColor("#FF7D55"));
                    break;
                case 2:
                    binding.subtitleText.setTextColor(Color.parseColor("#E54EAB"));
                    break;
                case 3:
                    binding.subtitleText.setTextColor(Color.parseColor("#FAD757"));
                    break;
                default:
                    binding.subtitleText.setTextColor(Color.parseColor("#20D392"));
                    break;
            }
            binding.titleText.setText(data.query);
            // The icon is selected only for a positive trend: 3 selects it, while 0 or -1 leaves
            // it unselected.
            binding.imageView.setSelected(data.searchTrend <= 0 ? false : true);
        }
    }
}
