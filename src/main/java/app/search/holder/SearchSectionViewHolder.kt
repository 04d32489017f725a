package app.search.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.search.mixsearch.MixSearchCard
import com.iqiyi.jiandan.R
import app.ui.binding.TwoTextBinding

class SearchSectionViewHolder(itemView: View) : MixSearchBaseHolder(itemView) {
    @JvmField
    var onItemClick: ((MixSearchCard.MixSearchCardData) -> Unit)? = null
    // The section row's title and its "more" button.
    private val binding by lazy {
        TwoTextBinding(
            itemView as ConstraintLayout,
            itemView.findViewById(R.id.searchSectionTitle),
            itemView.findViewById(R.id.searchSectionMore)
        )
    }

    init {
        binding.secondText.setOnClickListener(this::onSectionMoreClick)
    }

    private fun onSectionMoreClick(v: View) {
        // The wrapper is read from the tag that bindData stores, so a click reports whichever row
        // is bound now.
        onItemClick?.invoke(itemView.getTag(R.id.bind_item) as MixSearchCard.MixSearchCardData)
    }

    override fun bindData(data: MixSearchCard.MixSearchCardData) {
        binding.run {
            // Other types leave the title as it was, which on a recycled view may be an earlier
            // section's title.
            when (data.type) {
                1 -> firstText.text = "用户"
                3 -> firstText.text = "话题"
            }
            itemView.setTag(R.id.bind_item, data)
            // The more button shows only when data is the Boolean true; null or any other value
            // hides it.
            secondText.isVisible = data.data as? Boolean == true
        }
    }
}
