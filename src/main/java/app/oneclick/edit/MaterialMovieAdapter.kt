/*
 * Shows a mixed list of section titles, selectable video productions and a feedback footer. Each
 * MaterialMovieInfo's type picks the row: 1 for a title, 2 for a video, 3 for the footer, and any
 * other value gets an empty view. A video row's click reads the production stored in the row's tag
 * during binding and passes it, with the row's adapter position, to itemSelectCallback. A footer
 * click calls itemCallback. The selectMode flag is read on each bind and decides whether
 * unselected videos are dimmed.
 */
package app.oneclick.edit

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import common.view.ViewUtils2
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.editor.menu.ItemViewHolder
import app.model.params.RelationProductionsTip
import com.bumptech.glide.Glide
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.jiandan.R
import app.ui.binding.MovieFootBinding
import app.ui.binding.MovieTitleItemBinding
import app.ui.binding.VideoMaterialItemBinding

open class MaterialMovieAdapter(private val itemSelectCallback: (RelationProductions, Int) -> Unit, private val itemCallback: () -> Unit) :
    BaseListAdapter<MaterialMovieAdapter.MaterialMovieInfo, RecyclerView.ViewHolder>() {
    /**
     * When true, bound video rows that are not selected show the mask, faded text and a faded
     * select icon. Changing it affects only rows bound afterwards.
     */
    var selectMode: Boolean = false

    /**
     * type decides the row layout. value is read only for type 2 and text only for type 1.
     */
    data class MaterialMovieInfo(val type: Int, val value: RelationProductions? = null, val text: String? = null)

    class VideoMaterialViewHolder(binding: VideoMaterialItemBinding) : BindingViewHolder<VideoMaterialItemBinding>(binding)
    class TitleViewHolder(binding: MovieTitleItemBinding) : BindingViewHolder<MovieTitleItemBinding>(binding)
    class FootViewHolder(binding: MovieFootBinding) : BindingViewHolder<MovieFootBinding>(binding)


    /**
     * The item's type goes straight to onCreateViewHolder, so recycled holders only ever match
     * items of the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            1 -> {
                val binding = MovieTitleItemBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false)
                TitleViewHolder(binding)
            }

            2 -> {
                val binding = VideoMaterialItemBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false)
                val holder = VideoMaterialViewHolder(binding)
                // One listener is set per holder when it is created, not per bind. It finds the
                // current production through the tag set in onBindViewHolder.
                holder.itemView.setOnClickListener {
                    val data = it.getTag(R.id.bind_item) as RelationProductions
                    itemSelectCallback(data, holder.adapterPosition)
                    // The icon is refreshed after the callback returns, so it shows whatever
                    // selected state the callback leaves. Other row styling, such as the mask and
                    // text colours, changes only on the next bind.
                    holder.binding.selectImage.setImageResource(if (data.selected) R.drawable.export_icon_select else R.drawable.export_icon_unselect)
                }
                holder
            }

            3 -> {
                val binding = MovieFootBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false)
                FootViewHolder(binding)
            }

            else -> {
                val view = View(parent.context)
                ItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = items[position]

        when (info.type) {
            1 -> {
                holder as TitleViewHolder
                val text = info.text
                holder.binding.text.text = text

            }

            2 -> {
                holder as VideoMaterialViewHolder
                val binding = holder.binding
                val video = info.value
                binding.selectImage.setImageResource(if (video?.selected == true) R.drawable.export_icon_select else R.drawable.export_icon_unselect)
                // These tags let the click listener created in onCreateViewHolder see the
                // production this holder currently shows.
                holder.itemView.setTag(R.id.bind_item, info.value)
                holder.itemView.setTag(R.id.bind_position, position)

                binding.titleText.text = video?.starClipCount.toString() + "个用户截取的片段"
                Glide.with(binding.coverImage).load(video?.coverImage).into(binding.coverImage)
                binding.videoNameText.text = video?.title

                // Outside select mode every video looks active. In select mode only selected ones
                // do. For example, with selectMode true and selected false, the mask becomes
                // visible and the icon alpha is 0.26.
                if (!selectMode) {
                    binding.maskView.visibility = View.GONE
                    binding.videoNameText.setTextColor(0xFFFFFFFF.toInt())
                    binding.titleText.setTextColor(0x9CFFFFFF.toInt())
                    binding.selectImage.alpha = 1f
                } else {
                    if (video?.selected == true) {
                        binding.maskView.visibility = View.GONE
                        binding.videoNameText.setTextColor(0xFFFFFFFF.toInt())
                        binding.titleText.setTextColor(0x9CFFFFFF.toInt())
                        binding.selectImage.alpha = 1f
                    } else {
                        binding.maskView.visibility = View.VISIBLE
                        binding.videoNameText.setTextColor(0x32FFFFFF)
                        binding.titleText.setTextColor(0x32FFFFFF)
                        binding.selectImage.alpha = 0.26f
                    }
                }

                // Category badge derived from the production's channel type
                val tip = when (video?.channelType) {
                    null -> null
                    1 -> RelationProductionsTip(0xFFFF7D55.toInt(), 0xFF000000.toInt(), "电影")
                    2 -> RelationProductionsTip(0xFF20D392.toInt(), 0xFF000000.toInt(), "电视剧")
                    4 -> RelationProductionsTip(0xFFFBC235.toInt(), 0xFF000000.toInt(), "动漫")
                    5 -> RelationProductionsTip(0x80000000.toInt(), 0xFFFFFFFF.toInt(), "MV")
                    6 -> RelationProductionsTip(0xFF2DBEEE.toInt(), 0xFF000000.toInt(), "综艺")
                    20 -> RelationProductionsTip(0x80000000.toInt(), 0xFFFFFFFF.toInt(), "广告")
                    else -> RelationProductionsTip(0x80000000.toInt(), 0xFFFFFFFF.toInt(), "其他")
                }

                tip?.let {
                    binding.tipTitleText.setBackgroundColor(it.backgroundColor)
                    binding.tipTitleText.setTextColor(it.textColor)
                    binding.tipTitleText.text = it.text
                }
            }

            3 -> {
                holder as FootViewHolder
                // The listener is replaced on every bind. It only forwards the click to
                // itemCallback.
                holder.binding.feedBack.setOnClickListener {
                    itemCallback()
                }
            }
        }

    }
}
