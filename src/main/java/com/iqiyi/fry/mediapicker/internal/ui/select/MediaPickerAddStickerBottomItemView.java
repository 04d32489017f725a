/*
 * A ConstraintLayout that shows one selected media item in the sticker bottom bar: a thumbnail, a
 * close icon, an optional duration and a download progress bar with a retry button. bind stores
 * the item, loads its image according to type, and sets the progress views from the item's local
 * flag and download status. It also wires the close, retry and whole-view clicks to the
 * TouchItemListener. For items still downloading it registers through Item.addListener, so
 * onProgress, onFinish and onFailure update the same views for the matching id. resetState returns
 * the slot to empty, and updateBackground picks its background from type.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.ui.binding.ProgressItemBinding;
import common.view.ViewUtils2;
import com.bumptech.glide.Glide;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaPickerAddStickerBottomItemView extends ConstraintLayout implements Item.VideoStatusListener {

    public interface TouchItemListener {
        void onItemClick(Item item);

        void onClose(Item item);

        void onRetry(Item item);
    }

    /**
     * Nothing is inflated until the first getValue, which runs ItemViewBindingInitializer and
     * fills this view with the item layout.
     */
    public final Lazy binding;
    public Item item;
    public TouchItemListener touchListener;

    public MediaPickerAddStickerBottomItemView(Context context) {
        this(context, null);
    }

    public MediaPickerAddStickerBottomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPickerAddStickerBottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = LazyKt.lazy(new ItemViewBindingInitializer(this));
    }

    private ProgressItemBinding getBinding() {
        return (ProgressItemBinding) binding.getValue();
    }

    /**
     * type picks the image source. With 1 the image loads from the uri, with no placeholder. With
     * 2 it loads from the local path or the uri depending on isLocal, and the duration is shown.
     * Any other value loads from the local path. Both 2 and the default use un_choice_back as
     * placeholder and error image.
     */
    public void bind(@NonNull Item item, int type) {
        this.item = item;
        // the last argument is the default-argument mask
        AppHelperKt.loadImageRes(getBinding().icon, R.drawable.template_btn_close, null, 2);
        // Showing the close icon marks the slot as filled, and resetState checks this visibility
        // before clearing.
        getBinding().icon.setVisibility(View.VISIBLE);
        switch (type){
            default:
                Glide.with(getBinding().close).asBitmap()
                        .load(item.getLocalPath())
                        .placeholder(R.drawable.un_choice_back)
                        .error(R.drawable.un_choice_back)
                        .into(getBinding().close);
                break;
            case 1:
                Glide.with(getBinding().close).asBitmap()
                        .load(item.getUri())
                        .into(getBinding().close);
                break;
            case 2:
                Object source = item.isLocal() ? item.getLocalPath() : item.getUri();
                Glide.with(getBinding().close).asBitmap()
                        .load(source)
                        .placeholder(R.drawable.un_choice_back)
                        .error(R.drawable.un_choice_back)
                        .into(getBinding().close);
                getBinding().title.setVisibility(View.VISIBLE);
                getBinding().title.setText(item.getDurationText());
                break;
        }

        // A local item needs no download, so both progress views are hidden whatever its status
        // is.
        if (item.isLocal()) {
            getBinding().progressBar.setVisibility(View.GONE);
            getBinding().playerStatus.setVisibility(View.GONE);
        } else {
            switch (item.getDownloadStatus()) {
                default:
                    // Any status other than failed or finished is treated as in progress, and this
                    // view registers by id for callbacks.
                    Item.addListener(item.getId(), this);
                    getBinding().playerStatus.setVisibility(View.GONE);
                    getBinding().progressBar.setVisibility(View.VISIBLE);
                    // The bar shows what remains rather than what is done: process 30 gives
                    // progress 70.
                    getBinding().progressBar.setProgress(100 - item.getProcess());
                    break;
                case STATUS_FAILED:
                    getBinding().playerStatus.setVisibility(View.VISIBLE);
                    getBinding().progressBar.setVisibility(View.VISIBLE);
                    // A failed download shows a full bar behind a visible retry button.
                    getBinding().progressBar.setProgress(100);
                    break;
                case STATUS_FINISH:
                    getBinding().playerStatus.setVisibility(View.GONE);
                    getBinding().progressBar.setVisibility(View.GONE);
                    break;
            }
        }
        getBinding().icon.setOnClickListener(v -> {
            // resetState runs before onClose, so the slot is already cleared when the listener
            // handles the close.
            resetState(type);
            if (touchListener != null) {
                touchListener.onClose(item);
            }
        });

        // Retry registers for callbacks again and sets process to 0 and the status to waiting
        // before the listener starts the download. A rebind before any progress would then set the
        // bar to 100.
        getBinding().playerStatus.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            Item.addListener(item.getId(), this);
            item.setProcess(0);
            item.setDownloadStatus(Item.DownloadStatus.STATUS_WAITING);
            if (touchListener != null) {
                touchListener.onRetry(item);
            }
        });
        // Clicks on the whole item are throttled to one per 1000 ms. touchListener is read at
        // click time, so a listener set after bind still receives them.
        ViewUtils2.setThrottledClickListener(this, 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (touchListener != null) {
                    touchListener.onItemClick(item);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onProgress(long id, int process) {
        // Callbacks count only for the item bound now, so ones for an earlier item, or for id 0,
        // change nothing.
        if (item != null && id == item.getId() && id != 0) {
            // Progress counts down. A process of 0 or less gives a full bar, 40 gives 60, and 100
            // or more hides the bar.
            if (process <= 0) {
                getBinding().progressBar.setVisibility(View.VISIBLE);
                getBinding().progressBar.setProgress(100);
            } else if (process < 100) {
                getBinding().progressBar.setVisibility(View.VISIBLE);
                getBinding().progressBar.setProgress(100 - process);
            } else {
                getBinding().progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish(long id) {
        if (item != null && id == item.getId() && id != 0) {
            // A finished download hides both the bar and the retry button, matching what bind
            // shows for STATUS_FINISH.
            getBinding().progressBar.setVisibility(View.GONE);
            getBinding().playerStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(long id) {
        if (item != null && id == item.getId() && id != 0) {
            // These are the same view states bind sets for STATUS_FAILED, so a live failure and a
            // rebind after a failure look the same.
            getBinding().progressBar.setProgress(100);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            getBinding().playerStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This acts only while the close icon is visible, so a second call does nothing. Type 2 puts
     * back the un_choice_back image, and other types use choice_back.
     */
    public void resetState(int type){
        if (getBinding().icon.getVisibility() == View.VISIBLE) {
            getBinding().icon.setVisibility(View.INVISIBLE);
            getBinding().title.setVisibility(View.GONE);
            getBinding().progressBar.setVisibility(View.GONE);
            getBinding().playerStatus.setVisibility(View.GONE);
            if(type == 2) {
                getBinding().close.setImageResource(R.drawable.un_choice_back);
            }else {
                getBinding().close.setImageResource(R.drawable.choice_back);
            }
        }
    }

    /**
     * This sets the background drawable, while resetState sets the image. Both use the same rule:
     * un_choice_back for type 2, choice_back otherwise.
     */
    public void updateBackground(int type){
        if(type == 2) {
            getBinding().close.setBackgroundResource(R.drawable.un_choice_back);
        }else {
            getBinding().close.setBackgroundResource(R.drawable.choice_back);
        }
    }

    public void setOnclickTouchItem(@NonNull TouchItemListener listener){
        touchListener = listener;
    }
}
