/*
 * Reads a Boolean and a RelationProductions from the tapped view's tags and passes both to
 * onSelected. Both casts run before the listener is checked, so both tags must be set.
 */
package app.mediapicker.select.adapter

import android.view.View
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.jiandan.R

class ProductionClickHandler(private val callback: ClipMovieAdapter) : ((View) -> Unit) {
    override fun invoke(view: View) {
        val isPreview = view.getTag(R.id.production_choice) as Boolean
        val relationProductions = view.getTag(R.id.production_item) as RelationProductions
        callback.listener?.onSelected(relationProductions, isPreview)
    }
}
