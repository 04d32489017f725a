package app.oneclick.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import common.view.ViewUtils
import app.content.model.StarTermItem
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.ui.binding.ItemListPeriodBinding
import com.iqiyi.jiandan.R
import com.bumptech.glide.Glide

class PeriodListAdapter(
    @JvmField val itemType: Int,
    @JvmField val onItemClick: (StarTermItem) -> Unit,
) :
    BaseListAdapter<StarTermItem, RecyclerView.ViewHolder>() {

    @JvmField var lastClickTime: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ViewUtils.inflaterOf(parent)
        // The binding's static inflater is looked up by its name
        val method = ItemListPeriodBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // The method is static, so the receiver is null. Boolean::class.java is primitive boolean,
        // which matches the signature. attachToParent stays false because RecyclerView adds the
        // row itself.
        val binding = method.invoke(null, inflater, parent, false) as ItemListPeriodBinding
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<*>
        val item = items[position]
        val itemView = holder.itemView
        // Keeps the bound item reachable from the row view.
        itemView.setTag(R.id.bind_item, item)
        val binding = holder.binding as ItemListPeriodBinding
        binding.imageHead.apply {
            Glide.with(this).load(item.coverUrl).into(this)
        }
        binding.textPeriod.text = item.publishDate.toString()
        binding.textDes.text = item.termTitle

        // Both branches set a background so a recycled row never keeps the previous item's
        // selection.
        if (item.selected) {
            binding.selectBox.setBackgroundResource(R.drawable.export_icon_select)
        } else {
            binding.selectBox.setBackgroundResource(R.drawable.export_icon_unselect)
        }

        // The click handler is rebound on every bind so it captures this position's item, not the
        // item a recycled row last showed. At itemType picked works a further pick only toasts.
        ViewUtils.bindDebouncedClick(itemView, SelectMaterialClickHandler(this, item, itemView))
    }
}
