/*
 * A compound view made of a back button and a RecyclerView of menu items, which reports clicks on
 * either to listeners set by the caller. Every constructor ends in initView, which inflates the
 * layout into this view, binds it, sets the back icon and attaches the adapter. setMenu hands a
 * list to the ListAdapter, which diffs it against the shown list using MenuItem.diffCallback. Each
 * MenuHolder remembers the item it last bound and forwards taps to whatever menuItemClickListener
 * is set at that moment.
 */
package com.iqiyi.fry.quick.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.loadImage
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.JdEditorMenuBinding
import com.iqiyi.jiandan.databinding.LayoutMenuItemBinding
import app.android.inflaterOf

class JDEditorMenuView : LinearLayout {
    private val menuAdapter by lazy { MenuAdapter() }
    /**
     * Read at tap time, so a listener set after rows are bound still gets clicks; while it is
     * null, taps do nothing.
     */
    private var menuItemClickListener: OnMenuItemClickListener? = null
    /**
     * Assigned in initView, which every constructor reaches, so the public setters can use it as
     * soon as the view exists.
     */
    private lateinit var binding: JdEditorMenuBinding



    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Passes defStyleRes through to LinearLayout's four-argument constructor, which needs API 21
     * or higher.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * 设置是否显示回退按钮
     * @param isVisible true - 显示
     */
    fun setBackBtnVisible(isVisible:Boolean) {
        binding.backBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * 设置菜单列表
     * @param menus 菜单项
     */
    fun setMenu(menus: List<MenuItem>) {
        // The adapter diffs off the main thread and updates rows when done; entries with the same
        // type are treated as the same row.
        menuAdapter.submitList(menus)
    }

    /**
     * 设置回退按钮点击事件
     */
    fun setOnBackBtnClick(onClickListener: OnClickListener) {
        binding.backBtn.setOnClickListener(onClickListener)
    }

    /**
     * 设置菜单项按钮监听
     */
    fun setOnMenuClickListener (onMenuItemClickListener : OnMenuItemClickListener){
        this.menuItemClickListener = onMenuItemClickListener
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes : Int = 0) {
        // Inflating with this view as root attaches the layout's children here, so bind(this)
        // finds backBtn and menuRv among them.
        inflaterOf().inflate(R.layout.jd_editor_menu, this)
        binding = JdEditorMenuBinding.bind(this)
        binding.backBtn.loadImage(R.drawable.edit_secondmemu_back)
        binding.menuRv.adapter = menuAdapter
    }

    private inner class MenuHolder(private val binding:LayoutMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item:MenuItem?=null
        init {
            // Set once per holder; reading the item field at tap time makes a recycled holder
            // report the item it currently shows.
            binding.root.setOnClickListener { item?.let{menuItemClickListener?.onMenuItemClick(it)} }
        }

        fun bind(item:MenuItem) {
            this.item = item
            binding.name.text = item.name
            binding.icon.loadImage(item.icon)
        }
    }

    private inner class MenuAdapter : ListAdapter<MenuItem, MenuHolder>(MenuItem.diffCallback) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = MenuHolder(LayoutMenuItemBinding.inflate(parent.inflaterOf(), parent, false))

        override fun onBindViewHolder(holder: MenuHolder, position: Int) {
            holder.bind(getItem(position)!!)
        }
    }

    data class MenuItem(
        val hierarchy:Int = 0,
        val type:Int,
        val name:String,
        @DrawableRes val icon:Int)
    {
        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<MenuItem>() {
                override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem):Boolean {
                    return oldItem == newItem
                }
                // Rows match by type alone, while contents compare all four fields. For example,
                // renaming the item of type 3 keeps its row and rebinds it, and two items sharing
                // a type are taken for the same row.
                override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem):Boolean {
                    return oldItem.type == newItem.type
                }
            }
        }
    }

    interface OnMenuItemClickListener {
        fun onMenuItemClick(menuItem:MenuItem)
    }
}
