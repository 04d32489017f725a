package app.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet of the share and "more" menus: an optional title, a row of items, a second
 * row under it and a cancel line. A click runs the item's action; the sheet closes on "cancel",
 * on a click outside and, for a [DismissibleItem] whose dismissOnClick is set, on the click.
 */
class BottomSheetDialog : BottomSheetDialogFragment() {

    /** Told when the user closes the sheet without choosing an item. */
    interface OnCancelListener {
        fun onCancel()
    }

    /** An item of a row: a text under an icon, in colorResId (-1: the default white). */
    open class BottomSheetItem(
        val name: String,
        val icon: Int,
        val colorResId: Int = -1,
        val onClick: (() -> Any?)? = null
    )

    /** A menu item that closes the sheet when clicked, unless dismissOnClick is false. */
    class DismissibleItem(
        val text: String,
        val iconRes: Int,
        val textColor: Int = Color.WHITE,
        val dismissOnClick: Boolean = true,
        action: (() -> Any?)? = null
    ) : BottomSheetItem(text, iconRes, textColor, action) {

        /** The Kotlin default-argument form: bits 4 and 8 of mask take the default textColor and dismissOnClick. */
        constructor(text: String, iconRes: Int, textColor: Int, dismissOnClick: Boolean, action: (() -> Any?)?, mask: Int) : this(
            text,
            iconRes,
            if (mask and 4 != 0) Color.WHITE else textColor,
            if (mask and 8 != 0) true else dismissOnClick,
            action
        )
    }

    private var items: List<BottomSheetItem> = emptyList()
    private var secondItems: List<BottomSheetItem> = emptyList()
    private var cancelListener: OnCancelListener? = null
    private var title: String = ""
    private var onDismiss: (() -> Any?)? = null

    /** Which sheet this is, as its opener numbers them. */
    var type: Int = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#FF1E1E1E"))
            setPadding(0, (12 * density).toInt(), 0, 0)
        }
        if (title.isNotEmpty()) {
            root.addView(TextView(context).apply {
                text = title
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, (12 * density).toInt())
            })
        }
        if (items.isNotEmpty()) root.addView(row(items, density))
        if (secondItems.isNotEmpty()) root.addView(row(secondItems, density))
        root.addView(TextView(context).apply {
            text = "取消"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, (16 * density).toInt(), 0, (16 * density).toInt())
            setOnClickListener {
                cancelListener?.onCancel()
                dismiss()
            }
        })
        return root
    }

    private fun row(rowItems: List<BottomSheetItem>, density: Float): View {
        val context = requireContext()
        val line = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        for (item in rowItems) {
            line.addView(TextView(context).apply {
                text = item.name
                setTextColor(if (item.colorResId == -1) Color.WHITE else item.colorResId)
                gravity = Gravity.CENTER_HORIZONTAL
                setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
                compoundDrawablePadding = (6 * density).toInt()
                setPadding((12 * density).toInt(), 0, (12 * density).toInt(), (12 * density).toInt())
                setOnClickListener {
                    item.onClick?.invoke()
                    if (item is DismissibleItem && item.dismissOnClick) {
                        dismiss()
                    }
                }
            })
        }
        return HorizontalScrollView(context).apply { addView(line) }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(
            items: List<BottomSheetItem>,
            secondItems: List<BottomSheetItem> = emptyList(),
            cancelListener: OnCancelListener? = null,
            type: Int = 0,
            title: String = "",
            onDismiss: (() -> Any?)? = null
        ): BottomSheetDialog = BottomSheetDialog().also {
            it.items = items
            it.secondItems = secondItems
            it.cancelListener = cancelListener
            it.type = type
            it.title = title
            it.onDismiss = onDismiss
        }
    }
}
