/*
 * Works like the list fragment but inflates the layout variant for pages inside ViewPager2,
 * storing the RecyclerView root for subclasses.
 */
package app.feed.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.jiandan.R

/**
 * @Description 用于ViewPager2中、含有RecyclerView的 fragment
 */
abstract class RecyclerViewPagerFragment : BaseRefreshFragment() {
    /**
     * Set in createContentView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        recyclerView = inflater.inflate(
            R.layout.layout_recycleview_at_viewpager2,
            container,
            false
        ) as RecyclerView
        return recyclerView
    }
}
