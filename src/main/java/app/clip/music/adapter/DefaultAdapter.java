/*
 * Selection adapter of kind 0, which inflates the star item layout, allowing at most two selected
 * items.
 */
package app.clip.music.adapter;

public final class DefaultAdapter extends ObraVexSelectionAdapter {

	public DefaultAdapter(ObraVexSelectionAdapter.SelectionListener selectionListener) {
		super(0, selectionListener);
	}

    @Override
    public int getMaxSelectionCount() {
        return 2;
    }

}
