/*
 * Shows hot searches as a vertical list of categories, where each row has a title and its own
 * nested vertical list of ranked words. Each view holder creates one HotSearchWordAdapter and
 * keeps it for its whole life. The holder passes the outer adapter's click callback into that word
 * adapter, so a tap in any nested list reaches the same handler. On each bind, the holder copies
 * the category's hotQueryInfo into the word adapter and refreshes it.
 */
package app.hotsearch.binding;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;

import app.hotsearch.model.HotQueryInfoData;
import app.hotsearch.model.HotQueryItemData;
import app.ui.binding.TitleListBinding;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchViewHolder> {
    /**
     * Public and filled by the caller. This adapter never notifies itself of changes, so whoever
     * changes the list must also call a notify method.
     */
    public final ArrayList<HotQueryItemData> dataList;
    public final Function1<HotQueryInfoData, Unit> onHotSearchItemWordClick;

    public HotSearchAdapter(Function1<? super HotQueryInfoData, Unit> onHotSearchItemWordClick) {
        Intrinsics.checkNotNullParameter(onHotSearchItemWordClick, "onHotSearchItemWordClick");
        this.onHotSearchItemWordClick = (Function1<HotQueryInfoData, Unit>) onHotSearchItemWordClick;
        this.dataList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(HotSearchViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindTo(dataList.get(position));
    }

    @Override
    public HotSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new HotSearchViewHolder(TitleListBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false));
    }

    public final class HotSearchViewHolder extends RecyclerView.ViewHolder {
        public final TitleListBinding binding;
        public final HotSearchWordAdapter wordAdapter;

        public HotSearchViewHolder(TitleListBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(HotSearchAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Created once per holder and reused for every category bound to it; only its list
            // contents change between binds.
            this.wordAdapter = new HotSearchWordAdapter(onHotSearchItemWordClick);
            RecyclerView recyclerView = binding.recyclerView;
            recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // With no item animator, replacing the whole nested list in bindTo swaps rows without
            // animation.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(wordAdapter);
            recyclerView.setHasFixedSize(true);
        }

        public final void bindTo(HotQueryItemData data) {
            Intrinsics.checkNotNullParameter(data, "data");
            binding.titleText.setText(data.name);
            final HotSearchWordAdapter wordAdapter = this.wordAdapter;
            // Fails fast with an exception when a category has a null hotQueryInfo list, before
            // the nested list is touched.
            Intrinsics.checkNotNullParameter(data.hotQueryInfo, "dataList");
            // Clearing first stops a recycled holder from keeping the words of the category it
            // showed before.
            wordAdapter.dataList.clear();
            wordAdapter.dataList.addAll(data.hotQueryInfo);
            wordAdapter.notifyDataSetChanged();
        }
    }
}
