/*
 * Holds a video tab row, creating its view binding once, on first access.
 */
package app.oneclick.edit

import android.view.View
import app.editor.menu.ItemViewHolder
import app.ui.binding.VideoTabItemBinding

class VideoTabViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val binding by lazy { VideoTabItemBinding.bind(itemView) }
}
