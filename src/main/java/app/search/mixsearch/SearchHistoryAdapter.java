/*
 * Item source that renders saved search history entries, inflating a fresh view on each getView
 * call with no reuse. It keeps the same list reference it hands to the superclass, so count and
 * views follow that list as it changes. A separate collapse layout is supplied as the empty view.
 */
package app.search.mixsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.draft.db.MixSearchHistoryDbItem;
import app.editor.menu.AbstractItemSource;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryAdapter extends AbstractItemSource<MixSearchHistoryDbItem> {
    public Context context;
    /**
     * Same list object passed to the superclass; it may be null.
     */
    public List<MixSearchHistoryDbItem> items2;

    public SearchHistoryAdapter(Context context, List<MixSearchHistoryDbItem> data) {
        super(data);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items2 = data;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 entries.
        int size;
        List cells = this.items2;
        if (cells == null) {
            size = 0;
        }
        else {
            size = cells.size();
        }
        return size;
    }

    @Override
    public View getEmptyView() {
        // Inflated with no parent, so the root layout parameters of the layout file are not
        // applied until a container attaches the view.
        View collapseView = LayoutInflater.from(this.context)
            .inflate(R.layout.search_collapse_item_layout, null);
        collapseView.findViewById(R.id.collapseView);
        return collapseView;
    }

    @Override
    public View getView(int position) {
        String keyword = null;
        final View view = LayoutInflater.from(this.context)
            .inflate(R.layout.search_history_item_layout, null);
        final TextView textView = view.findViewById(R.id.history_item_tv);
        List cells = this.items2;
        // A null or empty list leaves keyword null, and setText(null) shows empty text; otherwise
        // position must be in range or get throws.
        if (!(cells == null || cells.isEmpty())) {
            List items = this.items2;
            if (items != null) {
                MixSearchHistoryDbItem historyItem = (MixSearchHistoryDbItem) items.get(position);
                // A null entry in the list also yields empty text rather than an exception.
                if (historyItem != null) {
                    keyword = historyItem.keyWord;
                }
            }
        }
        textView.setText(keyword);
        return view;
    }
}
