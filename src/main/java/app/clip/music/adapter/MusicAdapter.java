/*
 * Single-choice music list built on the shared selection adapter with kind 2 layouts. Tapping a
 * cover plays that track through musicPlayListener, while toggleSelection replaces rather than
 * adds to the current choice, so at most one id stays selected.
 */
package app.clip.music.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.fry.quick.bean.ObraVexBaseBean;
import com.iqiyi.fry.quick.bean.ObraVexMusicBean;

import app.clip.holder.SelectableClipHolder;

public final class MusicAdapter extends ObraVexSelectionAdapter {
	@NonNull
	public final kotlin.jvm.functions.Function2<ObraVexMusicBean, Integer, kotlin.Unit> musicPlayListener;
	public final @Nullable SelectionListener selectionListener;

	@SuppressWarnings("unchecked")
	public MusicAdapter(@Nullable SelectionListener listener, @NonNull kotlin.jvm.functions.Function2<? super ObraVexMusicBean, ? super Integer, kotlin.Unit> musicPlayListener) {
		super(2, listener);
		// Keeps its own reference to the same listener the base class holds, and toggleSelection
		// below uses this copy.
		this.selectionListener = listener;
		this.musicPlayListener = (kotlin.jvm.functions.Function2<ObraVexMusicBean, Integer, kotlin.Unit>) musicPlayListener;
	}

	@Override
	public void onBindViewHolder(@NonNull SelectableClipHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		View view1 = holder.getCoverImage();
		// Set after the base bind; the lambda uses the position captured at this bind.
		view1.setOnClickListener((View v) -> {
			// Assumes every item in this adapter is a ObraVexMusicBean, otherwise the cast throws.
			musicPlayListener.invoke((ObraVexMusicBean) items.get(position), position);
		});
	}

	/**
	 * Always true so the base limit check never blocks a tap; the one-item rule is kept by
	 * clearing selectedIds in toggleSelection instead.
	 */
	@Override
	public boolean canSelectMore() {
		return true;
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void toggleSelection(int position) {
		ObraVexBaseBean item = items.get(position);
		if (this.isSelected(item.getId())) {
			this.selectedPosition = position;
			this.selectedIds.remove(item.getId());
			if (this.selectionListener != null) {
				this.selectionListener.onItemDeselected(position, item);
			}
			notifyDataSetChanged();
		} else {
			// Single selection: report every previously selected item as deselected first
			if (this.selectedIds.size() > 0) {
				// Each previous id is matched against every row, so the listener hears one
				// deselect per matching item, with its current index, before the new selection is
				// reported.
				for (long id : this.selectedIds) {
					int index = 0;
					for (ObraVexBaseBean oldItem : this.items) {
						if (oldItem.getId() == id) {
							if (this.selectionListener != null) {
								this.selectionListener.onItemDeselected(index, oldItem);
							}
						}
						index++;
					}
				}
			}

			this.selectedIds.clear();
			this.selectedPosition = position;
			this.selectedIds.add(item.getId());
			if (this.selectionListener != null) {
				this.selectionListener.onItemSelected(position, item);
			}

			notifyDataSetChanged();
		}

	}

	@Override
	public int getMaxSelectionCount() {
		return 1;
	}
}
