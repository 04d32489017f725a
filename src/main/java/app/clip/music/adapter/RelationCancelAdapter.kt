/*
 * Binds a list of relation productions by building on MaterialMovieAdapter. It passes the
 * selection callback through to the parent and an empty lambda as the parent's second callback.
 * Video rows (type 2) are bound by the parent first and then adjusted here. Title rows (type 1)
 * use their own layout, and every other type is left entirely to the parent.
 */
package app.clip.music.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.inflater
import app.editor.menu.BindingViewHolder
import app.oneclick.edit.MaterialMovieAdapter
import app.oneclick.edit.MaterialMovieAdapter.MaterialMovieInfo
import app.oneclick.edit.MaterialMovieAdapter.VideoMaterialViewHolder
import app.ui.binding.ItemMovieTitle2LayoutBinding
import com.iqiyi.fry.quick.vo.RelationProductions

class RelationCancelAdapter(
    itemSelectCallBack: ((RelationProductions, Int) -> Unit),
    val itemCancelCallback: ((RelationProductions) -> Unit)
) : MaterialMovieAdapter(itemSelectCallBack, {}) {

    var selectedItem: RelationProductions? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item is cast to MaterialMovieInfo, so the list must hold only that type or binding
        // throws ClassCastException.
        val movieInfo = items[position] as MaterialMovieInfo
        when (movieInfo.type) {
            // video material item
            2 -> {
                super.onBindViewHolder(holder, position)

                (holder as VideoMaterialViewHolder).viewBinding.selectImage.visibility = View.GONE

                // The select label shows only when value is non-null and its selected is true, so
                // a null value is drawn as not selected.
                holder.viewBinding.selectLabel.visibility =
                    if (movieInfo.value?.selected == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            // title item
            1 -> {
                (holder as BindingViewHolder<ItemMovieTitle2LayoutBinding>).viewBinding.text.text = movieInfo.text
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 gets the title binding that the type 1 branch of onBindViewHolder casts to;
        // all other types come from the parent.
        return if (viewType == 1) {
            val binding = ItemMovieTitle2LayoutBinding.inflate(parent.inflater, parent, false)
            return BindingViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
