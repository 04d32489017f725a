package app.mediapicker

import android.database.Cursor
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a Cursor: each row binds the cursor moved to its position. Item ids
 * come from the _ID column, so the ids are stable. swapCursor replaces the rows and redraws.
 */
abstract class BaseCursorAdapter(cursor: Cursor?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var cursor: Cursor? = null
        private set

    init {
        setHasStableIds(true)
        swapCursor(cursor)
    }

    abstract fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, cursor: Cursor)

    abstract fun getItemViewType(position: Int, cursor: Cursor): Int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val c = cursor ?: throw IllegalStateException("Cannot bind view holder when cursor is in invalid state.")
        if (!c.moveToPosition(position)) {
            throw IllegalStateException("Could not move cursor to position $position when trying to bind view holder")
        }
        onBindViewHolder(holder, c)
    }

    override fun getItemViewType(position: Int): Int {
        val c = cursor ?: throw IllegalStateException("Cannot get item view type when cursor is in invalid state.")
        if (!c.moveToPosition(position)) {
            throw IllegalStateException("Could not move cursor to position $position when trying to get item view type.")
        }
        return getItemViewType(position, c)
    }

    override fun getItemCount(): Int = cursor?.takeUnless { it.isClosed }?.count ?: 0

    override fun getItemId(position: Int): Long {
        val c = cursor ?: throw IllegalStateException("Cannot get item id when cursor is in invalid state.")
        if (!c.moveToPosition(position)) {
            throw IllegalStateException("Could not move cursor to position $position when trying to get an item id")
        }
        return c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
    }

    fun swapCursor(newCursor: Cursor?) {
        if (newCursor === cursor) return
        if (newCursor != null) {
            cursor = newCursor
            notifyDataSetChanged()
        } else {
            notifyItemRangeRemoved(0, itemCount)
            cursor = null
        }
    }
}
