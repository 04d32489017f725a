/*
 * Binds a paged list of MusesTemplate items into grid cards. Each cover is sized to half the
 * usable screen width, with its height following the sample's aspect ratio, and is loaded through
 * a shared center-cropped bitmap request with rounded corners. A cover is reported to analytics
 * when its card is attached. At bind time the item is stored as a view tag, so the holder's click
 * handler can read it back, send a click ping and pass the item and its position to onItemClick.
 */
package app.creation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.android.getScreenWidth
import app.fry.FriedRequestManager
import app.profile.header.RoundedCornersTransform
import app.ui.binding.JDTextCardBinding
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.template.entity.MusesTemplate

class TemplateAdapter(private val glideRequests: FriedRequestManager) :
    PagedListAdapter<MusesTemplate, TemplateAdapter.TemplateViewHolder>(TemplateDiffCallback.INSTANCE) {

    /**
     * Receives the clicked template and its adapter position; when it is null, a click still sends
     * the ping and does nothing else.
     */
    var onItemClick: ((MusesTemplate, Int) -> Unit)? = null

    /**
     * Built once per adapter and cloned on each bind, so the options applied for one item never
     * pile up on the shared request.
     */
    private val centerCropBitmapRequest = glideRequests
        .asBitmap()
        .centerCrop()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = JDTextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val item = getItem(position) ?: return

        // A missing sample dimension falls back to 1, so a template with neither dimension gets a
        // square cover.
        val width = item.sampleWidth ?: 1L
        val height = item.sampleHeight ?: 1L

        val layoutParams = holder.binding.templateIv.layoutParams as ConstraintLayout.LayoutParams
        // Example: with a 1080 px screen, 45 px margins and a 33 px gap at 3x density, this gives
        // (1080 - 90 - 33) / 2 = 478 px.
        val halfScreenWidth = (holder.screenWidth - holder.edgeMargin * 2 - holder.itemGap) / 2
        layoutParams.width = halfScreenWidth
        // Keep the cover at the sample's aspect ratio
        layoutParams.height = (layoutParams.width.toFloat() * height / width).toInt()
        holder.binding.templateIv.layoutParams = layoutParams
        holder.binding.typeTagTv.visibility = if (item.type == 3) View.VISIBLE else View.GONE
        // onClick reads this tag back, so a recycled holder reports the item of its latest bind.
        holder.binding.root.setTag(R.id.bind_item, item)
        holder.binding.root.setOnClickListener(holder)
        holder.binding.templateDescTv.text = item.title

        val cloner = centerCropBitmapRequest
            .clone()
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(dipToPx(2))))
            .placeholder(holder.binding.templateIv.context.getDrawable(R.drawable.bg_round_corner))

        cloner.load(item.coverUrl)
        cloner.into(holder.binding.templateIv)
    }

    override fun onViewAttachedToWindow(holder: TemplateViewHolder) {
        // No ping is sent for a holder without a position or for an item the paged list has not
        // loaded yet.
        val item = holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }
        if (item != null) {
            PingbackReporter.sendActionClick(
                "edithome",
                "cover",
                "${holder.adapterPosition}",
                "${item.templateId}"
            )
        }
    }

    inner class TemplateViewHolder(val binding: JDTextCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Measured once per holder and reused on every bind of that holder.
         */
        val screenWidth = getScreenWidth()
        val edgeMargin = dipToPx(15)
        val itemGap = dipToPx(11)

        override fun onClick(v: View) {
            val item = v.getTag(R.id.bind_item)
            if (item is MusesTemplate) {
                PingbackReporter.sendClick(
                    rpage = "edithome",
                    block = "cutsame",
                    rseat = "$adapterPosition"
                )
                onItemClick?.invoke(item, adapterPosition)
            }
        }
    }
}
