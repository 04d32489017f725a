/*
 * Shows a tab's TV series as tappable titles, colors the selected one, and reports taps to a
 * listener. Setting tab rebuilds entities and adds a leading entry before the series.
 * onBindViewHolder turns the tab's selectedIndex into a row number, and each row's throttled click
 * passes its position, entity and tab to clickListener.
 */
package app.oneclick.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab
import com.iqiyi.fry.repository.dorvavik.vo.TVSeriesEntity
import com.iqiyi.jiandan.R
import app.ui.binding.VideoSeriesItemBinding
import common.view.ViewUtils2

class SeriesTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning rebuilds entities at once but doesn't notify, so rows change only after the caller
     * refreshes the adapter.
     */
    var tab: SubstituteSecondTab? = null
        set(value) {
            field = value
            entities.clear()
            if (field?.tvSeries != null) {
                val list = field!!.tvSeries
                entities.addAll(list!!)
                // The leading entry is added only when there are two or more series; with one
                // series or none, the list stays as it is.
                if (entities.size > 1) {
                    entities.add(0, TVSeriesEntity(-1, "全部", 0))
                }
            }
        }
    @JvmField val entities: MutableList<TVSeriesEntity> = mutableListOf()
    @JvmField var headerView: View? = null
    @JvmField var clickListener: SeriesClickListener? = null
    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val seriesViewHolder = holder as SeriesViewHolder
        val itemBinding = seriesViewHolder.binding
        val entity: TVSeriesEntity? = entities.get(position)
        itemBinding.titleView.setText(entity?.title)

        // selectedIndex is expected to be numeric whenever it is non-empty.
        val selected = tab?.selectedIndex?.toIntOrNull() ?: -1
        // The stored index is shifted by one row: "2" selects row 3, and a non-numeric value gives
        // -1 + 1 = row 0.
        val selectedIndex = selected + 1
        //未设置选中项时默认第一个
        val index = if (tab?.selectedIndex.isNullOrEmpty()) 0 else selectedIndex

        // Only the matching row gets the main color and every other row is reset, because recycled
        // views keep their last color.
        if (position == index) {
            itemBinding.titleView.setTextColor(
                ContextCompat.getColor(itemBinding.rootView.context, R.color.color_main)
            )
        } else {
            itemBinding.titleView.setTextColor(
                ContextCompat.getColor(itemBinding.rootView.context, R.color.text_high)
            )
        }
        // Clicks are throttled to one per 1000 ms.
        ViewUtils2.setThrottledClickListener(seriesViewHolder.itemView, 1000L) {
            clickListener?.onSeriesSelected(
                position,
                entities.get(position),
                tab!!
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ViewUtils2.getLayoutInflater(parent)
        // The binding's static method "inflate" is looked up by name, so renaming it breaks only at
        // runtime.
        return SeriesViewHolder(
            VideoSeriesItemBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            ).invoke(null, inflater, parent, false) as VideoSeriesItemBinding
        )
    }

    interface SeriesClickListener {
        fun onSeriesSelected(position: Int, seriesTagFile: TVSeriesEntity, tab: SubstituteSecondTab)
    }
}
