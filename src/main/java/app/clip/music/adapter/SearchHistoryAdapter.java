/*
 * Supplies views for a search history list from stored keyword entries, inflating the history item
 * layout for each row and a separate collapse layout for the empty view.
 */
package app.clip.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

import java.util.List;

import app.draft.db.SearchHistoryDbItem;
import app.editor.menu.AbstractItemSource;

public final class SearchHistoryAdapter extends AbstractItemSource<SearchHistoryDbItem> {


	@Nullable
	public List<SearchHistoryDbItem> items3;
	@NonNull
	public Context context;

	public SearchHistoryAdapter(@NonNull Context context, @Nullable List<SearchHistoryDbItem> items) {
		super(items);
		this.context = context;
		items3 = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return null == items3 ? 0 : items3.size();
	}

	@Override
	public View getView(int position) {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		// A new view is inflated on every call, with no parent and no reuse.
		View popWndItem = layoutInflater.inflate(R.layout.search_history_item_layout, null);
		TextView itemNameTv = popWndItem.findViewById(R.id.history_item_tv);
		String keyword;
		// Null or empty lists and null entries set null text on the row instead of failing.
		if (items3 == null || items3.isEmpty()) {
			keyword = null;
		} else {
			SearchHistoryDbItem item = items3.get(position);
			keyword = item == null ? null : item.keyWord;
		}
		itemNameTv.setText(keyword);
		return popWndItem;
	}

	@Override
	public View getEmptyView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View collapseView = layoutInflater.inflate(R.layout.search_collapse_item_layout, null);
		collapseView.findViewById(R.id.collapseView);
		return collapseView;
	}

}
