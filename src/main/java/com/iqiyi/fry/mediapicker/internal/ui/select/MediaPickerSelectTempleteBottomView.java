/*
 * Shows a bottom panel for filling template slots: a title prompt, a horizontal list of slots
 * backed by TempleteBottomAdapter, and a next button. The view binding is built lazily by
 * MediaPickerSelectTempleteBottomViewBindingLazy, which inflates the layout into this view on
 * first use. The constructor reaches the binding straight away, so inflation happens during
 * construction. Callers fill the list through updateSelectionTip or addItem, which edit the
 * adapter's templeteList directly and then refresh it. Behaviour is wired through the listener
 * setters, which store listeners on the adapter or on this view.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.mediapicker.select.SpacingItemDecoration;
import app.mediapicker.select.TempleteBottomAdapter;
import app.ui.binding.TextListItemBinding;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.jiandan.R;


import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.android.ActivityUtilsKt;

public final class MediaPickerSelectTempleteBottomView extends ConstraintLayout
{
    /**
     * Kotlin Lazy holding the binding; getValue runs the binding lambda once and returns the
     * cached binding on every later call.
     */
    public final Lazy binding$delegate;

    /**
     * Public and reassignable, so each method after the constructor that reads it checks it for
     * null first.
     */
    public TempleteBottomAdapter adapter;

    /**
     * Read at click time rather than captured, so a listener set after construction still receives
     * next clicks; while it is null, clicks on the next button do nothing.
     */
    public MediaPickerSelectBottomView.OnBottomClickListener clickNextListener;

    public MediaPickerSelectTempleteBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.binding$delegate = LazyKt.lazy(new MediaPickerSelectTempleteBottomViewBindingLazy(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        final MediaPickerSelectTempleteBottomView templeteBottomView = this;
        // This first getBinding call inflates the layout into this view, so the list and text
        // views exist before they are configured below.
        getBinding().itemList.setLayoutManager(linearLayoutManager);
        // 0 is RecyclerView's horizontal orientation, so the slots scroll sideways.
        linearLayoutManager.setOrientation(0);

        // The spacing values 8, 14 and 15 are run through dipToPx, while the 0 is passed as it is.
        getBinding().itemList.addItemDecoration(new SpacingItemDecoration(ActivityUtilsKt.dipToPx(8), 0,
                ActivityUtilsKt.dipToPx(14), ActivityUtilsKt.dipToPx(15)));
        adapter = new TempleteBottomAdapter(getContext(), R.layout.select_bottom_templete_item);
        getBinding().itemList.setAdapter(this.adapter);
       // The subtitle text acts as the next button: a click is forwarded to clickNextListener's
       // onNextClick if a listener is set.
       getBinding().subtitleText.setOnClickListener(new View.OnClickListener() {
           public final void onClick(View it) {
               MediaPickerSelectBottomView.OnBottomClickListener bottomClickListener = templeteBottomView.clickNextListener;
               if (bottomClickListener != null) {
                   bottomClickListener.onNextClick();
                }

           }
        });
    }
    public MediaPickerSelectTempleteBottomView(Context context) {
        this(context, null);

    }

    public MediaPickerSelectTempleteBottomView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private final  TextListItemBinding getBinding() {
        return (TextListItemBinding)binding$delegate.getValue();
    }

    public final void setNextEnabled(boolean enabled) {
        getBinding().subtitleText.setEnabled(enabled);
    }

    /**
     * Sets the title prompt, then replaces the slot list with list. Single selection shows a fixed
     * prompt whose wording depends on isImage; otherwise selectionLimit is formatted into the
     * prompt, so a limit of 3 puts 3 where %d stands. A null list leaves the current slots
     * untouched, while an empty one clears them.
     */
    public final void updateSelectionTip(ArrayList<TempleteData> list, boolean isSingleSelect, boolean isImage, int selectionLimit) {
        if (isSingleSelect) {
            if (isImage) {
                getBinding().titleText.setText("请选择1张照片替换");
            } else {
                getBinding().titleText.setText("请选择1个素材替换");
            }
        } else {
            TextView tipText = getBinding().titleText;
            // Arrays.copyOf only builds the one-element varargs array holding the boxed limit.
            String format = String.format("请选择%d个素材", Arrays.copyOf(new Object[] {selectionLimit}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            tipText.setText(format);
        }

        if (adapter != null && list != null) {
            // The list is cleared and refilled in place rather than replaced, and
            // notifyDataSetChanged is needed afterwards because the adapter is not told of these
            // edits any other way.
            adapter.templeteList.clear();
            adapter.templeteList.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A picked item outside a template: it gets its own slot at the end of the list, which is
     * then shown.
     */
    public final void addItem(Item item) {
        if (adapter == null) {
            return;
        }
        // The size before adding is the index the new slot will get: with 2 slots, position is 2
        // and the new item lands at index 2.
        int position = adapter.templeteList.size();
        // The new slot pairs the item with a fresh MuseTemplateBean.Video, its own position and
        // false.
        adapter.templeteList.add(new TempleteData(item, new MuseTemplateBean.Video(), position, false));
        scrollToItem(position);
    }

    /**
     * Refreshes the whole list, then smooth-scrolls to position. Position 0 skips the scroll, so
     * adding to an empty list only refreshes it.
     */
    public final  void scrollToItem(int position) {

        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (position > 0) {
            getBinding().itemList.smoothScrollToPosition(position);
        }

    }

    /**
     * Stores the close listener on the adapter and, when the adapter's holder field is set, on
     * that holder as well. Nothing happens while adapter is null, and a null listener throws.
     */
    public final  void setOnclickCloseLinstener(MediaPickerSelectBottomItemView.OnCloseListener onclickCloseListener) {
        Intrinsics.checkNotNullParameter(onclickCloseListener, "onclickCloseListener");
        TempleteBottomAdapter allAdapter = adapter;
        if (allAdapter != null) {
            allAdapter.closeListener = onclickCloseListener;
            TempleteBottomAdapter.TempleteViewHolder holder = allAdapter.holder;
            if (holder != null) {
                holder.closeListener = onclickCloseListener;
            }
        }
    }

    /**
     * Same pattern as the close listener: the template click listener goes to the adapter and to
     * its current holder if there is one.
     */
    public final  void setOnclickTouchItem(MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener mOnclickTouchItem) {
        Intrinsics.checkNotNullParameter(mOnclickTouchItem, "mOnclickTouchItem");
        TempleteBottomAdapter allAdapter = adapter;
        if (allAdapter != null) {
            allAdapter.touchListener = mOnclickTouchItem;
            TempleteBottomAdapter.TempleteViewHolder holder = allAdapter.holder;
            if (holder != null) {
                holder.touchListener = mOnclickTouchItem;
            }
        }

    }

    /**
     * Replaces clickNextListener; a null argument throws rather than clearing it.
     */
    public final void setOnClickNextLinstener(MediaPickerSelectBottomView.OnBottomClickListener mOnClickNext) {
        Intrinsics.checkNotNullParameter(mOnClickNext, "mOnClickNext");
        clickNextListener = mOnClickNext;
    }

    /**
     * Forwards a next click to the view's listener when one is set; view2 is not read.
     */
    public static final void onNextClick(MediaPickerSelectTempleteBottomView view, View view2) {
        Intrinsics.checkNotNullParameter(view, "this$0");
        MediaPickerSelectBottomView.OnBottomClickListener bottomClickListener = view.clickNextListener;
        if (bottomClickListener != null) {
               bottomClickListener.onNextClick();
            }

    }

    /**
     * Copies the flag into the adapter's selectable field; ignored while adapter is null.
     */
    public final void setAblum(boolean ablum) {
        TempleteBottomAdapter tempAdapter = adapter;
        if (tempAdapter != null) {
           tempAdapter.selectable =  ablum ;
        }

    }

    /**
     * Copies the flag into the adapter's previewable field; ignored while adapter is null.
     */
    public final void setStartForResult(boolean forResult) {
        TempleteBottomAdapter tempAdapter = adapter;
        if (tempAdapter != null) {
           tempAdapter.previewable = forResult;
        }

    }
    /**
     * An empty string keeps the current next text, and null throws.
     */
    public final void setNextText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (!TextUtils.isEmpty(text)) {
            getBinding().subtitleText.setText(text);
        }
    }
}
