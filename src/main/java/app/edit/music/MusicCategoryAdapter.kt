/*
 * Shows category pages, each holding up to six category tiles in fixed views. Binding fills the
 * tiles from the page's list in order. Positions past the list's end throw, and the catch hides or
 * collapses those tiles. Each tile sends its click, with its tile index, to the listener held by
 * its view holder.
 */
package app.edit.music

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.editor.menu.OnItemClickListener
import app.ui.binding.MusicCategoryBinding
import app.android.dp
import app.android.getScreenWidth
import app.android.layoutInflater
import com.iqiyi.fry.edit.musicmaterial.MusicCategory
import com.iqiyi.fry.edit.musicmaterial.MusicCategoryView
import com.iqiyi.jiandan.R

class MusicCategoryAdapter : BaseListAdapter<ArrayList<MusicCategory>, RecyclerView.ViewHolder>() {
    var listener: OnItemClickListener<MusicCategory>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder
        val categories = items[position]
        holder.categoryViews.forEachIndexed { index, view ->
            try {
                val category = categories[index]
                view.visibility = View.VISIBLE
                view.setMusicCategory(category)
            } catch (e: Exception) {
                // first row keeps its space; the second row collapses unless it already shows an item
                if (index <= 2) {
                    view.visibility = View.INVISIBLE
                } else if (categories.size > 3) {
                    view.visibility = View.INVISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder keeps the listener it gets here, so the listener must be set before holders
        // are created.
        return CategoryViewHolder(
            MusicCategoryBinding.bind(
                parent.layoutInflater.inflate(R.layout.layout_music_category_page, parent, false)
            ), listener
        )
    }

    class CategoryViewHolder(
        binding: MusicCategoryBinding,
        val listener: OnItemClickListener<MusicCategory>?
    ) : BindingViewHolder<MusicCategoryBinding>(binding) {

        /**
         * This order is the index used both into each page's list and in click callbacks.
         */
        val categoryViews = arrayOf(
            viewBinding.firstCategory,
            viewBinding.secondCategory,
            viewBinding.thirdCategory,
            viewBinding.fourthCategory,
            viewBinding.fifthCategory,
            viewBinding.sixthCategory
        )

        init {
            categoryViews.forEachIndexed { index, relativeLayout ->
                relativeLayout.setOnClickListener {
                    // The category comes from the tile, set while binding, and the index is the
                    // tile's place within its page.
                    listener?.onItemClick((it as MusicCategoryView).musicCategory, it, index)
                }
                // Screen width minus 28dp on each side, split into three tiles. The height keeps a
                // 106 to 94 ratio, so a 300px width gives 300 × 94 / 106 ≈ 266px.
                val width = (getScreenWidth() - 28f.dp * 2) / 3
                val height = width * 94 / 106f
                val layoutParams = relativeLayout.layoutParams
                layoutParams.width = width.toInt()
                layoutParams.height = height.toInt()
            }
        }
    }

}
