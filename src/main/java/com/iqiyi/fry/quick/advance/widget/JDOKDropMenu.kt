/*
 * Slides a RecyclerView list down from above its own top edge and fades a translucent backdrop in
 * behind it, forming a drop-down menu. The setMenus binding adapter fills the list: it copies the
 * items, builds a MenuAdapter and can show the menu straight away. show and hide run paired
 * animators that onSizeChanged builds from the current height. When the enter animator ends, the
 * menu is marked opened and an outside-click handler is installed; when the exit animator ends,
 * the list is hidden and opened is cleared. Tapping a row moves the highlight, records
 * selectedItem, notifies the listener and closes the menu.
 */
package com.iqiyi.fry.quick.advance.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.episode.dropmenu.DropDownMenuItemView
import app.episode.dropmenu.MenuLayoutChangeListener
import com.iqiyi.jiandan.R

class JDOKDropMenu : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    @JvmField
    val menuView = RecyclerView(context)

    private var itemSelectedListener: ItemSelectedListener? = null

    /**
     * Only the animation end callbacks change this. The setter ignores repeated values and ties
     * container visibility to the state, so a closed menu becomes INVISIBLE and keeps its layout
     * space.
     */
    var opened: Boolean = false
        @Keep
        private set(value) {
            if (field == value) return
            field = value
            visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    private var openCloseListener: OpenCloseListener? = null
    private var pendingAction: (() -> Unit)? = null
    var selectedItem: MenuItem? = null

    /**
     * Setting a new config rebinds every row, so indicator and image changes also reach rows
     * already on screen.
     */
    var config: Config2 = Config2()
        set(newConfig) {
            field = newConfig
            menuView.adapter?.notifyDataSetChanged()
        }

    // animation
    private lateinit var enterAnimation: ObjectAnimator
    private lateinit var exitAnimation: ObjectAnimator
    private lateinit var dimAnimator: ValueAnimator
    private var closeOnItemSelected = true
    private val animationDuration = 300L
    private val argbEvaluator = ArgbEvaluator()

    private var menuBackgroundColor = Color.parseColor("#FF28292A")
    private var dimColor = Color.parseColor("#80000000")
    private var transparentColor = Color.parseColor("#00000000")
    var cancelOnTouchOutside = true

    /**
     * A tap on the dim backdrop while opened starts the close and removes this listener again. The
     * enter animation reinstalls it when it ends, so the handler is active only while the menu is
     * fully open.
     */
    private val outsideClickAction: (View) -> Unit = {
        if (opened) {
            hide()
            isClickable = false
            setOnClickListener(null)
        }
    }

    /**
     * The list sits at the top, spans the full width and wraps its content height. The divider
     * drawable is replaced only if the resource resolves.
     */
    init {
        menuView.layoutManager = LinearLayoutManager(context)
        addView(menuView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        menuView.setBackgroundColor(menuBackgroundColor)
        val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.drop_menu_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        menuView.addItemDecoration(dividerItemDecoration)
    }

    /**
     * The animators are lateinit and are created in onSizeChanged, so this needs a size change to
     * have happened first. Reversing dimAnimator fades the backdrop from its current value back to
     * transparent.
     */
    fun hide() {
        exitAnimation.start()
        dimAnimator.reverse()
    }

    /**
     * Puts the menu above every sibling, so it draws over them. For example, siblings at
     * elevations 4 and 8 give 9. Because the running maximum starts at 0, the result is at least
     * 1.
     */
    override fun bringToFront() {
        super.bringToFront()
        var maxElevation = 0f
        // set elevation to max elevation + 1
        (parent as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) {
                val mE = parent.getChildAt(i).elevation
                if (mE > maxElevation) {
                    maxElevation = mE
                }
            }
        }
        elevation = maxElevation + 1
    }

    /**
     * The container becomes visible before the slide starts so the slide can be seen. The
     * highlight index is recomputed from items and is -1 when selectedItem is null or not in the
     * list, so then no row is highlighted.
     */
    fun show() {
        visibility = View.VISIBLE
        bringToFront()
        (menuView.adapter as? MenuAdapter)?.let {
            it.selectedPosition = items.indexOf(selectedItem)
        }
        enterAnimation.start()
        dimAnimator.start()
    }

    /**
     * onBindViewHolder reads these values for each row.
     */
    class Config2(
            var showIndicator: Boolean = false,
            @DrawableRes var imageRes: Int = R.drawable.edit_transitions_application_main
    )

    var items: MutableList<MenuItem> = ArrayList()

    interface OpenCloseListener {
        fun onMenuOpened()
        fun onMenuClosed()
    }

    /**
     * Runs again on every size change, so the slide distance always equals the current height h.
     * The enter animation moves the list from -h, just above the container top, to 0; with h=600
     * it slides from -600 to 0 over 300 ms.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        enterAnimation = ObjectAnimator.ofFloat(menuView, "translationY", -h.toFloat(), 0f).apply {
            duration = animationDuration
            repeatCount = 0
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    opened = true
                    // The outside-click handler is installed only if cancelOnTouchOutside is true
                    // at the moment opening ends.
                    if (cancelOnTouchOutside) {
                        setOnClickListener(outsideClickAction)
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    openCloseListener?.onMenuOpened()
                    menuView.visibility = View.VISIBLE
                }
            })
        }
        exitAnimation = ObjectAnimator.ofFloat(menuView, "translationY", 0f, -h.toFloat()).apply {
            duration = animationDuration
            repeatCount = 0
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    menuView.visibility = View.GONE
                    opened = false
                }

                // The listener hears about the close when the slide starts, not when the slide
                // ends.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    openCloseListener?.onMenuClosed()
                    pendingAction?.invoke()
                    pendingAction = null
                }
            })
        }

        // Maps the fraction 0..1 to a background colour between transparent and dimColor by ARGB
        // interpolation. At 0.5 the alpha is about halfway, around 0x40.
        dimAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            repeatCount = 0
            addUpdateListener { animation ->

                setBackgroundColor(
                        argbEvaluator.evaluate(animation.animatedValue as Float, transparentColor, dimColor) as Int
                )
            }
        }
    }

    /**
     * opened flips only when an animation ends, so a toggle during an animation still sees the old
     * state.
     */
    fun toggle() {
        if (opened) {
            hide()
        } else {
            show()
        }
    }

    fun setOnItemSelectedListener(listener: ItemSelectedListener) {
        this.itemSelectedListener = listener
    }

    fun setOnMenuOpenOrCloseListener(listener: OpenCloseListener) {
        openCloseListener = listener
    }

    /**
     * Equality comes from the data class and compares id, desc and extra. DIFF_CALLBACK treats two
     * items with the same id as the same row, and unchanged content as full equality.
     */
    data class MenuItem(
            val id: Long,
            val desc: String,
            var extra: Any?
    ) {
        companion object {

            val DIFF_CALLBACK: DiffUtil.ItemCallback<MenuItem> = object : DiffUtil.ItemCallback<MenuItem>() {
                override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
                    return oldItem.id == newItem.id
                }
            }
        }
    }

    internal class MenuViewHolder(view: DropDownMenuItemView) : RecyclerView.ViewHolder(view) {
        val menuItemView: DropDownMenuItemView = view
    }


    interface ItemSelectedListener {
        fun onItemSelected(@NonNull item: MenuItem)
    }

    /**
     * Declared inner so it can reach the enclosing menu's config, selectedItem, listener and hide.
     */
    internal inner class MenuAdapter : ListAdapter<MenuItem, MenuViewHolder>(MenuItem.DIFF_CALLBACK) {

        var selectedPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            val view = DropDownMenuItemView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    dipToPx(45)
            )

            val viewHolder = MenuViewHolder(view)
            viewHolder.itemView.let {
                // The old highlighted row and the new one are both rebound, so only one row shows
                // as selected. adapterPosition is read at click time, so it matches the row's
                // current place in the list.
                it.setOnClickListener {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = viewHolder.adapterPosition
                    notifyItemChanged(selectedPosition)
                    getItem(viewHolder.adapterPosition).let {
                        selectedItem = it

                        itemSelectedListener?.onItemSelected(it)
                        if (closeOnItemSelected) {
                            hide()
                        }
                    }
                }
            }

            return viewHolder
        }

        override fun onBindViewHolder(@NonNull holder: MenuViewHolder, position: Int) {

            // The selected state is set on every bind, so a recycled row never keeps a stale
            // highlight.
            holder.menuItemView.setTitle(getItem(position).desc)
            holder.itemView.setSelected(selectedPosition == position)
            holder.menuItemView.setShowIndicator(config.showIndicator)
            holder.menuItemView.setImageRes(config.imageRes)

        }
    }

    /**
     * The value passed through the dm_menus binding: the list together with the item to preselect.
     */
    class Menus(
            @NonNull
            val menu: List<MenuItem>,
            var selectedItem: MenuItem?
    )

    companion object {
        /**
         * Every call builds a new adapter. Items are also copied into view.items so that show can
         * later find the index of selectedItem.
         */
        @BindingAdapter(value = ["dm_menus", "dm_show_on_first_set"], requireAll = false)
        @JvmStatic
        fun setMenus(view: JDOKDropMenu, @NonNull menus: Menus, showOnFirstSet: Boolean = false) {
            val menuList = menus.menu
            val selectedItem = menus.selectedItem
            view.items.clear()
            view.items.addAll(menuList)
            view.selectedItem = selectedItem
            view.MenuAdapter().let {
                it.selectedPosition = menuList.indexOf(selectedItem)
                it.submitList(null)
                it.submitList(menuList)
                view.menuView.adapter = it
                // The list stays invisible until the enter animation's start makes it visible.
                view.menuView.visibility = View.INVISIBLE
                if (showOnFirstSet) {

                    // If the list has not been laid out yet, or a layout is still pending, showing
                    // is handed to a layout change listener. Otherwise the menu is shown
                    // immediately.
                    if (!ViewCompat.isLaidOut(view.menuView) || view.menuView.isLayoutRequested) {
                        view.menuView.addOnLayoutChangeListener(MenuLayoutChangeListener(view))
                    } else {
                        view.show()
                    }
                }
            }
        }
    }

}
