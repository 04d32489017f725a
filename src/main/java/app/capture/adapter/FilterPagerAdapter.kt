/*
 * Supplies ViewPager pages, one per string in items, each a RelativeLayout holding a text label.
 * Pages are added to the container when instantiated and removed when destroyed, and the returned
 * layout is the key matched in isViewFromObject. Tapping a label moves the pager to the position
 * stored in that label's tag.
 */
package app.capture.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.ViewUtils2
import com.iqiyi.jiandan.R

class FilterPagerAdapter(
    var viewPager: ViewPager,
    var items: List<String>
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ViewUtils2.layoutInflater(container).inflate(R.layout.view_video_capture_bottom_item, null, false)
        val textView = view.findViewById<TextView>(R.id.text)
            ?: throw NullPointerException("Missing required view with ID: " + "text")
        // The cast requires the inflated root to be a RelativeLayout; any other root type throws
        // ClassCastException.
        val layout = view as RelativeLayout
        textView.text = items[position]
        container.addView(layout)
        textView.tag = position
        textView.setOnClickListener { onItemClick(this, it) }
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    companion object {
        private fun onItemClick(adapter: FilterPagerAdapter, view: View) {
            adapter.viewPager.setCurrentItem(view.tag as Int)
        }
    }
}
