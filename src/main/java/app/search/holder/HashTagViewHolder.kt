/*
 * Search-result row for a hashtag: bindData binds only when the card's data is a HashTagItem,
 * loading its icon with Glide and formatting its title. The bound item is stored as a view tag, so
 * a row click hands it to onTopicClick.
 */
package app.search.holder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.search.mixsearch.MixSearchCard
import com.iqiyi.fry.repository.feed.vo.HashTagItem
import com.iqiyi.jiandan.R
import app.ui.binding.ConstraintImageTextBinding

class HashTagViewHolder(itemView: View) : MixSearchBaseHolder(itemView) {
    var onTopicClick: ((HashTagItem) -> Unit)? = null
    // The topic row's cover and title.
    private val binding by lazy {
        ConstraintImageTextBinding(
            itemView as ConstraintLayout,
            itemView.findViewById(R.id.topicCover),
            itemView.findViewById(R.id.topicTitle)
        )
    }

    init {
        itemView.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(v: View) {
        // The tag is what bindTopic last stored.
        onTopicClick?.invoke(itemView.getTag(R.id.bind_item) as HashTagItem)
    }

    fun bindTopic(topic: HashTagItem) {
        itemView.setTag(R.id.bind_item, topic)
        // Shows a dark colour while loading and a default topic image if the load fails.
        Glide.with(binding.imageView).load(topic.icon)
            .error(R.drawable.topic_pic_ordinary)
            .placeholder(R.color.background_dark_3)
            .into(binding.imageView)
        binding.textView.text =
            itemView.resources.getString(R.string.topic_title_format, topic.title)
    }

    override fun bindData(data: MixSearchCard.MixSearchCardData) {
        val topic = data.data as? HashTagItem
        // Data of another type leaves the row showing whatever was bound before.
        topic?.let { bindTopic(it) }
    }
}
