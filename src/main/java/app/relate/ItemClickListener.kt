/*
 * Forwards a row click to the adapter's itemClickCallback with the RelatedFilmItem stored under
 * the row's bind_item tag; any other tag value fails the cast.
 */
package app.relate

import android.view.View
import com.iqiyi.fry.relate.RelatedFilmItem
import com.iqiyi.jiandan.R

internal class ItemClickListener(
    private val adapter: app.relate.RelatedFilmAdapter,
    private val viewHolder: app.relate.RelatedFilmAdapter.FilmViewHolder
) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        adapter.itemClickCallback.invoke(viewHolder.itemView.getTag(R.id.bind_item) as RelatedFilmItem)
    }
}
