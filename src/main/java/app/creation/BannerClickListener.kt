/*
 * Click handler for a banner view that passes the bound banner item to the adapter's notifier.
 */
package app.creation

import android.view.View
import com.iqiyi.fry.repository.activity.vo.BannerData
import com.iqiyi.jiandan.R

class BannerClickListener(
    private val view: View,
    private val holder: BannerAdapter,
    private val bannerItem: BannerAdapter.BannerViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        // The view must carry BannerData under R.id.bind_item, or this cast throws.
        val item = view.getTag(R.id.bind_item) as BannerData
        holder.notifier?.onItemClick(
            item,
            it,
            bannerItem.position % holder.bannerList.size
        )
    }
}
