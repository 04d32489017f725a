/*
 * Shows the chosen clips as a horizontal list of thumbnails, each with a duration and a progress
 * mask, plus an import button. addItem, removeItem and each item's close button change the items
 * by submitting new lists to the ListAdapter. Progress is the exception: updateProgress changes it
 * in place and rebinds the row. A data observer on the adapter turns the button on or off, updates
 * the count label, passes the current list to the SelectionListener and scrolls to newly inserted
 * items. Pressing import splits the list by whether each clip has a local path and hands both
 * parts to the ImportListener.
 */
package com.iqiyi.fry.quick.advance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.clip.widget.SnapSmoothScroller
import app.editor.TimeFormatter
import app.editor.menu.DebouncedDataObserver
import app.helper.loadImageUrl
import app.ui.binding.MaskImageBinding
import app.ui.binding.SelectionDockBinding
import app.android.layoutInflater
import app.ui.view.resetCount
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R

class JDOKSelectionDockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Equality covers all four fields, including the mutable progress. extra is the caller's
     * object, which import and progress updates match against.
     */
    data class SelectionItem<T>(
        val imageUrl: String,
        val duration: Int,
        val extra: T,
        var progress: Int = 100
    ) {
        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectionItem<*>>() {
                // Identity is whole-item equality, so DiffUtil treats two items with the same
                // fields as one item. The contents check then compares only image URLs.
                override fun areItemsTheSame(
                    oldItem: SelectionItem<*>,
                    newItem: SelectionItem<*>
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: SelectionItem<*>,
                    newItem: SelectionItem<*>
                ): Boolean {
                    return oldItem.imageUrl == newItem.imageUrl
                }

            }
        }
    }

    interface SelectionListener {
        fun onItemsChanged(items: List<SelectionItem<*>>)
        fun onItemRemoved(item: SelectionItem<*>)
    }

    interface ImportListener {
        fun onImportClick(withoutPath: List<SelectionItem<*>>, withPath: List<SelectionItem<*>>)
    }

    class SelectionViewHolder(val binding: MaskImageBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val binding = SelectionDockBinding.inflate(layoutInflater, this)

    private val adapter = object :
        ListAdapter<SelectionItem<*>, RecyclerView.ViewHolder>(SelectionItem.DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = parent.layoutInflater
            val view = inflater.inflate(R.layout.layout_dock_selection_item, parent, false)
            val binding = MaskImageBinding.bind(view)
            return SelectionViewHolder(binding).apply {
                binding.closeBtn.setOnClickListener { view ->
                    onRemoveClicked(this, view)
                }
            }
        }

        private fun onRemoveClicked(holder: SelectionViewHolder, view: View) {
            // The list is copied because ListAdapter's currentList cannot be modified. A holder
            // already being removed has no position (-1) and removes nothing.
            val item = currentList.getOrNull(holder.adapterPosition) ?: return
            val newList = ArrayList(currentList)
            newList.remove(item)
            this@JDOKSelectionDockView.selectionListener?.onItemRemoved(item)
            submitList(newList)
        }

        /**
         * Each row shows the thumbnail, the formatted duration and the mask. Progress 100 is the
         * default and hides the mask, so a new item shows no mask until updateProgress lowers it.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            (holder as SelectionViewHolder).run {
                binding.thumbnailIv.loadImageUrl(item.imageUrl)
                binding.duration.text = TimeFormatter.formatDurationMs(item.duration)
                binding.progressMask.setProgress(item.progress)
                binding.progressMask.visibility =
                    if (item.progress == 100) View.GONE else View.VISIBLE
            }
        }
    }

    init {
        binding.selectionList.adapter = adapter
        binding.selectionList.itemAnimator as DefaultItemAnimator
        // onUpdate reads the adapter's item count and current list at the time it runs, not at the
        // time of the change.
        adapter.registerAdapterDataObserver(object : DebouncedDataObserver(true, 500L, 3) {
            override fun onUpdate() {
                // With no items the import button is disabled and the count label is reset, so
                // import cannot be pressed on an empty dock.
                if (adapter.itemCount > 0) {
                    binding.importButton.isEnabled = true
                    binding.importCount.text = "已选%d".format(adapter.itemCount)
                } else {
                    binding.importButton.isEnabled = false
                    binding.importCount.resetCount()
                }

                selectionListener?.onItemsChanged(adapter.currentList)
            }

            // An insert schedules the same update as other changes, then smooth-scrolls so the
            // first inserted item comes into view.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                this.scheduleUpdate()
                // Scroll to the newly inserted items
                val scroller = SnapSmoothScroller(context)
                scroller.speedFactor = 5
                val layoutManager = binding.selectionList.layoutManager
                scroller.targetPosition = positionStart
                layoutManager?.startSmoothScroll(scroller)
            }
        })

        binding.importButton.setOnClickListener(this::onImportClicked)
    }

    private fun onImportClicked(view: View) {
        // Split the selection by whether the clip already has a local path
        val items = adapter.currentList.groupBy {
            val entity = it.extra
            if (entity is VideoClipVO) {
                entity.localPath != null
            } else {
                false
            }
        }
        importListener?.onImportClick(items[false] ?: emptyList(), items[true] ?: emptyList())
    }

    /**
     * Both listeners are optional, and calls to them are skipped while they are unset.
     */
    private var importListener: ImportListener? = null
    private var selectionListener: SelectionListener? = null

    fun setOnImportClickListener(listener: ImportListener) {
        importListener = listener
    }

    fun setOnSelectionChangedListener(listener: SelectionListener) {
        selectionListener = listener
    }

    /** Appends an item at the end of the dock. */
    fun addItem(item: SelectionItem<*>) {
        // Builds a new list, so the diff reports one insertion at the end and the observer scrolls
        // to it.
        adapter.submitList(adapter.currentList + item)
    }

    /** Drops every item the predicate matches. */
    fun removeItem(predicate: (SelectionItem<*>) -> Boolean) {
        // Unlike the close button, this path does not call onItemRemoved; only the adapter's
        // change handling sees the removal.
        adapter.submitList(adapter.currentList.filterNot(predicate))
    }

    /** Shows the download progress on the items holding this entity; 100 hides the mask. */
    fun updateProgress(extra: Any, progress: Int) {
        // Every item whose extra equals the argument is updated. The item is changed in place, so
        // a list diff would not see the change; notifyItemChanged makes the row rebind and show
        // the new value.
        adapter.currentList.forEachIndexed { index, item ->
            if (item.extra == extra) {
                item.progress = progress
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun setSource(source: Int) {
        // Source 1 uses the import string resource, and 2 or 3 a literal label. Any other value
        // leaves the button text unchanged.
        when (source) {
            1 -> {
                binding.importButton.setText(R.string.action_import)
            }
            2, 3 -> {
                binding.importButton.text = "+待选"
            }
        }
    }
}
