/*
 * Supplies a bare RecyclerView as the refresh fragment's content view and keeps it in recyclerView
 * for subclasses.
 */
package app.feed.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.jiandan.R

/**
 * @Description 含有RecyclerView的 fragment
 */
abstract class RecyclerViewFragment : BaseRefreshFragment() {
    lateinit var recyclerView: RecyclerView

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout's root must be a RecyclerView or the cast throws; recyclerView is only usable
        // after this runs.
        recyclerView =
            inflater.inflate(R.layout.layout_recycleview, container, false) as RecyclerView
        return recyclerView
    }
}
