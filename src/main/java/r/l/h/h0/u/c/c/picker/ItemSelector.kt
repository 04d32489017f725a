package r.l.h.h0.u.c.c.picker

import com.iqiyi.fry.mediapicker.internal.entity.Item

/**
 * The media picker's selection, as the screen that hosts the picker lists and adapters offers it:
 * the items picked so far in pick order, and whether a given item may be picked.
 */
interface ItemSelector {

    /** The picked items, in the order they were picked. */
    val selectedItems: ArrayList<Item>

    fun select(item: Item)

    fun unselect(item: Item)

    /** The item's place in [selectedItems], or -1 when it is not picked. */
    fun indexOf(item: Item): Int

    fun isSelected(item: Item): Boolean = indexOf(item) >= 0

    /** Whether the item is of a kind this pick accepts (type, duration, size). */
    fun isEnabled(item: Item): Boolean

    /** Whether the item is shown greyed out, so that a tap on it does nothing. */
    fun isDisabled(item: Item): Boolean

    /** Whether a tap on the item may add it now (checks the limits and says why not). */
    fun canSelect(item: Item): Boolean

    /** Whether the pick has reached its maximum count. */
    fun isFull(): Boolean

    /** Whether an item of the templates row is meant (rather than a plain media item). */
    fun isTempleteItem(item: Item): Boolean

    /** The size in bytes of what is picked. */
    fun getSize(): Long

    val totalSize: Long

    /** Whether the picker is editing an existing selection. */
    fun hasSelection(): Boolean

    /** Whether the next step (the editor) can be opened from here. */
    fun hasNext(): Boolean

    /** Drops every picked item. */
    fun clear()

    /** Redraws the pick bar after the pick changed elsewhere. */
    fun refresh()

    fun notifyChanged()

    fun close()
}
