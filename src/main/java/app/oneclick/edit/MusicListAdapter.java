/*
 * Displays a paged list of music items as MusicMaterialUploadView rows and lets callers refresh
 * parts of a row without a full rebind. A caller passes a Bundle of status keys to updateItem,
 * which goes through notifyItemChanged to the payload overload of onBindViewHolder. That overload
 * redraws only the parts named by the keys and reads the current state from the item. When no
 * payload is present it falls back to the full bindItem path. Clicks on a row reach the outside
 * through a listener built in onCreateViewHolder.
 */
package app.oneclick.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

import java.util.List;

import androidx.paging.PagedListAdapter;

import app.clip.widget.MusicMaterialUploadView;
import kotlin.jvm.internal.Intrinsics;

public final class MusicListAdapter extends PagedListAdapter<MusicMaterialVO, RecyclerView.ViewHolder> {

    /**
     * Receiver of row actions, which are reported with the item and its adapter position.
     */
    public MusicActionListener listener;

    public interface MusicActionListener {
        void onItemAdded(MusicMaterialVO musicMaterialVO, int position);

        void onItemChanged(MusicMaterialVO musicMaterialVO, int position);

        void onItemDownloaded(MusicMaterialVO musicMaterialVO, int position);

        void onItemRemoved(MusicMaterialVO musicMaterialVO, int position);

        void onItemSelected(MusicMaterialVO musicMaterialVO, int position);
    }

    /**
     * Holds the single row view; onCreateViewHolder creates only this holder type, so the casts in
     * the bind methods hold.
     */
    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        public final MusicMaterialUploadView musicView;

        public MusicViewHolder(MusicMaterialUploadView musicItemView) {
            super(musicItemView);
            Intrinsics.checkNotNullParameter(musicItemView, "musicView");
            this.musicView = musicItemView;
        }
    }

    public MusicListAdapter() {
        // DIFF_CALLBACK lets the paging adapter compare old and new pages and issue item-level
        // change notifications instead of full refreshes.
        super(MusicMaterialVO.DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only the keys of each Bundle are read, and the values shown come from the current item.
        // For example, a payload holding just "playingStatus" updates only the row's play state
        // and leaves the rest of the view as it was.
        if (!payloads.isEmpty()) {
            MusicMaterialVO item = getItem(position);
            // getItem returns null for a placeholder that is not loaded yet, and such rows get no
            // partial update.
            if (item != null) {
                for (Object payload : payloads) {
                // Every payload must be a Bundle, as updateItem sends; any other payload type
                // throws ClassCastException here.
                Bundle bundle = (Bundle) payload;
                for (String str : bundle.keySet()) {
                    if (str == null) {
                        continue;
                    }
                    // Keys other than the four handled below are ignored.
                    switch (str) {
                        case "playingStatus":
                            ((MusicViewHolder) holder).musicView.setPlaying(item.isPlaying);
                            break;
                        case "downloadedStatus":
                            // A finished download first resets the row to its idle look, and then
                            // the play and upload state are applied again.
                            if (item.isDownloaded) {
                                ((MusicViewHolder) holder).musicView.showIdleState();
                            }
                            ((MusicViewHolder) holder).musicView.setPlaying(item.isPlaying);
                            ((MusicViewHolder) holder).musicView.updateUploadState(item);
                            break;
                        case "downloadingStatus":
                            ((MusicViewHolder) holder).musicView.showDownloadingState();
                            break;
                        case "detectedStatus":
                            ((MusicViewHolder) holder).musicView.updateUploadState(item);
                            break;
                    }
                }
                }
            }
        } else {
            // No payload means a full rebind through the two-argument overload.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MusicMaterialVO item = getItem(position);
        // A null placeholder item is not bound, so the recycled view keeps whatever it last
        // showed.
        if (item != null) {
            ((MusicViewHolder) holder).musicView.bindItem(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        MusicMaterialUploadView musicItemView = new MusicMaterialUploadView(context);
        // A width of -1 is MATCH_PARENT; the height starts at the view's collapsed height.
        musicItemView.setLayoutParams(new RecyclerView.LayoutParams(-1, MusicMaterialUploadView.COLLAPSED_HEIGHT));
        MusicViewHolder holder = new MusicViewHolder(musicItemView);
        // The click listener keeps the holder so it can look up the row's adapter position at
        // click time rather than at creation.
        holder.musicView.setOnMusicItemClickListener(new app.oneclick.edit.MusicActionListener(holder, this));
        return holder;
    }

    /**
     * Rebinds the row at position with a change payload, so only the changed parts are redrawn.
     */
    public final void updateItem(int position, Bundle payload) {
        // Only the keys playingStatus, downloadedStatus, downloadingStatus and detectedStatus have
        // any effect, and RecyclerView may hand several payloads for one row to the bind method
        // together.
        notifyItemChanged(position, payload);
    }

    /**
     * Static access to the protected getItem, so code outside the adapter can fetch the item at a
     * position; it returns null for placeholders.
     */
    public static final MusicMaterialVO getItemAt(MusicListAdapter thiz, int position) {
        return thiz.getItem(position);
    }
}
