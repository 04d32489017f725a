/*
 * Bottom bar with a delete button and a select-all toggle, inflated into this LinearLayout. Both
 * buttons carry a string tag, "1" when every item is selected and "0" otherwise, and onClick reads
 * it to choose which DeleteActionListener callback to fire. The toggle updates its own tag and
 * text on click, while updateDeleteState resyncs label, color and both tags from the caller's
 * counts. Constructors run initView before bindListeners, so listeners attach only after both
 * buttons were found.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import lib.base.widget.Colors;
import lib.base.widget.Ids;
import lib.base.widget.Layouts;
import lib.base.widget.Strings;

public class BottomDeleteView extends LinearLayout implements View.OnClickListener {
    /**
     * Filled by initView; null-checked in bindListeners and updateDeleteState for the case where
     * the layout lacks these ids.
     */
    public Button deleteButton = null;
    public Button selectAllButton = null;
    /**
     * When null, clicks do nothing at all, including the select-all toggle's tag and text change.
     */
    public DeleteActionListener deleteListener = null;
    /**
     * Custom delete label; when null or empty, updateDeleteState falls back to the no-number
     * string resource.
     */
    public String deleteBtnText;

    public BottomDeleteView(Context context) {
        super(context);
        initView(context);
        bindListeners();
    }

    public BottomDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindListeners();
    }

    public final void initView(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // the lookups below search this view's children.
        View view = LayoutInflater.from(context).inflate(Layouts.phone_bottom_del_menu_layout, this);
        if (view != null) {
            deleteButton = (Button) view
                    .findViewById(Ids.phone_menu_item_delete);
            selectAllButton = (Button) view
                    .findViewById(Ids.phone_menu_item_select_all);
            // tag "1": all items are selected, "0": otherwise
            selectAllButton.setTag("0");
            deleteButton.setTag("0");
        }
    }

    public final void bindListeners() {
        if (deleteButton != null && selectAllButton != null) {
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // On the delete button, tag "1" means everything is selected, giving onDeleteAll; "0"
        // gives onDeleteSelected; any other tag is ignored.
        if (id == Ids.phone_menu_item_delete) {
            if (deleteListener != null) {
                if ("1".equals(v.getTag())) {
                    deleteListener.onDeleteAll();
                } else if ("0"
                        .equals(v.getTag())) {
                    deleteListener.onDeleteSelected();
                }
            }

        } else if (id == Ids.phone_menu_item_select_all) {
            if (deleteListener != null) {
                // The toggle flips its own tag and label, then notifies the listener; the delete
                // button's tag is left unchanged here and is only rewritten by updateDeleteState.
                if ("1".equals(v.getTag())) {
                    v.setTag("0");
                    selectAllButton.setText(Strings.phone_bottom_select_all_text);
                    deleteListener.onUnselectAll();
                } else if ("0"
                        .equals(v.getTag())) {
                    v.setTag("1");
                    selectAllButton.setText(Strings.phone_bottom_unselect_all_text);
                    deleteListener.onSelectAll();
                }
            }
        }
    }

    /**
     * The text is also stored, so later updateDeleteState calls keep using it instead of the
     * resource default.
     */
    public void setDeleteBtnText(String text){
        this.deleteBtnText = text;
        deleteButton.setText(text);
    }

    /**
     * 
     * @param total
     *            总共能删除的个数
     * @param delete
     *            已选择要删除的个数
     */
    public void updateDeleteState(int delete,int total, boolean showDeleteNum ) {
        if(deleteButton == null || selectAllButton == null){
            return;
        }
        String textShow = "";
        // Example: delete=3, showDeleteNum true, empty deleteBtnText: the no-number resource label
        // and "3" are passed as the two arguments of the with-number format string, and the text
        // turns base_red1_CLR. With delete=0 the plain label is shown in base_level3_CLR.
        if (delete > 0) {
            if( showDeleteNum ){
                textShow  = TextUtils.isEmpty(deleteBtnText) ?getContext().getResources().getString(Strings.phone_bottom_delete_text_with_no_num)
                        :deleteBtnText;
                textShow = String.format(getContext().getString(Strings.phone_bottom_delete_text_with_num), textShow ,""+delete);
            }else{
                textShow  = TextUtils.isEmpty(deleteBtnText) ?getContext().getResources().getString(Strings.phone_bottom_delete_text_with_no_num) 
                            :deleteBtnText;
            }
            deleteButton.setTextColor(getContext().getResources().getColor(Colors.base_red1_CLR));
        }else{
            textShow = TextUtils.isEmpty(deleteBtnText)  ? getContext().getResources().getString(Strings.phone_bottom_delete_text_with_no_num) : deleteBtnText;
            deleteButton.setTextColor(getContext().getResources().getColor(Colors.base_level3_CLR));
        }
        deleteButton.setText(textShow);

        // Both tags become "1" only when every item is chosen and there is at least one; delete=5,
        // total=5 gives "1", while delete=0, total=0 gives "0", so an empty list never counts as
        // all selected.
        if(delete == total && delete >0){
            selectAllButton.setText(Strings.phone_bottom_unselect_all_text);
            selectAllButton.setTag("1");
            deleteButton.setTag("1");
        }else{
            selectAllButton.setText(Strings.phone_bottom_select_all_text);
            selectAllButton.setTag("0");
            deleteButton.setTag("0");
        }
        
    }

    public void setOnDelClickListener(DeleteActionListener listener) {
        deleteListener = listener;
    }

    /**
     * Callbacks fired from onClick; which one fires depends on the clicked button and its current
     * tag.
     */
    public interface DeleteActionListener {

        public void onDeleteAll();

        public void onDeleteSelected();

        public void onSelectAll();

        public void onUnselectAll();

    }
}
