/*
 * Lists edit clips as tiles with a left gap button, a cover image and, on the final tile, a
 * trailing add button, and tracks which gap between clips is selected. A tap reads the tile's
 * position from a view tag set during binding. It stores the chosen gap in selectedPosition, which
 * rebinds every tile, and then reports it through onPositionChanged.
 */
package app.edit.frame

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.edit.effect.EditBindingClipModel
import app.editor.menu.BindingViewHolder
import app.ui.binding.ImageTripleBinding
import com.bumptech.glide.Glide
import com.iqiyi.jiandan.R
import app.android.layoutInflater

class FrameAddAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gap index: k means the gap after item k, so -1 is before the first item and frames.size - 1
     * is after the last. The start value -2 matches no gap, so nothing is highlighted at first.
     * Each change rebinds all tiles, so the old and new highlights both update.
     */
    var selectedPosition = -2
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Called after each tap, even when the selected gap did not change.
     */
    var onPositionChanged: ((Int) -> Unit)? = null
    /**
     * Replacing or mutating this list does not notify the adapter by itself.
     */
    var frames = mutableListOf<EditBindingClipModel>()

    // The left button selects the gap before this item
    private fun onLeftAddClicked(frameItem: ImageTripleBinding, v: View) {
        // Listeners are attached once per holder, so the position comes from the tag refreshed on
        // every bind and not from creation time.
        val index = frameItem.rootView.getTag(R.id.bind_position) as Int
        selectedPosition = index - 1
        onPositionChanged?.invoke(selectedPosition)
    }

    /**
     * The trailing button on item i selects the gap after it, e.g. index 4 gives 4.
     */
    private fun onRightAddClicked(frameItem: ImageTripleBinding, v: View) {
        val index = frameItem.rootView.getTag(R.id.bind_position) as Int
        selectedPosition = index
        onPositionChanged?.invoke(selectedPosition)
    }

    override fun getItemCount(): Int {
        return frames.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder<ImageTripleBinding>
        // Read back by both click handlers to learn which tile was tapped.
        holder.itemView.setTag(R.id.bind_position, position)
        val binding = viewHolder.binding

        // The trailing add button is shown only on the last item, unless it is the black end clip
        binding.centerImage.visibility =
            if (frames[position].clip.originalVideoClip.file.contains("JD_VIDEO_END_BLACK_CLIP.jpg") || position != itemCount - 1)
                View.GONE else View.VISIBLE
        val ie = frames[position]
        Glide.with(holder.itemView).load(ie.coverIcon).into(binding.rightImage)

        // True when the gap before this tile holds a transition, judged from the previous clip.
        // The first tile has no previous clip, so its gap never counts as one.
        val isTransition =
            position in 1 until itemCount
                    && frames[position - 1].clip.transition.source != 0

        if (isTransition) {
            // The left button owns gap position - 1, e.g. tile 3 is highlighted when
            // selectedPosition is 2.
            if (selectedPosition == position - 1)
                binding.leftImage.setImageResource(R.drawable.edit_transitions_added_selected)
            else
                binding.leftImage.setImageResource(R.drawable.edit_transitions_added)
        } else {
            if (selectedPosition == position - 1)
                binding.leftImage.setImageResource(R.drawable.edit_add_selected)
            else
                binding.leftImage.setImageResource(R.drawable.edit_add_unselected)
        }

        // Only the last tile's trailing button can be highlighted, e.g. with 3 frames when
        // selectedPosition is 2.
        if (position == itemCount - 1 && selectedPosition == position) {
            binding.centerImage.setImageResource(R.drawable.edit_add_selected)
        } else {
            binding.centerImage.setImageResource(R.drawable.edit_add_unselected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.layoutInflater.inflate(R.layout.view_frame_add_item, parent, false)
        val binding = ImageTripleBinding.bind(view)
        // Set here rather than in onBindViewHolder, so each holder keeps one pair of listeners for
        // its lifetime.
        binding.leftImage.setOnClickListener { view ->
            onLeftAddClicked(
                binding,
                view
            )
        }
        binding.centerImage.setOnClickListener { view ->
            onRightAddClicked(
                binding,
                view
            )
        }
        return BindingViewHolder(binding)
    }
}
