/*
 * Adapts a list of StarItem rows into three view kinds chosen by each item's type: star rows (1),
 * partition headers (0) and a title row (3). Star rows show a circle-cropped avatar loaded with
 * Glide and the star's name. Clicking one hands the bound star and its position to onStarClick,
 * then rebinds the list. Whether unselected stars appear dimmed depends on isEditing, which is
 * read at bind time.
 */
package app.oneclick.edit

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import com.bumptech.glide.Glide
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.jiandan.R
import app.ui.binding.StarSearchInfoBinding
import app.ui.binding.StarSearchPartitionBinding
import app.ui.binding.StarSearchTitleBinding
import android.view.LayoutInflater

class StarSearchAdapter(
    private val onStarClick: ((Star, Int) -> Unit)?,
) : BaseListAdapter<StarSearchAdapter.StarItem, RecyclerView.ViewHolder>() {


    /**
     * Only type 1 rows read star; subtitle is the header text for type 0 and the content
     * description for types 0 and 1.
     */
    class StarItem(
        val star: Star? = null,
        val type: Int,
        val subtitle: String? = null
    )

    /**
     * A plain field: changing it restyles rows only when they are next bound.
     */
    var isEditing = false

    private fun onItemClick(view: View) {
        // Both tags are set in onBindViewHolder for type 1 rows, because the click listener is
        // attached once per holder and cannot capture a position.
        val pos = view.getTag(R.id.bind_position) as Int
        val star = view.getTag(R.id.bind_item) as Star
        onStarClick?.invoke(star, pos)
        // Rebinds every row so that selection changes made by the callback show up.
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<*>
        val item = items[position]
        when (item.type) {
            1 -> {
                holder.itemView.run {
                    setTag(R.id.bind_item, item.star)
                    setTag(R.id.bind_position, position)
                    with((holder.binding as StarSearchInfoBinding).headImage) {
                        Glide.with(this).load(item.star?.picture).circleCrop().into(this)
                    }
                    item.star?.run {
                        (holder.binding as StarSearchInfoBinding).infoText.text = item.star.starName
                    }
                    contentDescription = item.subtitle
                    // The unkeyed view tag carries the item type; the keyed bind tags are separate
                    // slots and are not overwritten.
                    setTag(1);
                }
                // Outside editing every star row is fully opaque; while editing, unselected stars
                // get translucent white text, a 0.6 avatar alpha and a 0.28 check alpha.
                if (!isEditing) {
                    (holder.binding as StarSearchInfoBinding).selectState.alpha = 1f
                    (holder.binding as StarSearchInfoBinding).headImage.alpha = 1f
                    (holder.binding as StarSearchInfoBinding).infoText.setTextColor(Color.WHITE)
                } else {
                    if (item.star?.selected == true) {
                        (holder.binding as StarSearchInfoBinding).selectState.alpha = 1f
                        (holder.binding as StarSearchInfoBinding).headImage.alpha = 1f
                        (holder.binding as StarSearchInfoBinding).infoText.setTextColor(Color.WHITE)
                    } else {
                        (holder.binding as StarSearchInfoBinding).infoText.setTextColor(0xBDFFFFFF.toInt())
                        (holder.binding as StarSearchInfoBinding).headImage.alpha = 0.6f
                        (holder.binding as StarSearchInfoBinding).selectState.alpha = 0.28f
                    }
                }
                (holder.binding as StarSearchInfoBinding).selectState
                    .setBackgroundResource(
                        if (item.star?.selected == true)
                            R.drawable.oncevideo_btn_select
                        else
                            R.drawable.oncevideo_btn_unselect
                    )
            }

            0 -> {
                (holder.binding as StarSearchPartitionBinding).partitionText.text = item.subtitle
                holder.itemView.contentDescription = item.subtitle
                holder.itemView.setTag(0);
            }
            3 -> {
                holder.itemView.setTag(3);
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                BindingViewHolder(StarSearchInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
                    itemView.setOnClickListener {
                        onItemClick(it)
                    }
                }
            }

            0 -> {
                BindingViewHolder(StarSearchPartitionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            3 -> {
                BindingViewHolder(StarSearchTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            else -> {
                // Any view type other than 0, 1 or 3 fails here.
                throw Exception("不存在该类型@devuser")
            }
        }
    }

}
