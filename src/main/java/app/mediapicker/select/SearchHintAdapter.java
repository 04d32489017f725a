/*
 * RecyclerView adapter for search hint words. Each row shows one HintData word with the first
 * occurrence of searchKeyword tinted green, and a tap passes that HintData to the click listener
 * given at construction. items and searchKeyword are public fields that the adapter reads on every
 * count and bind, so callers notify the adapter after changing them.
 */
package app.mediapicker.select;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Helpers;
import app.search.material.HintData;
import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchHintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HintData> items;
    public String searchKeyword = "";
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HintData data);
    }

    public SearchHintAdapter(OnItemClickListener itemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null items list shows as an empty list instead of failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only creates HotSearchViewHolder instances.
        final HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
        HintData data = null;
        if (items != null) {
            data = items.get(position);
        }
        TextView title = viewHolder.itemView.findViewById(R.id.searchHintTitle);
        if (data != null) {
            SpannableString ss = new SpannableString(data.word);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#20D392"));
            String keyword = searchKeyword;
            // The match is case-sensitive and only the first hit is tinted: for the word "cat
            // food" and keyword "food", start is 4 and the span covers 4 to 8. An empty keyword
            // matches at index 0 and gives a zero-length span.
            if (StringsKt.contains(data.word, keyword, false)) {
                int start = StringsKt.indexOf(data.word, keyword, 0, false);
                ss.setSpan(span, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            title.setText(ss);
        }
        final HintData finalData = data;
        viewHolder.itemView.setOnClickListener(v -> {
            if (finalData != null) itemClickListener.onItemClick(finalData);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder = new HotSearchViewHolder(Helpers.inflateView(parent, R.layout.new_select_search_hint_item_layout, parent, false,
                "from(parent.context).inf\u2026      false\n            )"));
        return viewHolder;
    }

}
