/*
 * Drives a RecyclerView of canvas backgrounds: position 0 holds a locally picked material, or an
 * add button when there is none, and canvas videos loaded page by page follow it. Selection rests
 * on two pieces of state: selectedPosition and the selectedVideos list. A canvas counts as
 * selected only once its video is in selectedVideos; until then its row shows the download mask
 * and progress. Bind writes the position and item into view tags, and the click handlers read them
 * back. Every change calls notifyDataSetChanged, so the whole list rebinds each time.
 */
package app.edit.panel

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.android.loadImageResource
import app.helper.loadImageUrl
import app.ui.binding.FrameDualImageBinding
import app.ui.binding.ProgressBinding
import common.view.ViewUtils2
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.ui.widget.JDProgressView
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.shortvideo.entity.MusesShortVideo

/**
 * 画布背景列表适配器
 */
class CanvasBackgroundAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Resource id kept by setLabel and applied again to each new page, so a label set before its
	 * page loads still takes effect.
	 */
	var name: String? = null
	/**
	 * Index 0 is always the local entry; canvas entries start at 1.
	 */
	val items = ArrayList<JDBackItem>()
	var listener: SelectionListener? = null
	/**
	 * -1 means nothing is selected, 0 means the local entry and 1 or more means a canvas entry.
	 */
	var selectedPosition = -1
	// 存放已选中的（下载下来的）视频背景
	val selectedVideos: MutableList<MusesShortVideo> = arrayListOf()

    /**
     * Only adds: passing false removes nothing, but drops the selection if it is this canvas, so
     * its download progress hides. Adding the same video twice keeps both entries.
     */
    fun selectVideo(canvas: MusesShortVideo, selected: Boolean) {
        if (selected) {
            selectedVideos.add(canvas)
        } else if (selectedPosition > 0 && items.getOrNull(selectedPosition)?.musesShortVideo == canvas) {
            selectedPosition = -1
        }
        // update ui
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    init {
        // Position 0 is the local entry; with no item it is the "add local material" button.
        items.add(JDBackItem())
    }

    /** Puts a page of canvas videos after the local entry; reset drops the ones shown before. */
    fun setCanvasList(list: Iterable<MusesShortVideo>, reset: Boolean) {
        if (reset) {
            items.subList(1, items.size).clear()
        }
        list.forEach { items.add(JDBackItem(1, null, it, 0)) }
        name?.let { selectByResId(it) }
        notifyDataSetChanged()
    }

    /** Shows the picked local material in the local entry and selects it. */
    fun setLocalItem(item: Item) {
        items[0].item = item
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /** Marks the canvas with this resource id as the one in use, now or once its page arrives. */
    fun setLabel(resId: String) {
        name = resId
        selectByResId(resId)
        notifyDataSetChanged()
    }

    /**
     * indexOfFirst gives -1 when nothing matches, so the > 0 test skips both that case and the
     * local entry. A matched video is put in selectedVideos at most once, so it counts as selected
     * without a new download.
     */
    private fun selectByResId(resId: String) {
        val position = items.indexOfFirst { it.musesShortVideo?.resId?.toString() == resId }
        if (position > 0) {
            selectedPosition = position
            items[position].musesShortVideo?.let { if (!selectedVideos.contains(it)) selectedVideos.add(it) }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Returns the local entry at 0 even when it holds no material. For a canvas entry, e.g.
     * selectedPosition 3 with its video not yet in selectedVideos, it returns null until
     * selectVideo(video, true) adds it.
     */
    fun getSelectedItem(): JDBackItem? {
        return when (selectedPosition) {
            0 -> items[selectedPosition]
            in 1..items.lastIndex -> {
                if (selectedVideos.contains(items[selectedPosition].musesShortVideo)) {
                    items[selectedPosition]
                } else null
            }
            else -> null
        }
    }

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is LocalItemHolder) {
			val item = items[position].item
			with(holder.itemView) {
				// The local entry gets a 15dp start margin and canvas rows get none; both are set
				// on every bind because recycled views keep their old params.
				val lp = layoutParams as? RecyclerView.LayoutParams
				lp?.run {
					setMargins(dipToPx(15), 0, 0, 0)
					layoutParams = this
				}
				// The click handlers read these tags, not a captured position, so a recycled
				// holder reports what it currently shows.
				setTag(R.id.bind_position, position)
				setTag(R.id.bind_item, item)
			}

			// A null tag here makes onLocalItemClick treat the tap as "add local material".
			if (item == null) {
				holder.binding.imageView2.loadImageResource(R.drawable.editor_add_material)
				holder.binding.imageView2.setBackgroundColor(Color.parseColor("#323334"))
				holder.binding.divider.visibility = View.GONE
				holder.binding.imageView.visibility = View.GONE
            } else {
                // 本地资源显示删除按钮
                holder.binding.imageView2.loadImageUrl(item.uri)
                holder.binding.imageView2.background = null
                holder.binding.imageView.visibility = View.VISIBLE
                holder.binding.divider.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
                // 点击事件放到 closeIv 上
                ViewUtils2.setThrottledClickListener(holder.binding.imageView, 0L, CanvasItemClickListener(this, holder, position))
            }
        }

		if (holder is CanvasItemHolder) {
			// A canvas row without a video is left as last bound.
			val item: MusesShortVideo = items[position].musesShortVideo ?: return
			with(holder.itemView) {
				val lp = layoutParams as? RecyclerView.LayoutParams
				lp?.run {
					setMargins(0, 0, 0, 0)
					layoutParams = this
				}
				setTag(R.id.bind_position, position)
				setTag(R.id.bind_item, item)
			}

			holder.binding.leftImage.loadImageUrl(item.coverUrl)
			val saved = selectedVideos.contains(item)
			// The shadow needs both the selection and a saved video, matching the rule in
			// getSelectedItem.
			holder.binding.shadowView.visibility = if (position == selectedPosition && saved) View.VISIBLE else View.GONE
			holder.binding.rightImage.visibility = if (saved) View.GONE else View.VISIBLE
			// Each rebind, except of the selected canvas still downloading, resets the download
			// mask and progress, so recycled views never keep another item's download state.
			if (position != selectedPosition || saved) {
				holder.binding.contentFrame.visibility = View.GONE
				holder.binding.progressView.stop()
			}
		}
	}

	/**
	 * View type 0 gets the local layout; every other type gets the canvas layout. Click listeners
	 * are attached once per holder and find their item through the tags.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
		// 类型 0 为本地资源
		0 -> LocalItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bg_local, parent, false)).apply {
			itemView.setOnClickListener {
				onLocalItemClick(it)
			}
		}
		else -> CanvasItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bg_canvas, parent, false)).apply {
			itemView.setOnClickListener {
				onCanvasItemClick(this, it)
			}
		}
	}

	inner class LocalItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * The views are looked up once, on first access. A missing id throws, and the root must be
		 * a FrameLayout or the cast fails.
		 */
		val binding by lazy {
			val canvasCloseloadIv = itemView.findViewById<ImageView>(R.id.canvasCloseloadIv)
				?: throw NullPointerException("Missing required view with ID: canvasCloseloadIv")
			val canvasCover = itemView.findViewById<ImageView>(R.id.canvasCover)
				?: throw NullPointerException("Missing required view with ID: canvasCover")
			val canvasSelectedMask = itemView.findViewById<View>(R.id.canvasSelectedMask)
				?: throw NullPointerException("Missing required view with ID: canvasSelectedMask")
			FrameDualImageBinding(itemView as FrameLayout, canvasCloseloadIv, canvasCover, canvasSelectedMask)
		}
	}

	private fun onLocalItemClick(view: View) {
		val item = view.getTag(R.id.bind_item)
		if (item == null) {
			listener?.onAddLocalClick()
		} else {
			// A non-null tag comes from the non-null branch of bind, which stores an Item.
			val binder = item as Item
			val position = view.getTag(R.id.bind_position) as Int
			selectedPosition = position
			listener?.onLocalItemSelected(binder, view, position)
			notifyDataSetChanged()
		}
	}

	inner class CanvasItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val binding by lazy {
			val canvasCover = itemView.findViewById<ImageView>(R.id.canvasCover)
				?: throw NullPointerException("Missing required view with ID: canvasCover")
			val canvasDownloadIv = itemView.findViewById<ImageView>(R.id.canvasDownloadIv)
				?: throw NullPointerException("Missing required view with ID: canvasDownloadIv")
			val canvasDownloadMask = itemView.findViewById<FrameLayout>(R.id.canvasDownloadMask)
				?: throw NullPointerException("Missing required view with ID: canvasDownloadMask")
			val canvasDownloadProgress = itemView.findViewById<JDProgressView>(R.id.canvasDownloadProgress)
				?: throw NullPointerException("Missing required view with ID: canvasDownloadProgress")
			val canvasSelectedMask = itemView.findViewById<View>(R.id.canvasSelectedMask)
				?: throw NullPointerException("Missing required view with ID: canvasSelectedMask")
			ProgressBinding(
				itemView as FrameLayout,
				canvasCover,
				canvasDownloadIv,
				canvasDownloadMask,
				canvasDownloadProgress,
				canvasSelectedMask
			)
		}
	}

	/**
	 * Progress and mask are started on the clicked holder at once. The rebind then keeps them
	 * while the video is unsaved, since position equals selectedPosition, but hides them again if
	 * it is already in selectedVideos.
	 */
	private fun onCanvasItemClick(holder: CanvasItemHolder, view: View) {
		val item = view.getTag(R.id.bind_item) as MusesShortVideo
		val position = view.getTag(R.id.bind_position) as Int
		selectedPosition = position
		holder.binding.progressView.start()
		holder.binding.contentFrame.visibility = View.VISIBLE
		listener?.onCanvasItemSelected(item, view, position)
		notifyDataSetChanged()
	}

	/**
	 * Callbacks for taps on entries; positions passed are adapter positions.
	 */
	interface SelectionListener {
		fun onNoneClick()
		fun onLocalItemSelected(binder: Item?, view: View, position: Int)
		fun onCanvasItemSelected(item: MusesShortVideo, view: View, position: Int)
		fun onAddLocalClick()
	}

}
