/*
 * Base for list adapters that let the user pick items by id, up to a limit each subclass sets
 * through getMaxSelectionCount. toggleSelection adds or removes an item's id in selectedIds,
 * reports the change to the optional SelectionListener and redraws the whole list; setSelectedIds
 * restores a saved selection. The fixed viewType chosen by the subclass picks the row layout,
 * while each item's own type decides at bind time whether it is the picker entry or a normal
 * selectable row.
 */
package app.clip.music.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.quick.bean.ObraVexBaseBean;

import java.util.ArrayList;
import java.util.List;

import app.clip.holder.ObraVexEffectViewHolder;
import app.clip.holder.ObraVexMovieViewHolder;
import app.clip.holder.ObraVexMusicViewHolder;
import app.clip.holder.SelectableClipHolder;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.ObraVexMovieItemBinding;
import app.ui.binding.ObraVexMusicItemBinding;
import app.ui.binding.ObraVexStarItemBinding;
import common.view.ViewUtils2;

public abstract class ObraVexSelectionAdapter extends BaseListAdapter<ObraVexBaseBean, SelectableClipHolder> {


	public final int viewType;
	/**
	 * Ids of selected items in the order they were added; membership tests are linear scans.
	 */
	public ArrayList<Long> selectedIds;
	public final @Nullable SelectionListener listener;
	/**
	 * Position of the last toggled row, whether selected or deselected; -1 until the first toggle.
	 */
	public int selectedPosition;

	public ObraVexSelectionAdapter(int viewType, @Nullable SelectionListener selectionListener) {
		selectedIds = new ArrayList<>();
		this.viewType = viewType;
		listener = selectionListener;
		selectedPosition = -1;
	}

	public interface SelectionListener {
		void onSelectMaskClicked(int viewType);

		void onItemSelected(int position, @NonNull ObraVexBaseBean item);

		void onItemDeselected(int position, @NonNull ObraVexBaseBean item);
	}

	public abstract int getMaxSelectionCount();

	public final boolean isSelected(long id) {
		return selectedIds.contains(id);
	}


	@SuppressLint("NotifyDataSetChanged")
	public final void setSelectedIds(@Nullable List<Long> selectedIds) {
		this.selectedIds.clear();
		if (selectedIds == null) {
			return;
		}
		for (long id : selectedIds) {
			// Only keep ids that are still present in the current items
			int position = -1;
			int index = 0;
			for (ObraVexBaseBean item : items) {
				if (item.getId() == id) {
					position = index;
					break;
				}
				index++;
			}
			if (position != -1) {
				this.selectedIds.add(id);
			}
		}
		notifyDataSetChanged();
	}
	public boolean canSelectMore() {
		// For example, a limit of 3 with three ids stored gives 3 < 3, false, so toggling an
		// unselected item does nothing and fires no callback.
		return selectedIds.size() < getMaxSelectionCount();

	}

	@SuppressLint("NotifyDataSetChanged")
	public void toggleSelection(int position) {
		ObraVexBaseBean item = items.get(position);
		if (isSelected(item.getId())) {
			selectedPosition = position;
			selectedIds.remove(item.getId());
			if (listener != null) {
				listener.onItemDeselected(position, item);
			}
			notifyDataSetChanged();
		} else if (canSelectMore()) {
			selectedPosition = position;
			selectedIds.add(item.getId());
			if (listener != null) {
				listener.onItemSelected(position, item);
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getItemType();
	}

	@NonNull
	@Override
	public SelectableClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Switches on the adapter's own viewType field, not the parameter, so every row of one
		// adapter uses the same layout; kinds other than 1 and 2 use the star layout.
		switch (this.viewType) {
			case 0: {

				ObraVexStarItemBinding binding = ObraVexStarItemBinding.inflate(ViewUtils2.inflater(parent), null, false);
				return new ObraVexEffectViewHolder(binding);

			}
			case 1: {
				ObraVexMovieItemBinding binding = ObraVexMovieItemBinding.inflate(ViewUtils2.inflater(parent), null, false);
				return new ObraVexMovieViewHolder(binding);
			}
			case 2: {
				ObraVexMusicItemBinding binding = ObraVexMusicItemBinding.inflate(ViewUtils2.inflater(parent), null, false);
				return new ObraVexMusicViewHolder(binding);
			}
			default: {
				ObraVexStarItemBinding binding = ObraVexStarItemBinding.inflate(ViewUtils2.inflater(parent), null, false);
				return new ObraVexEffectViewHolder(binding);
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull SelectableClipHolder holder, int position) {
		// holder.onDetached runs on every bind, ahead of onRecycled for the picker entry or bind
		// for normal rows.
		holder.onDetached();
		ObraVexBaseBean item = items.get(position);
		// Item type 1 is the "more" entry that opens the full picker
		if (item.getItemType() == 1) {
			holder.itemView.setOnClickListener((view -> {
				if (this.listener != null) {
					this.listener.onSelectMaskClicked(this.viewType);
				}
			}));
			holder.onRecycled();
		} else {
			holder.bind(this, position, item);
		}
	}
}
