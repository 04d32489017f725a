/*
 * The sticker import bottom bar, with a prompt text, a next button and one item slot. setType
 * stores the mode, sets the slot background and writes the prompt. showItem enables next and binds
 * an item into the slot in that mode, while disableNext disables next and clears the slot. Slot
 * clicks go through a StickerBottomItemListener built with this view, and next clicks go to
 * nextListener.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import app.mediapicker.select.StickerBottomItemListener;
import app.ui.binding.AddStickerItemBinding;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class MediaPickerAddStickerBottomView extends ConstraintLayout {

    public interface StickerClickListener {
        void onItemClick(Item item);
        void onClose(Item item);
        void onRetry(Item item);
    }

    public final Lazy binding;
    public MediaPickerSelectBottomView.OnBottomClickListener nextListener;
    public StickerClickListener stickerClickListener;
    /**
     * type is read whenever showItem or disableNext runs, so setType has to come first or mode 0's
     * image rules apply.
     */
    public int type = 0;


    public MediaPickerAddStickerBottomView(Context context) {
        this(context, null);
    }

    public MediaPickerAddStickerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickerAddStickerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lazy only defers the inflation, and the getBinding call on the next line triggers it
        // during construction.
        this.binding = LazyKt.lazy(new BottomViewBindingInitializer(this));
        // The slot's clicks reach a StickerBottomItemListener holding this view, not
        // stickerClickListener directly.
        getBinding().stickerItem.setOnclickTouchItem(new StickerBottomItemListener(this));
        // nextListener is looked up at click time, so it can be set after construction.
        getBinding().subtitleText.setOnClickListener(v -> {
            if (nextListener != null) {
                nextListener.onNextClick();
            }
        });
    }

    // Static access to the binding for helper classes.
    public static AddStickerItemBinding accessBinding(MediaPickerAddStickerBottomView view) {
        return view.getBinding();
    }

    private AddStickerItemBinding getBinding() {
        return (AddStickerItemBinding) binding.getValue();
    }

    public void showItem(Item item) {
        // Next is enabled only once an item is in the slot, and disableNext turns it off again
        // while clearing the slot.
        getBinding().subtitleText.setEnabled(true);
        getBinding().stickerItem.bind(item, type);
    }

    public void disableNext(){
        getBinding().subtitleText.setEnabled(false);
        getBinding().stickerItem.resetState(type);
    }

    public void setOnClickNextLinstener(@NonNull MediaPickerSelectBottomView.OnBottomClickListener mOnClickNext) {
        this.nextListener = mOnClickNext;
    }

    public void setOnStickerClickLinstener(@NonNull StickerClickListener mOnStickerClickNext) {
        this.stickerClickListener = mOnStickerClickNext;
    }

    public void setType(int type){
        this.type = type;
        getBinding().stickerItem.updateBackground(type);
        // Type 1 and type 2 replace the default photo prompt, and any other value keeps it.
        String text = "请选择1张照片作为贴纸导入";
        switch (type){
            case 1:
                text = "请选择1个视频，提取视频中的音乐导入";
                break;
            case 2:
                text = "请选择1个视频/图片，作为画中画导入";
                break;
        }
        getBinding().titleText.setText(text);
    }

}
