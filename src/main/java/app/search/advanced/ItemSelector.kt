/*
 * Returns the id of each media picker item passed to it.
 */
package app.search.advanced

import com.iqiyi.fry.mediapicker.internal.entity.Item

internal object ItemSelector : (Item) -> Any {
    override fun invoke(item: Item) = item.id
}
