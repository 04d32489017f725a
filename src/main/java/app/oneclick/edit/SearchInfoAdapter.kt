/*
 * Shows search suggestions in a list with two row kinds. Result rows show a partly coloured title
 * and report a tap through clickEffective. The empty-result row has a button that sends the
 * searched text to clickFeedBack. Each item carries its own view type, which picks the holder
 * created for it. Items built as HintSearchItem take their text from a hint's text and id.
 */
package app.oneclick.edit

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.analytics.PingbackReporter
import app.ui.binding.EmptySearchBinding
import app.ui.binding.SearchResultItemBinding
import app.android.setThrottledClickListener
import app.android.inflaterOf
import com.iqiyi.fry.main.search.MixSearchHint
import com.iqiyi.jiandan.R

class SearchInfoAdapter(
    val clickEffective: Function2<SearchInfoAdapter.SearchInfoAdapterItemInfo, Int, Unit>,
    val clickFeedBack: Function1<String, Unit>
) : BaseListAdapter<SearchInfoAdapter.SearchInfoAdapterItemInfo, RecyclerView.ViewHolder>() {
    /**
     * Type 1 gets a ResultViewHolder; any other value gets an EmptyViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // view type 1 is a search result row, 2 the empty result with a feedback button
        when (item.viewType) {
            1 -> {
                (holder as ResultViewHolder).apply {
                    // Item and position are stored as tags so that the single listener set in
                    // onCreateViewHolder reads the row's current data at tap time.
                    itemView.setTag(R.id.bind_item, item)
                    itemView.setTag(R.id.bind_position, position)
                    val spanText = SpannableStringBuilder(item.string)
                    // Colours the characters from highlightStart up to, but not including,
                    // highlightEnd; for example, "abcdef" with 1 and 3 colours "bc". Both indices
                    // must fit the string, or setSpan throws. The Long colour literal is converted
                    // with toInt because it is above the Int range.
                    spanText.setSpan(
                        ForegroundColorSpan(0xFF20D392.toInt()), item.highlightStart, item.highlightEnd,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    viewBinding.titleView.text = spanText
                }
            }

            2 -> {
                (holder as EmptyViewHolder).apply {
                    itemView.setTag(R.id.bind_item, item.string)
                    // Texts longer than five characters are cut; for example, "abcdefgh" becomes
                    // "abcde...". The feedback click still sends the full text.
                    val subText = if (item.string.length <= 5) item.string else item.string.substring(0, 5) + "..."
                    // The listener is replaced on each bind, so it always sends the text of the
                    // item currently shown.
                    viewBinding.btnFeedback.setThrottledClickListener {
                        clickFeedBack.invoke(item.string.toString())
                        PingbackReporter.sendBlockShow("starresult", "block", "0", "feedback")
                    }
                    viewBinding.txt.text = "哎呀，没有找到“$subText”"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.inflaterOf()
        if (viewType == 1) {
            // the binding is created through its static factory, looked up by name
            val binding = SearchResultItemBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                .invoke(null, inflater, parent, false) as SearchResultItemBinding
            val holder = ResultViewHolder(binding)
            holder.viewBinding.rootView.setOnClickListener { view ->
                val position = view.getTag(R.id.bind_position) as Int
                val item = view.getTag(R.id.bind_item) as SearchInfoAdapterItemInfo
                clickEffective.invoke(item, position)
            }
            return holder
        }
        // Every view type other than 1 ends here.
        val binding = EmptySearchBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, parent, false) as EmptySearchBinding
        return EmptyViewHolder(binding)
    }

    class EmptyViewHolder(binding: EmptySearchBinding) : BindingViewHolder<EmptySearchBinding>(binding)

    class ResultViewHolder(binding: SearchResultItemBinding) : BindingViewHolder<SearchResultItemBinding>(binding)

    /**
     * highlightStart and highlightEnd index into string, and viewType chooses the row kind.
     */
    open class SearchInfoAdapterItemInfo(val string: String, val highlightStart: Int, val highlightEnd: Int, val viewType: Int)

    class HintSearchItem(
        val hint: MixSearchHint, highlightStart: Int, highlightEnd: Int,
        viewType: Int = 1
    ) : SearchInfoAdapterItemInfo(buildSearchText(hint), highlightStart, highlightEnd, viewType) {
        companion object {
            private fun buildSearchText(hint: MixSearchHint): String {
                // For example, hint text "abc" with id 42 gives "abc(id:42)". Without an id only
                // the text is kept, and a null text starts from an empty builder.
                val builder = StringBuilder(hint.hintText ?: "")
                val id = hint.hintId
                if (id != null) {
                    builder.append("(id:").append(id).append(')')
                }
                return builder.toString()
            }
        }
    }
}
