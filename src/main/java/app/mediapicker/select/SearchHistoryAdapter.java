/*
 * Item source for the search history list. Each call to getView inflates a fresh row showing that
 * position's history keyword, and getEmptyView inflates a collapse row. Rows are inflated with no
 * parent, so the layout root's own layout params are not applied.
 */
package app.mediapicker.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.draft.db.SearchMaterialHistoryDbItem;
import app.editor.menu.AbstractItemSource;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryAdapter extends AbstractItemSource<SearchMaterialHistoryDbItem> {

    public Context context;
    public List<SearchMaterialHistoryDbItem> historyItems;

    public SearchHistoryAdapter(@NonNull Context context, @Nullable List<SearchMaterialHistoryDbItem> data) {
        super(data);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        historyItems = data;
    }

    @Override
    public View getView(int position) {
        View item = LayoutInflater.from(context).inflate(R.layout.search_history_item_layout, null);
        TextView tv = item.findViewById(R.id.history_item_tv);
        List<SearchMaterialHistoryDbItem> list = historyItems;
        // getView reads historyItems, the list given to the constructor, while getCount reads the
        // inherited items field. A null or empty historyItems leaves the row text empty instead of
        // indexing into it.
        if (list != null && list.size() != 0) {
            SearchMaterialHistoryDbItem item1 = historyItems == null ? null : historyItems.get(position);
            tv.setText(item1 == null ? null : item1.keyWord);
        } else {
            tv.setText(null);
        }
        return item;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    @Override
    public View getEmptyView() {
        View item = LayoutInflater.from(context).inflate(R.layout.search_collapse_item_layout, null);
        item.findViewById(R.id.collapseView);
        return item;
    }
}
