/*
 * Shows hot-search words as a list of rows, each with a title and a mark that appears only for
 * items whose type is 2, and reports row taps to the listener given at construction. The rows come
 * from the public items field, and a null list shows no rows. Each bind installs a new click
 * listener that captures that row's item, so a tap reports the item bound at that moment.
 */
package app.mediapicker.select;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.helpers.Helpers;
import app.material.search.HotSearchInfo;

import kotlin.jvm.internal.Intrinsics;

public final class HotSearchAdapter extends RecyclerView.Adapter {
    public HotSearchItemClickListener clickListener;
    public List<HotSearchInfo> items;

    public HotSearchAdapter(HotSearchItemClickListener itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.clickListener = itemClickListener;
    }

    /**
     * Takes the adapter as a parameter so the row's click listener can reach clickListener; taps
     * on rows whose item is null are ignored.
     */
    public static final void bindItemClick(HotSearchInfo item, HotSearchAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        if (item != null) {
            adapter.clickListener.onItemClick(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout, so viewType is ignored.
        HotSearchViewHolder holder = new HotSearchViewHolder(Helpers.inflateView(parent, R.layout.new_select_hot_search_item_layout, parent, false, "from(parent.context).inf\u2026      false\n            )"));
        return holder;
    }

    @Override
    public int getItemCount() {
        List<HotSearchInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HotSearchViewHolder hotSearchViewHolder = (HotSearchViewHolder) holder;
        HotSearchInfo item = null;
        List<HotSearchInfo> list = this.items;
        if (list == null) {
            item = null;
        } else if ((item = list.get(position)) == null) {
            item = null;
        }
        ((TextView) hotSearchViewHolder.itemView.findViewById(R.id.hotSearchTitle)).setText(item == null ? null : item.hotWord);
        RelativeLayout markView = (RelativeLayout) hotSearchViewHolder.itemView.findViewById(R.id.markView);
        Integer type = item == null ? null : item.type;
        // 8 and 0 are View.GONE and View.VISIBLE. The null test comes first because comparing the
        // boxed type with 2 unboxes it.
        if (type == null || type != 2) {
            markView.setVisibility(8);
        } else {
            markView.setVisibility(0);
        }
        HotSearchInfo clickedItem = item;
        hotSearchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HotSearchAdapter.bindItemClick(clickedItem, HotSearchAdapter.this, it);
            }
        });
    }

    public interface HotSearchItemClickListener {
        void onItemClick(HotSearchInfo item);
    }
}
