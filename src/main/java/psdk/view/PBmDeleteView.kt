/*
 * Builds a bottom menu with a delete button and a select-all toggle, and reports clicks to a
 * DeleteListener. Both buttons carry a string tag: "1" means every item is selected, "0" means
 * they are not. onClick reads the tag to choose between deleting everything and deleting the
 * selection, and to flip the toggle. updateButtons resets the tags, labels and delete colour from
 * counts that the owner supplies. Clicks are ignored until setOnDelClickListener provides a
 * listener.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.login.finger.StringUtils
import app.login.page.ColorRes
import app.login.page.LayoutRes
import app.login.page.PassportStrings
import app.login.page.ViewIds
import fingerprint.core.FingerPrintUtils

class PBmDeleteView : LinearLayout, View.OnClickListener {
    
    /**
     * onClick fires these callbacks, choosing one by the clicked button's tag.
     */
    interface DeleteListener {
        fun onDeleteAll()

        fun onDeleteSelected()

        fun onSelectAll()

        fun onUnselectAll()
    }
    private var deleteButton: Button? = null
    private var selectAllButton: Button? = null
    
    private var deleteListener: DeleteListener? = null

    constructor(context: Context) : super(context) {
        initViews(context)
        // If inflation failed, the buttons stay null, no click listeners are attached and
        // updateButtons returns early.
        if (deleteButton == null || selectAllButton == null) return
        deleteButton!!.setOnClickListener(this)
        selectAllButton!!.setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
        if (deleteButton == null || selectAllButton == null) return
        deleteButton!!.setOnClickListener(this)
        selectAllButton!!.setOnClickListener(this)
    }

    
    private fun initViews(context: Context) {
        val pbmDeleteView: View?
        try {
            // Because the layout is inflated into this view, the returned view is this and the
            // buttons are found among its children.
            pbmDeleteView = View.inflate(context, LayoutRes.psdk_bottom_del_menu_layout, this)
        } catch (e: RuntimeException) {
            // A RuntimeException during inflation is logged, and construction finishes with an
            // empty view instead of crashing.
            FingerPrintUtils.logException(e)
            return
        }

        if (pbmDeleteView != null) {
            deleteButton = pbmDeleteView!!.findViewById<View>(ViewIds.psdk_menu_item_delete) as Button
            selectAllButton = pbmDeleteView!!.findViewById<View>(ViewIds.psdk_menu_item_select_all) as Button

            // Both start in the not-all-selected state, so the first select-all click selects
            // everything.
            selectAllButton!!.setTag("0")
            deleteButton!!.setTag("0")
        }
    }

    // Tag "1" means every item is selected, "0" means not all of them are.
    override fun onClick(view: View) {
        val viewId = view.id

        if (viewId == ViewIds.psdk_menu_item_delete) {
            if (deleteListener != null) {
                // The delete button's tag is set only by initViews and updateButtons, never by the
                // select-all toggle.
                if ("1" == view.getTag()) {
                    deleteListener!!.onDeleteAll()
                } else if ("0" == view.getTag()) {
                    deleteListener!!.onDeleteSelected()
                }
            }
        } else if (viewId == ViewIds.psdk_menu_item_select_all) {
            if (deleteListener != null) {
                if ("1" == view.getTag()) {
                    // The tag is flipped before the callback, so the next click reverses the
                    // action.
                    view.setTag("0")
                    selectAllButton?.setText(PassportStrings.psdk_bottom_select_all_text)
                    deleteListener!!.onUnselectAll()
                } else if ("0" == view.getTag()) {
                    view.setTag("1")
                    selectAllButton?.setText(PassportStrings.psdk_bottom_unselect_all_text)
                    deleteListener!!.onSelectAll()
                }
            }
        }
    }

    
    fun setOnDelClickListener(listener: DeleteListener?) {
        this.deleteListener = listener
    }

    
    /**
     * Example: with 3 of 5 selected and showCount set, the with-count format is filled with the
     * delete label and "3", the selected colour is applied and both tags become "0". With 5 of 5,
     * both tags become "1". With 0 of 0, both stay "0", because numSelected must also be positive.
     */
    fun updateButtons(numSelected: Int, numTotal: Int, showCount: Boolean) {
        if (deleteButton == null || selectAllButton == null) return
        var delbuttonText: String? = null

        if (numSelected > 0) {
            if (showCount) {
                if (!StringUtils.isEmpty(delbuttonText)) {
                    delbuttonText = context.getString(PassportStrings.psdk_bottom_delete_text_with_num)
                            .format(delbuttonText, "" + numSelected)
                } else {
                    delbuttonText = context.getString(PassportStrings.psdk_bottom_delete_text_with_num)
                            .format(context.getResources().getString(PassportStrings.psdk_bottom_delete), "" + numSelected)
                }

            } else if (StringUtils.isEmpty(delbuttonText)) {
                delbuttonText = context.getResources().getString(PassportStrings.psdk_bottom_delete)
            }

            // One colour resource is used when something is selected and another when nothing is.
            deleteButton!!.setTextColor(context.getResources().getColor(ColorRes.base_red1_CLR))

        } else {
            if (StringUtils.isEmpty(delbuttonText)) {
                delbuttonText = context.getResources().getString(PassportStrings.psdk_bottom_delete)
            }
            deleteButton!!.setTextColor(context.getResources().getColor(ColorRes.base_level3_CLR))
        }
        deleteButton!!.setText(delbuttonText)

        if (numSelected == numTotal && numSelected > 0) {
            selectAllButton!!.setText(PassportStrings.psdk_bottom_unselect_all_text)
            selectAllButton!!.setTag("1")
            deleteButton!!.setTag("1")
        } else {
            selectAllButton!!.setText(PassportStrings.psdk_bottom_select_all_text)
            selectAllButton!!.setTag("0")
            deleteButton!!.setTag("0")
        }
    }
}
