/*
 * Shows the capture modes as a horizontal pager of words, one photo mode and then each video
 * length that fits a limit, and reports the chosen mode's duration in milliseconds. The init block
 * inflates the layout and fills binding, which setupTabs needs later. setupTabs rebuilds the
 * parallel titles and durationValues lists and installs a new adapter. It also installs a page
 * transformer that whitens only the centred word, and one page-change listener that forwards
 * durationValues of the selected page. Set the listener before a page is selected, because
 * selections made while it is null are lost.
 */
package com.iqiyi.fry.capture.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.android.layoutInflater
import com.iqiyi.jiandan.R
import app.ui.binding.ViewPagerBinding
import kotlin.math.abs

class CaptureModePicker constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    private var listener: Listener? = null

    /**
     * titles and durationValues are parallel: the same index describes one tab, and both are
     * cleared and refilled together in setupTabs.
     */
    private val titles = ArrayList<String>()
    var durationValues = ArrayList<Int>()
    lateinit var binding: ViewPagerBinding

    interface Listener {
        fun onModeSelected(index: Int)
    }

    companion object {
        @JvmField
        val durations = arrayOf(15 * 1000, 60 * 1000, 180 * 1000)
        @JvmField
        val labels = arrayOf("15秒", "60秒", "3分钟")

        @JvmStatic
        fun updateTabTextColor(page: View, positionOffset: Float) {
            // Only a page whose first child is a TextView is recoloured, which matches the pages
            // built in setupTabs.
            if (page !is ViewGroup || page.childCount <= 0 || page.getChildAt(0) !is TextView) return
            val title = page.getChildAt(0) as TextView
            // A page counts as centred when it is within a hundredth of a page width of the
            // middle; every other offset gets the dimmed colour.
            if (abs(positionOffset) < 0.01f) {
                title.setTextColor(-0x1) //white
            } else {
                title.setTextColor(0x99ffffff.toInt()) //白色，透明度60%
            }
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private var pagerAdapter: PagerAdapter? = null

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    fun setCaptureModePickerListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * One tab that takes pictures (value 0), then one per duration up to maxMs; the tab titled
     * label is selected. Selecting a tab hands its value to the listener.
     */
    fun setupTabs(maxMs: Int, label: String) {
        // Clearing first lets setupTabs be called again with another limit without tabs piling up.
        titles.clear()
        durationValues.clear()
        titles.add("拍照")
        durationValues.add(0)
        // Example: maxMs 60000 keeps 15000 and 60000, giving the values 0, 15000 and 60000; a
        // maxMs under 15000 leaves only the photo tab.
        for (i in durations.indices) {
            if (durations[i] <= maxMs) {
                titles.add(labels[i])
                durationValues.add(durations[i])
            }
        }
        val adapter = object : PagerAdapter() {
            override fun getCount() = titles.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = LinearLayout(context)
                page.gravity = Gravity.CENTER
                // Starts white; the page transformer recolours it as soon as the pager lays the
                // page out.
                page.addView(TextView(context).apply { text = titles[position]; setTextColor(-0x1) })
                // a tapped word (the neighbours lie in the pager's side padding) chooses its mode
                page.setOnClickListener { binding.pager.currentItem = position }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pagerAdapter = adapter
        binding.pager.adapter = adapter
        // ViewPager counts a page's position from its own edge, not from its side padding, so the
        // padding is taken off: the word in the middle white, its neighbours dimmed
        binding.pager.setPageTransformer(false) { page, position ->
            updateTabTextColor(page, position - binding.pager.paddingLeft.toFloat() / page.width)
        }
        // The previous call's listener is removed so that each selection reaches the listener
        // once, not once per setupTabs call.
        pageChangeListener?.let { binding.pager.removeOnPageChangeListener(it) }
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                listener?.onModeSelected(durationValues[position])
            }
        }.also { pageChangeListener = it })
        // An unknown label gives indexOf -1, which is raised to the photo tab at 0. ViewPager
        // reports onPageSelected only when the item changes, so choosing the page already shown
        // does not call the listener.
        binding.pager.currentItem = titles.indexOf(label).coerceAtLeast(0)
    }

    init {
        // The layout is inflated without attaching and then added, so its root becomes the single
        // child of this LinearLayout.
        val lay = layoutInflater.inflate(R.layout.layout_capture_mode_picker, this, false)
        addView(lay)
        val viewPager = lay.findViewById<ViewPager>(R.id.container_vp)

        // A layout without container_vp fails here at construction rather than later, when binding
        // is first used.
        if (viewPager == null) {
            throw NullPointerException("Missing required view with ID: ".plus("containerVp"))
        }
        binding = ViewPagerBinding(
            lay as LinearLayout,
            viewPager
        )
    }
}
