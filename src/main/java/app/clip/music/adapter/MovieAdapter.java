/*
 * Selection adapter of kind 1, inflating the movie item layout, with at most three items selected
 * at once.
 */
package app.clip.music.adapter;

import androidx.annotation.Nullable;

public final class MovieAdapter extends ObraVexSelectionAdapter {

	public MovieAdapter(@Nullable SelectionListener selectionListener) {
		super(1, selectionListener);
	}

	@Override
	public int getMaxSelectionCount() {
		return 3;
	}
}
