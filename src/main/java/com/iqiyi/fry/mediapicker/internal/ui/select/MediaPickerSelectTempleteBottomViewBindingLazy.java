/*
 * Builds the binding for MediaPickerSelectTempleteBottomView on first use. It inflates the bottom
 * layout into that view, finds the count text, the next text and the list by id, and wraps them in
 * a TextListItemBinding. If any of them is not found, it throws a NullPointerException naming the
 * first missing id.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextListItemBinding;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaPickerSelectTempleteBottomViewBindingLazy extends Lambda implements Function0
{
   /**
    * The view serves both as the source of the context and as the inflation parent.
    */
   public final MediaPickerSelectTempleteBottomView bottomView;

    public MediaPickerSelectTempleteBottomViewBindingLazy(final MediaPickerSelectTempleteBottomView bottomView) {
        // 0 is the lambda's arity: invoke takes no arguments.
        super(0);
        this.bottomView = bottomView;
    }

    @Override
    public final TextListItemBinding invoke() {
        LayoutInflater layout = LayoutInflater.from(this.bottomView.getContext())
               ;
        MediaPickerSelectTempleteBottomView view = bottomView;
        if (view != null) {
            // Passing the view as root attaches the inflated children to it, so the lookups below
            // search this view's own tree.
            layout.inflate(R.layout.select_bottom_templete_layout, view);
            TextView addNum = (TextView)view.findViewById(R.id.add_num);
            // missingId names the view being looked up, so the exception below reports the first
            // missing one. The lookups run add_num, next, recyclerView, in that order.
            String missingId = "addNum";
            if (addNum != null) {
                TextView nextText = (TextView)view.findViewById(R.id.next);
                missingId = "next";
                if (nextText != null) {
                    RecyclerView recycleView = (RecyclerView)view.findViewById(R.id.recyclerView);
                    missingId = "recyclerView";
                    if (recycleView != null) {
                        return new TextListItemBinding(view, addNum, nextText, recycleView);
                    }
                }
            }
            throw (new  NullPointerException("Missing required view with ID: ".concat(missingId)));
        }
        else {
            throw new NullPointerException("parent");
        }
    }
}
