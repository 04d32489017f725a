/*
 * Drives a RecyclerView list of MusicMaterialVO records for a subclass that must be
 * OneClickMusicListFragment2, since the class casts itself to reach that fragment's view model and
 * mCreationVM. Paged results from viewModel.musicResult are copied for the onListLoaded hook and
 * then submitted to the shared MusicListAdapter, which createAdapter wraps into the adapter set on
 * the list. Row actions reported through the adapter's listener go to overridable hooks or to the
 * mark methods, which flip one flag on the record and notify that single row with a change
 * payload.
 */
package app.oneclick.edit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.postDelayedOnMainThread
import app.feed.share.RecyclerViewFragment
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.jiandan.R
import androidx.paging.PagedList
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.SimpleItemAnimator
import common.view.ViewUtils2

abstract class BaseMusicFragment<VM : SelectionBaseFragment> : RecyclerViewFragment() {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoadMoreEnabled(false)
        setRefreshEnabled(true)
        // Reading adapter here triggers its lazy createAdapter call, so a subclass override of
        // createAdapter runs during onViewCreated.
        val adapter = this.adapter
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        val animator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
        // With change animations off, the single-row payload updates from the mark methods and
        // onItemChanged rebind in place instead of cross-fading.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        (this as OneClickMusicListFragment2).viewModel.musicResult.observe(viewLifecycleOwner) {
            // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and
            // resume for the next view.
            onDataChanged(it)
        }

        materialAdapter.listener = object : MusicListAdapter.MusicActionListener {
            override fun onItemSelected(record: MusicMaterialVO, position: Int) {
                onItemTapped(record, position)
            }

            override fun onItemRemoved(record: MusicMaterialVO, position: Int) {
                // Downloaded records toggle isPlaying: playing goes to markDeselected and not
                // playing to markSelected; records not yet downloaded go to markPlaying, which
                // sets isDownloading.
                if (record.isDownloaded) {
                    if(record.isPlaying) {
                        markDeselected(record, position)
                    } else {
                        markSelected(record, position)
                    }
                } else {
                    markPlaying(record, position)
                }
            }

            override fun onItemAdded(record: MusicMaterialVO, position: Int) {
                onItemClicked(record, position)
            }

            override fun onItemDownloaded(record: MusicMaterialVO, position: Int) {
                onItemLongClicked(record, position)
            }

            override fun onItemChanged(record: MusicMaterialVO, position: Int) {

                val v = (this@BaseMusicFragment as OneClickMusicListFragment2);
                // Only drops the choice while the selection is active, then clears it after a short delay
                if (v.mCreationVM.hasPendingSelection) {
                    record.isChosen = false;
                    // A null payload makes this a full rebind of the row on materialAdapter
                    // itself, unlike the mark methods, which notify the outer adapter.
                    v.materialAdapter.notifyItemRangeChanged(position, 1, null);
                    ViewUtils2.showToast(v, getString(R.string.cancel_item), 0);
                    postDelayedOnMainThread(300L) { ClearMusicSelectionAction(v).invoke() }
                }

            }
        }
    }

    private fun onDataChanged(data: PagedList<MusicMaterialVO>){
        // snapshot() gives a fixed copy of the items loaded so far, so onListLoaded sees the new
        // data before the adapter starts diffing it.
        val list = data.snapshot();
        onListLoaded(list);
        materialAdapter.submitList(data);
    }

    open fun onListLoaded(newList: List<MusicMaterialVO>) {
    }

    open fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = ConcatAdapter(materialAdapter)

    /**
     * Built once on first read; the default ConcatAdapter holds only materialAdapter, so its
     * positions match materialAdapter's.
     */
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> by lazy { createAdapter() }

    val materialAdapter by lazy { MusicListAdapter() }

    abstract fun onItemTapped(item: MusicMaterialVO, position: Int)

    open  fun onItemClicked(item: MusicMaterialVO, position: Int) {

    }

    open  fun onItemLongClicked(item: MusicMaterialVO, position: Int) {

    }

    /**
     * The payload built for item goes with a one-row change notice on the outer adapter, so
     * position must be a position in that adapter.
     */
    open  fun markPlaying(item: MusicMaterialVO, position: Int) {
        item.isDownloading = true
        var payload = MusicMaterialVO.Companion.`buildChangePayload$default`(MusicMaterialVO.COMPANION, item, false, 2)
        adapter.notifyItemRangeChanged(position, 1, payload);
    }

    open  fun markSelected(item: MusicMaterialVO, position: Int) {
        item.isPlaying = true
        var payload = MusicMaterialVO.Companion.`buildChangePayload$default`(MusicMaterialVO.COMPANION, item, false, 2)
        adapter.notifyItemRangeChanged(position, 1, payload);
    }

    open  fun markDeselected(item: MusicMaterialVO, position: Int) {
        item.isPlaying = false
        var payload = MusicMaterialVO.Companion.`buildChangePayload$default`(MusicMaterialVO.COMPANION, item, false, 2)
        adapter.notifyItemRangeChanged(position, 1, payload);

    }
}
