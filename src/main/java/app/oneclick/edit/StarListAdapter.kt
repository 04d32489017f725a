/*
 * Binds star rows showing an avatar, a name and a group heading, and reports each avatar click
 * before passing the star to the supplied callback. Edit mode and each star's selected flag decide
 * the mask, the text colour and the ring. selectAt flips that flag and rebinds the row.
 */
package app.oneclick.edit

import android.graphics.Color
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.PingbackReporter
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.StarGroupItemBinding
import app.android.throttleClick
import app.android.inflaterOf
import com.bumptech.glide.Glide
import com.iqiyi.fry.repository.dorvavik.vo.Star

class StarListAdapter(@JvmField val onStarClick: (Star) -> Unit) :
    BaseListAdapter<Star, BindingViewHolder<StarGroupItemBinding>>() {

    /**
     * A plain field with no setter logic, so changing it does not redraw the rows that are already
     * bound.
     */
    @JvmField
    var isEditMode = false
    override fun onBindViewHolder(
        holder: BindingViewHolder<StarGroupItemBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val star = items[position]
        // A null slot still takes a row but hides it.
        if (star == null) {
            holder.itemView.isVisible = false
        } else {
            holder.itemView.isVisible = true
            // Only the first star of a group shows the group name above itself.
            if (star.isGroupFirst) {
                binding.paddingText.isVisible = true
                binding.paddingText.text = star.groupName
            } else {
                binding.paddingText.isGone = true
            }
            Glide.with(binding.starAvatarIv)
                .load(star.picture)
                .centerCrop()
                .into(binding.starAvatarIv)
            binding.starNameTv.text = star.starName
            // The listener is replaced on every bind and uses the position and star from that bind
            // in the click report.
            binding.starAvatarIv.throttleClick {
                PingbackReporter.sendActionClick(
                    "stars",
                    "list",
                    position.toString(),
                    star.starId.toString()
                )
                this@StarListAdapter.onStarClick(star)
            }
            // Outside edit mode every row looks normal. In edit mode, unselected stars get the
            // mask and a dimmed text colour.
            if (!isEditMode) {
                binding.mask.isVisible = false
                binding.starNameTv.setTextColor(Color.WHITE)
            } else {
                if (star.selected) {
                    binding.mask.isVisible = false
                    binding.starNameTv.setTextColor(Color.WHITE)
                } else {
                    binding.mask.isVisible = true
                    binding.starNameTv.setTextColor(0x26FFFFFF.toInt())
                }
            }
            // The ring follows the selected flag even outside edit mode.
            binding.selectedRing.isVisible = star.selected
        }
    }

    /** Toggles the star at position in or out of the pick and redraws its row. */
    fun selectAt(position: Int) {
        // A null slot is ignored and nothing is redrawn.
        val star = items[position] ?: return
        star.selected = !star.selected
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<StarGroupItemBinding> {
        return BindingViewHolder(
            StarGroupItemBinding.inflate(
                parent.inflaterOf(),
                parent,
                false
            )
        )
    }
}
