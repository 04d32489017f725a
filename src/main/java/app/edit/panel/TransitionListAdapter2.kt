/*
 * Lists transitions with a cover, a caption, a play icon for those not in cachedTransitions and a
 * divider on the one whose id equals selectedTransitionId. A tap records the new selection, sends
 * Int payload 1 to the previously selected row and 0 to the tapped row, starts the tapped row's
 * progress view and passes the tap to notifier. The payload overload changes only the divider and
 * the progress view, while a full bind redraws the row and hides the progress.
 */
package app.edit.panel

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.helper.load as loadUrl
import app.ui.binding.ProgressItemBinding2
import app.android.inflaterOf as inflater
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.transition.entity.MusesTransition

class TransitionListAdapter2 : BaseListAdapter<MusesTransition, RecyclerView.ViewHolder>() {

    /**
     * position of last selected transition
     */
    private var selectedPosition: Int = 0

    /**
     * Items found here count as downloaded and lose their play icon. The lookup uses contains, so
     * matching follows the element type's equals.
     */
    @JvmField val cachedTransitions = mutableListOf<MusesTransition>()

    /**
     * transition id of last selected transition
     */
    var selectedTransitionId: Long? = -1




    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val h = holder as BindingViewHolder<ProgressItemBinding2>
        // Payload 0 shows the divider; payload 1 hides it and stops and hides the progress view.
        // Payload 0 leaves the progress view alone, so the spinner started by the click handler
        // keeps running. Any other payload falls through to a full bind.
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            val selected = payloads[0] == 0
            h.viewBinding.divider.visibility = if (selected) View.VISIBLE else View.GONE
            if (!selected) {
                h.viewBinding.divider.visibility = View.GONE
                h.viewBinding.progress.stop()
                h.viewBinding.progress.visibility = View.GONE
            }

            return
        }

        onBindViewHolder(h, position)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BindingViewHolder<ProgressItemBinding2>
        val item = items[position]
        val downloaded = cachedTransitions.contains(item)
        // Only the first row gets a 15 dp left margin. Other rows are set back to 0 because
        // holders are reused across positions.
        val firstMargin = if (position == 0) dipToPx(15) else 0

        h.itemView.layoutParams = (h.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(firstMargin, 0, 0, 0)
        }
        h.itemView.setTag(R.id.bind_position, position)
        h.itemView.setTag(R.id.bind_item, item)
        h.viewBinding.playIcon.apply {
            visibility = if (downloaded) View.GONE else View.VISIBLE
        }
        h.viewBinding.cover.loadUrl(item.coverUrl)
        h.viewBinding.caption.setText(item.name)


        h.viewBinding.divider.apply {
            val transitionId = item.id
            val selectedId = selectedTransitionId

            // A null selectedTransitionId hides every divider, and the initial -1 matches only an
            // item whose id is -1.
            if (selectedId != null && transitionId == selectedId) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // A full bind always stops and hides the progress view, so a row rebound during a download
        // shows no spinner.
        h.viewBinding.progress.visibility = View.GONE
        h.viewBinding.progress.stop()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflater().inflate(R.layout.view_transition_list_item, parent, false)
        val h = BindingViewHolder(ProgressItemBinding2.bind(view))
        h.itemView.setOnClickListener {
            val position = it.getTag(R.id.bind_position) as Int
            val item = it.getTag(R.id.bind_item) as MusesTransition
            // Tapping the row that is already selected skips the deselect payload and only redraws
            // it as selected. selectedPosition starts at 0, so the first tap on any other row
            // sends 1 to row 0.
            if (position != selectedPosition) notifyItemChanged(selectedPosition, 1)
            selectedPosition = position
            selectedTransitionId = item.id

            notifyItemChanged(selectedPosition, 0)

            // The progress view is started on the tapped holder directly, and the later payload-0
            // rebind leaves it running.
            h.viewBinding.progress.start()
            h.viewBinding.progress.visibility = View.VISIBLE

            notifier?.onItemClick(item, it, position)

        }

        return h
    }


}
