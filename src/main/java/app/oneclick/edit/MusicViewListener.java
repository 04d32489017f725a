/*
 * Turns clicks inside a music row view into calls on the row listener, passing the item and its
 * current adapter position. Each handler follows the same pattern. It reads the holder's adapter
 * position and stops if that is -1 (RecyclerView.NO_POSITION, for example while the row is being
 * removed). It then fetches the item through MusicAdapter.getItemAt, skips null placeholder items,
 * and calls the listener only when one is set.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import app.clip.widget.MusicMaterialUploadView;

public final class MusicViewListener implements MusicMaterialUploadView.OnMusicItemClickListener {
    /**
     * Kept so the position is read when a click happens, not when the listener was created.
     */
    public final MusicAdapter.MusicViewHolder holder;
    public final MusicAdapter adapter;

    public MusicViewListener(MusicAdapter.MusicViewHolder holder, MusicAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChooseClick() {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        // A null result is a paging placeholder that has not loaded, and the click is then
        // dropped.
        MusicMaterialVO musicMaterialVO = MusicAdapter.getItemAt(adapter, position);
        if (musicMaterialVO != null) {
            int position2 = holder.getAdapterPosition();
            // itemListener may be unset, in which case nothing is reported.
            MusicListAdapter.MusicActionListener listener = adapter.itemListener;
            if (listener != null) {
                listener.onItemChanged(musicMaterialVO, position2);
            }
        }
    }

    @Override
    public void onChosenClick() {

    }

    @Override
    public void onRetryClick() {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicAdapter.getItemAt(adapter, position);
        if (musicMaterialVO != null) {
            int position2 = holder.getAdapterPosition();
            MusicListAdapter.MusicActionListener listener = adapter.itemListener;
            if (listener != null) {
                listener.onItemDownloaded(musicMaterialVO, position2);
            }
        }
    }

    @Override
    public void onPlayClick() {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicAdapter.getItemAt(adapter, position);
        if (musicMaterialVO != null) {
            int position2 = holder.getAdapterPosition();
            MusicListAdapter.MusicActionListener listener = adapter.itemListener;
            if (listener != null) {
                listener.onItemRemoved(musicMaterialVO, position2);
            }
        }
    }

    @Override
    public void onItemLongClick() {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicAdapter.getItemAt(adapter, position);
        if (musicMaterialVO != null) {
            int position2 = holder.getAdapterPosition();
            MusicListAdapter.MusicActionListener listener = adapter.itemListener;
            if (listener != null) {
                listener.onItemAdded(musicMaterialVO, position2);
            }
        }
    }

}
