/*
 * RecyclerView adapter for hashtag search results. Binding stores each row's position and
 * HashTagItem as view tags, and a single click listener per holder reads them back at click time.
 * A recycled holder therefore reports the data of its current binding. Clicks go to the notifier,
 * and are dropped when none is set.
 */
package app.search.mixsearch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.jiandan.R;

import app.editor.menu.BaseListAdapter;
import app.editor.menu.OnItemClickListener;
import app.search.holder.HashTagViewHolder;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class HashTagResultsAdapter extends BaseListAdapter {
    /**
     * A missing or non-Integer position tag falls back to 0. A missing item tag or an unset
     * notifier drops the click.
     */
    public static final void onItemClick(HashTagResultsAdapter this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Object tag = it.getTag(R.id.bind_position);
        Integer position = null;
        if (tag instanceof Integer) {
            position = (Integer) tag;
        }
        // Example: a row bound at position 4 reports 4; a view whose tag was never set reports 0,
        // but its item tag is also absent, so the click is dropped.
        int pos = position != null ? position : 0;
        Object tag2 = it.getTag(R.id.bind_item);
        HashTagItem item = tag2 instanceof HashTagItem ? (HashTagItem) tag2 : null;
        if (item == null || this$0.notifier == null) {
            return;
        }
        OnItemClickListener<HashTagItem> onItemClickListener = this$0.notifier;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        onItemClickListener.onItemClick(item, it, pos);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HashTagViewHolder topicHolder = (HashTagViewHolder) holder;

        Intrinsics.checkNotNullParameter(topicHolder, "holder");

        // position must be within items, or get throws IndexOutOfBoundsException; a null element
        // fails the not-null check.
        final Object value = items.get(position);
        Intrinsics.checkNotNullExpressionValue(value, "data[position]");
        final HashTagItem item = (HashTagItem) value;
        // Tags are rewritten on every bind so the click listener sees this binding, not one from
        // before recycling.
        topicHolder.itemView.setTag(R.id.bind_position, Integer.valueOf(position));
        topicHolder.itemView.setTag(R.id.bind_item, item);
        topicHolder.bindTopic(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final View itemView = ViewUtils2.inflate(viewGroup, R.layout.item_search_result_topic, false, 2);
        final RecyclerView.ViewHolder holder = new HashTagViewHolder(itemView);
        // Attached once per created holder, not per bind; the tags carry the changing data.
        holder.itemView.setOnClickListener(v -> onItemClick(this, v));
        return holder;
    }
}
