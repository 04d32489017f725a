package app.oneclick.edit;

import app.clip.widget.MusicMaterialUploadView;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

/**
 * Sends each music-item action to the adapter's listener together with the item and its
 * adapter position. Play is reported as onItemRemoved, long click as onItemAdded, choose as onItemSelected, retry as
 * onItemDownloaded and chosen click as onItemChanged.
 */
public final class MusicActionListener implements MusicMaterialUploadView.OnMusicItemClickListener {
    public final MusicListAdapter.MusicViewHolder holder;
    public final MusicListAdapter adapter;

    public MusicActionListener(MusicListAdapter.MusicViewHolder musicViewHolder, MusicListAdapter musicListAdapter) {
        this.holder = musicViewHolder;
        this.adapter = musicListAdapter;
    }

    @Override
    public void onChooseClick() {
        // Every handler here returns silently when the adapter position is -1, when getItemAt finds no item, or
        // when no listener is set.
        if (this.holder.getAdapterPosition() == -1) {
            return;
        }
        // A null item, for example one removed since the holder was bound, ends the call with no
        // callback.
        MusicMaterialVO musicMaterialVO = MusicListAdapter.getItemAt(this.adapter,
            this.holder.getAdapterPosition());
        if (musicMaterialVO == null) {
            return;
        }
        MusicListAdapter.MusicActionListener listener = this.adapter.listener;
        final MusicMaterialVO vo = musicMaterialVO;
        if (listener == null) {
            return;
        }
        // The position is read again for the callback, so the index passed is the one current at this
        // moment.
        listener.onItemSelected(vo, this.holder.getAdapterPosition());
    }

    @Override
    public void onRetryClick() {
        if (this.holder.getAdapterPosition() == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicListAdapter.getItemAt(this.adapter,
            this.holder.getAdapterPosition());
        if (musicMaterialVO == null) {
            return;
        }
        MusicListAdapter.MusicActionListener listener = this.adapter.listener;
        final MusicMaterialVO vo = musicMaterialVO;
        if (listener == null) {
            return;
        }
        listener.onItemDownloaded(vo, this.holder.getAdapterPosition());
    }

    /**
     * Play clicks go to onItemRemoved, not to a play callback.
     */
    @Override
    public void onPlayClick() {
        if (this.holder.getAdapterPosition() == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicListAdapter.getItemAt(this.adapter,
            this.holder.getAdapterPosition());
        if (musicMaterialVO == null) {
            return;
        }
        MusicListAdapter.MusicActionListener listener = this.adapter.listener;
        final MusicMaterialVO vo = musicMaterialVO;
        if (listener == null) {
            return;
        }
        listener.onItemRemoved(vo, this.holder.getAdapterPosition());
    }

    /**
     * Long clicks go to onItemAdded.
     */
    @Override
    public void onItemLongClick() {
        if (this.holder.getAdapterPosition() == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicListAdapter.getItemAt(this.adapter,
            this.holder.getAdapterPosition());
        if (musicMaterialVO == null) {
            return;
        }
        MusicListAdapter.MusicActionListener listener = this.adapter.listener;
        final MusicMaterialVO vo = musicMaterialVO;
        if (listener == null) {
            return;
        }
        listener.onItemAdded(vo, this.holder.getAdapterPosition());
    }

    /**
     * Clicks on an already chosen item go to onItemChanged.
     */
    @Override
    public void onChosenClick() {
        if (this.holder.getAdapterPosition() == -1) {
            return;
        }
        MusicMaterialVO musicMaterialVO = MusicListAdapter.getItemAt(this.adapter,
            this.holder.getAdapterPosition());
        if (musicMaterialVO == null) {
            return;
        }
        MusicListAdapter.MusicActionListener listener = this.adapter.listener;
        final MusicMaterialVO vo = musicMaterialVO;
        if (listener == null) {
            return;
        }
        listener.onItemChanged(vo, this.holder.getAdapterPosition());
    }
}
