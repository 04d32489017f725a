/*
 * Binds cursor rows of media into grid cells: a Glide thumbnail, a duration label placed by
 * itemType, an imported flag when the picker is full, and selection markers driven by the
 * ItemSelector. Each bind recomputes the index label, template check image and mask from
 * isTemplete, isEditable, selectMode and the selector's answers. Each bind also installs a tap
 * handler that selects, marks or reports the item. The preview button gets a HintItemClickListener
 * throttled at 1000 ms, built from the holder, this adapter, the item and its cursor position.
 */
package app.mediapicker.select

import android.database.Cursor
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.editor.menu.BindingViewHolder
import app.mediapicker.BaseCursorAdapter
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.search.material.DataChangeEvent
import common.view.ViewUtils2
import app.ui.binding.SelectMediaItemBinding
import com.bumptech.glide.Glide
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus

/**
 * An itemType other than 4097 or 4098 leaves the duration views as inflated. A selectMode other
 * than 65538 takes the numbering branch.
 */
class MediaSelectCursorAdapter(
    internal val mediaPicker: ItemSelector,
    cursor: Cursor?,
    // 4097: duration shown at the bottom, 4098: duration shown at the top
    private val itemType: Int = 4097,
    // 65538: selection markers are never shown
    internal val selectMode: Int = 65537
) : BaseCursorAdapter(cursor) {

    /**
     * isTemplete switches cells to the check-image style with no index number. isEditable lets a
     * tap mark an item that the selector does not enable.
     */
    var isTemplete = false
    var isEditable = false
    /**
     * sourcePage and pageName only feed the tap pingback.
     */
    var sourcePage: String? = null
    var pageName = ""

    var selectListener: MediaSelectListener? = null

    /**
     * Non-video items get view type 1 and videos get 0. onCreateViewHolder ignores the type, so
     * both use the same layout.
     */
    override fun getItemViewType(position: Int, cursor: Cursor): Int {
        val item = Item.fromCursor(cursor)
        return if (!item.isVideo()) {
            1
        } else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The font is loaded from assets for every new holder and applied only to the index label,
        // which starts hidden.
        val typeface: Typeface =
            Typeface.createFromAsset(context.assets, "fonts/Futura-Medium-6.ttf")
        val pa = SelectMediaItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        pa.apply {
            selectedIndexTv.typeface = typeface
            selectedIndexTv.visibility = View.GONE
        }
        return BindingViewHolder(pa)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        cursor: Cursor
    ) {
        @Suppress("UNCHECKED_CAST")
        val holder = viewHolder as BindingViewHolder<SelectMediaItemBinding>
        val v = holder.binding
        val item = Item.fromCursor(cursor)
        // The position is read now because the cursor moves on with later binds; the tap pingback
        // and the preview listener use this captured value.
        val cursorIndex = cursor.position
        when (itemType) {
            4097 -> {
                v.durationTvTop.visibility = View.INVISIBLE
                v.videoName.visibility = View.GONE
                if (item.isVideo()) {
                    v.durationTv.visibility = View.VISIBLE
                    v.durationTv.text = item.getDurationText()
                } else {
                    v.durationTv.visibility = View.INVISIBLE
                }
            }
            4098 -> {
                v.durationTv.visibility = View.INVISIBLE
                v.durationTvTop.visibility = View.VISIBLE
                v.durationTvTop.text = item.getDurationText()
            }
        }

        // importedFlag is only shown when the picker is full. Otherwise it is hidden.
        if (mediaPicker.isFull()) {
            val imported = mediaPicker.isSelected(item)
            v.importedFlag.visibility = if (imported) View.VISIBLE else View.GONE
        } else {
            v.importedFlag.visibility = View.GONE
        }

        // The item is stored under two tag ids, and the tap handler reads it back from bind_item,
        // so a recycled cell acts on its latest bound item.
        holder.itemView.setTag(R.id.clound_view, item)

        holder.itemView.setTag(R.id.bind_item, item)
        // These marker defaults are replaced by the state block that runs after the tap handler is
        // set.
        if (isTemplete) {
            v.selectedIndexTv.visibility = View.GONE
            v.templeteSelectedImg.visibility = View.VISIBLE
        } else {
            v.templeteSelectedImg.visibility = View.GONE
            v.selectedIndexTv.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener { view ->
            if (v.selectedIndexTv.visibility == View.VISIBLE) {
                PingbackReporter.sendBlockShow(
                    rpage = pageName,
                    block = "list",
                    rseat = cursorIndex.toString(),
                    ce = "clipchoose",
                    stype = sourcePage,
                )
            }

            val itemInfo = view.getTag(R.id.bind_item) as Item

            // Branches are tried in order. An enabled item, or a selectable one in template mode,
            // is selected and its markers cleared. Otherwise editable mode marks it and posts
            // DataChangeEvent(0, 1). Otherwise a disabled item is marked according to template
            // mode and selectMode.
            if (mediaPicker.isEnabled(itemInfo) || (isTemplete && mediaPicker.canSelect(itemInfo))) {
                mediaPicker.select(itemInfo)
                v.templeteSelectedImg.visibility = View.GONE
                v.selectedIndexTv.visibility = View.GONE
                v.selectedIndexTv.text = ""
                v.mask.visibility = View.INVISIBLE
            } else if (isEditable) {
                mediaPicker.isDisabled(itemInfo)
                v.mask.visibility = View.VISIBLE
                v.templeteSelectedImg.visibility = View.VISIBLE
                v.selectedIndexTv.visibility = View.GONE
                EventBus.getDefault().post(DataChangeEvent(0, 1))
            } else if (mediaPicker.isDisabled(itemInfo)) {
                if (isTemplete) {
                    v.templeteSelectedImg.visibility = View.VISIBLE
                    v.mask.visibility = View.VISIBLE
                    EventBus.getDefault().post(DataChangeEvent(0, 1))
                } else {
                    if (selectMode == 65538) {
                        v.selectedIndexTv.visibility = View.GONE
                        v.templeteSelectedImg.visibility = View.GONE
                        v.mask.visibility = View.GONE
                    } else {
                        v.selectedIndexTv.visibility = View.VISIBLE
                        // The label is 1-based, so selector index 0 shows 1.
                        v.selectedIndexTv.text = (mediaPicker.indexOf(itemInfo) + 1).toString()
                        v.mask.visibility = View.VISIBLE
                    }
                }
            }
        }

        // This block sets the final marker state for the bind. In template mode, the check image
        // and mask show only for items that canSelect accepts.
        if (isTemplete) {
            if (mediaPicker.canSelect(item)) {
                v.templeteSelectedImg.visibility = View.VISIBLE
                v.mask.visibility = View.VISIBLE
            } else {
                v.templeteSelectedImg.visibility = View.GONE
                v.mask.visibility = View.GONE
            }
        } else {
            when (selectMode) {
                65538 -> {
                    v.selectedIndexTv.visibility = View.GONE
                    v.templeteSelectedImg.visibility = View.GONE
                    v.mask.visibility = View.GONE
                }
                else -> {
                    // A non-negative index means the item is selected, and -1 means it is not.
                    val index = mediaPicker.indexOf(item)

                    Log.d("MediaPickerSelect", "onBindViewHolder -> $index")
                    // Here isTemplete is already false, so this branch runs for editable mode:
                    // selected items get the check image and mask instead of a visible number.
                    if ((isTemplete || isEditable)) {
                        if (index > -1) {
                            v.templeteSelectedImg.visibility = View.VISIBLE
                            v.selectedIndexTv.visibility = View.GONE
                            v.selectedIndexTv.text = (index + 1).toString()
                            v.mask.visibility = View.VISIBLE
                        } else {
                            v.templeteSelectedImg.visibility = View.GONE
                            v.selectedIndexTv.visibility = View.GONE
                            v.selectedIndexTv.text = ""
                            v.mask.visibility = View.INVISIBLE
                        }
                    } else {
                        if (index > -1) {
                            v.templeteSelectedImg.visibility = View.GONE
                            v.selectedIndexTv.visibility = View.VISIBLE
                            v.selectedIndexTv.text = (index + 1).toString()
                            v.mask.visibility = View.VISIBLE
                        } else {
                            v.templeteSelectedImg.visibility = View.GONE
                            v.selectedIndexTv.visibility = View.GONE
                            v.selectedIndexTv.text = ""
                            v.mask.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        // Taps on the preview button are throttled at 1000 ms through ViewUtils2.
        ViewUtils2.setThrottleClickListener(
            v.previewBtn,
            1000L,
            HintItemClickListener(
                holder,
                this,
                item,
                cursorIndex
            )
        )


        // The same placeholder drawable is used while loading and on error.
        Glide.with(v.thumbnailIv)
            .load(item.uri)
            .placeholder(R.drawable.select_place_back)
            .error(R.drawable.select_place_back)
            .into(v.thumbnailIv)
    }

    /**
     * Callback for selection changes carrying the item, its position and the new selected flag;
     * the adapter keeps one in selectListener.
     */
    interface MediaSelectListener {
        fun onItemSelected(item: Item, position: Int, selected: Boolean)
    }
}
