/*
 * Shows stars under group headers and tracks which are selected by star id in selectedIds, not
 * only through the Star objects. Each bind copies membership in selectedIds into item.selected,
 * then draws the header, avatar, name and selection look from that flag. A tap goes to onStarClick
 * when one is given; otherwise it toggles the id here and redraws that row. selectable decides
 * whether unselected rows are drawn dimmed.
 */
package app.clip.music.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.inflater
import app.android.throttleClick
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.ItemStarsHasGroupBinding
import com.bumptech.glide.Glide
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R

class StarSelectAdapter(
    private val showSelectState: Boolean = true,
    val onStarClick: ((Star) -> Unit)? = null
) : BaseListAdapter<Star, RecyclerView.ViewHolder>() {

    /**
     * Public and exposed as a plain Java field, so callers can read or change the selection;
     * outside changes appear only after a redraw.
     */
    @JvmField
    val selectedIds = ArrayList<Long>()
    var selectable = false //是否可选择

    /**
     * Replaces the whole selection with the ids of the given stars and redraws every row; an empty
     * list clears the selection.
     */
    fun updateSelection(list: List<Star>) {
        selectedIds.clear()
        list.forEach {
            selectedIds.add(it.starId)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<ItemStarsHasGroupBinding>).viewBinding.run {
            val item = items[position]

            // A null entry keeps its position in the list but its row is hidden.
            if (item == null) {
                holder.itemView.visibility = View.GONE
            } else {
                // Recomputed on every bind so a Star never keeps a stale flag; selectedIds always
                // decides over whatever was set before.
                item.selected = selectedIds.contains(item.starId)

                if (showSelectState) {
                    selectState.visibility = View.VISIBLE
                } else {
                    selectState.visibility = View.GONE
                }
                holder.itemView.visibility = View.VISIBLE

                if (item.isGroupFirst) {
                    paddingText.visibility = View.VISIBLE
                    paddingText.text = item.groupName
                } else {
                    paddingText.visibility = View.GONE
                }

                Glide.with(starAvatarIv).load(item.picture).circleCrop().into(starAvatarIv)

                nameText.text = item.starName

                // The tap reports the bind-time position and the star id before either handing the
                // star out or toggling it.
                starAvatarIv.throttleClick {
                    PingbackReporter.sendActionClick(
                        "stars",
                        "list", position.toString(),
                        item.starId.toString()
                    )
                    if (onStarClick != null) {
                        onStarClick.invoke(item) //交给外部处理
                    } else {
                        // Without onStarClick the tap toggles locally; the contains checks stop
                        // these taps from adding a duplicate id and skip removing an absent one.
                        item.selected = !item.selected
                        if (item.selected) {
                            if (!selectedIds.contains(item.starId)) {
                                selectedIds.add(item.starId)
                            }
                        } else {
                            if (selectedIds.contains(item.starId)) {
                                selectedIds.remove(item.starId)
                            }
                        }
                        notifyItemChanged(position)
                    }
                }

                // With selectable false every row is drawn bright whatever its state. With it
                // true, unselected rows get 0.28 alpha on the select icon, the mask and a name in
                // white at 0x26 alpha.
                if (!selectable) {
                    selectState.alpha = 1.0f
                    mask.visibility = View.GONE
                    nameText.setTextColor(0xFFffffff.toInt())
                } else {
                    if (item.selected) {
                        selectState.alpha = 1.0f
                        mask.visibility = View.GONE
                        nameText.setTextColor(0xFFffffff.toInt())
                    } else {
                        selectState.alpha = 0.28f
                        mask.visibility = View.VISIBLE
                        nameText.setTextColor(0x26ffffff.toInt())
                    }
                }

                // The select icon's drawable follows item.selected even when selectable is false.
                selectState.setBackgroundResource(
                    if (item.selected) {
                        R.drawable.oncevideo_btn_select
                    } else {
                        R.drawable.oncevideo_btn_unselect
                    }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStarsHasGroupBinding.inflate(parent.inflater, parent, false)
        return BindingViewHolder(binding)
    }
}
