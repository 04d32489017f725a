/*
 * Binds LabelSearchInfo items to rows that show a title with its keyword highlighted, plus an icon
 * and prompt text for new topics. onCreateViewHolder builds a RelativeItemBinding by hand and
 * attaches one click listener per row. onBindViewHolder stores the item and its position as view
 * tags. handleItemClick reads those tags back, so a recycled row always reports whatever it was
 * last bound to.
 */
package app.publish

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.jiandan.R
import app.android.layoutInflater

import app.display.ScreenUtils
import app.android.dp
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.RelativeItemBinding

class LabelSearchAdapter(
    private val clickEffective: (LabelSearchInfo, Int) -> Unit
) : BaseListAdapter<LabelSearchInfo, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = holder as BindingViewHolder<RelativeItemBinding>
        val item = items[position]
        // These tags are the only link from a click to its data, and handleItemClick casts them
        // back without null checks.
        baseViewHolder.itemView.setTag(R.id.bind_item, item)
        baseViewHolder.itemView.setTag(R.id.bind_position, position)
        val itemBinding = baseViewHolder.binding

        itemBinding.run {
            if (item.isNew) {
                iconImage.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                // The width is capped so the row's prompt and margin still fit on screen. For
                // example, if 70.dp is 210 px and 35.dp is 105 px, a 1080 px screen with a 300 px
                // prompt gives a cap of 570, and a 200 px title gives a width of 305.
                subtitleText.width = Math.min(
                    ScreenUtils.getScreenWidth(baseViewHolder.itemView.context) -
                            subtitleText.paint.measureText("新话题点击可创建").toInt() -
                            70.dp,
                    35.dp + subtitleText.paint.measureText(item.title).toInt()
                )
            } else {
                iconImage.visibility = View.GONE
                titleText.visibility = View.GONE
                // Rows that are not new use a fixed width, because the icon and prompt are hidden.
                subtitleText.width = 450.dp
            }

            subtitleText.text = item.title.highlightKeyword(0xFF20D392.toInt(), keyWord = item.keyWord)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = parent.layoutInflater.inflate(R.layout.item_label_search, parent, false)
        // Each required child is checked here so that a layout missing an ID fails at creation
        // rather than later, when the row is bound.
        val newImg = inflate.findViewById<ImageView>(R.id.newImg)
            ?: throw NullPointerException("Missing required view with ID: newImg")
        val newText = inflate.findViewById<TextView>(R.id.newText)
            ?: throw NullPointerException("Missing required view with ID: newText")
        val searchText = inflate.findViewById<TextView>(R.id.searchText)
            ?: throw NullPointerException("Missing required view with ID: searchText")

        val itemLabelSearchBinding = RelativeItemBinding(
            inflate as RelativeLayout,
            newImg,
            newText,
            searchText
        )

        // The listener is set once per holder and reads its data from the tags at click time, not
        // from a captured item.
        itemLabelSearchBinding.root.setOnClickListener {
            handleItemClick(it)
        }

        return BindingViewHolder((itemLabelSearchBinding))
    }


    private fun handleItemClick(view: View) {
        val position = view.getTag(R.id.bind_position) as Int
        val item = view.getTag(R.id.bind_item) as LabelSearchInfo
        clickEffective(item, position)
    }
}
