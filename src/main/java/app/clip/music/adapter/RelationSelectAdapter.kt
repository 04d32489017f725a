/*
 * Binds relation productions on top of MaterialMovieAdapter and adds an episode-count label and a
 * text-area tap on video rows when selectMode2 is on. The parent binds each video row first. This
 * class then shifts the select image, fills the label from the item's selected, isFullSelected and
 * episodeSelected fields, and wires the text area to itemCallback2. Title rows use their own
 * layout, built in onCreateViewHolder.
 */
package app.clip.music.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.android.dp
import app.android.inflater
import app.editor.menu.BindingViewHolder
import app.oneclick.edit.MaterialMovieAdapter
import app.oneclick.edit.MaterialMovieAdapter.MaterialMovieInfo
import app.oneclick.edit.MaterialMovieAdapter.VideoMaterialViewHolder
import app.ui.binding.ItemMovieTitle2LayoutBinding
import com.iqiyi.fry.quick.vo.RelationProductions

class RelationSelectAdapter(
    itemSelectCallBack: ((RelationProductions, Int) -> Unit),
    itemCallBack: (() -> Unit),
    private val selectMode2: Boolean,
    private val itemCallback2: ((RelationProductions?) -> Unit)?
) : MaterialMovieAdapter(itemSelectCallBack, itemCallBack) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movieInfo = items[position] as MaterialMovieInfo
        when (movieInfo.type) {
            // video material item
            2 -> {
                super.onBindViewHolder(holder, position)

                //修改imageSelect的layoutparams
                (holder as VideoMaterialViewHolder).viewBinding.selectImage.layoutParams =
                    ((holder.viewBinding.selectImage.layoutParams) as RelativeLayout.LayoutParams)
                        .apply {
                            // The margin is set on every bind and the params are assigned back to
                            // the view, which makes it lay out again with the changed margin.
                            rightMargin = 30f.dp
                        }

                val info = movieInfo.value
                // num2 falls back to 0 when the item or its episodeSelected list is null, which
                // the label below treats as having no count.
                val num2 = info?.episodeSelected?.size ?: 0
                // A recycled row drops the text-area tap of the playable row it showed before, so
                // taps there reach the row again.
                if (selectMode2) holder.viewBinding.textLayout.apply { setOnClickListener(null); isClickable = false }
                info?.run {
                    if (selectMode2) {
                        holder.viewBinding.selectNumText.visibility =
                            if (isPlayable()) View.VISIBLE else View.GONE

                        // Label choice, traced: selected and full gives the fixed full label.
                        // Selected, not full, with 3 episodes picked gives the count label, a
                        // space and the 3 in parentheses. With 0 picked the parenthesised part is
                        // empty, which leaves a trailing space. Unselected gives the bare count
                        // label.
                        if (selected) {
                            if (isFullSelected) {
                                holder.viewBinding.selectNumText.text =
                                    "全选"
                            } else {
                                val num = if (num2 == 0) {
                                    ""
                                } else {
                                    "(已选${num2})"
                                }
                                holder.viewBinding.selectNumText.text =
                                    "选集数 ${num}"
                            }
                        } else {
                            holder.viewBinding.selectNumText.text =
                                "选集数"
                        }

                        // Only playable rows get a text-area listener, which hands this row's item
                        // to itemCallback2; with a null itemCallback2 the tap does nothing.
                        if (isPlayable()) {
                            holder.viewBinding.textLayout.setOnClickListener {
                                itemCallback2?.invoke(this)
                            }
                        }
                    } else {
                        holder.viewBinding.selectNumText.visibility =
                            View.GONE
                        // Outside selectMode2 the text area gets an empty listener, so taps on it
                        // are consumed there instead of reaching the row.
                        holder.viewBinding.textLayout.setOnClickListener { }
                    }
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
        // View type 1 gets the title binding that the type 1 bind branch casts to; other types are
        // built by the parent.
        return if (viewType == 1) {
            val binding = ItemMovieTitle2LayoutBinding.inflate(parent.inflater, parent, false)
            return BindingViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }
}
