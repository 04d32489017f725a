/*
 * One row in the selected-media strip. It shows a thumbnail, an optional duration, a close button
 * and, for remote items, a download progress bar with a retry icon. bind() fills the row from an
 * Item. For a remote item that is neither finished nor failed, it also registers the row with
 * Item's listener registry under the item's id, so onProgress, onFinish and onFailure start
 * arriving; each of them acts only when the id matches the bound item. Close and retry clicks are
 * forwarded to the OnCloseListener, and closing unregisters the row. The bar shows the remaining
 * share, 100 minus the reported progress.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.ui.binding.ProgressItemRowBinding;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPickerSelectBottomItemView extends ConstraintLayout implements Item.VideoStatusListener {

    /**
     * Owner callbacks; in this row only onItemClosed (close button) and onDownloadRequested (retry
     * icon) are invoked.
     */
    public interface OnCloseListener {
        void onItemClosed(Item item);

        void onStatusChanged(int size);

        void onDownloadRequested(Item item);

        void onProgressChanged(int i);
    }

    /**
     * Field names differ from the layout ids: bind() uses actionIcon for the thumbnail, titleText
     * for the duration, coverImage for the close button, loadingBar for the progress bar and
     * statusIcon for the retry icon.
     */
    public final ProgressItemRowBinding binding;

    /**
     * May be null; both click handlers check it and skip the callback when it is unset.
     */
    public OnCloseListener onCloseListener;

    public MediaPickerSelectBottomItemView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerSelectBottomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerSelectBottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated into this view so the findViewById lookups below search the row's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.select_bottom_item_layout, this);
        TextView duration = (TextView) findViewById(R.id.duration);
        String missingId;
        if (duration != null) {
            ImageView selectClose = (ImageView) findViewById(R.id.select_close);
            if (selectClose != null) {
                ProgressBar svVideoDownProgress =
                        (ProgressBar) findViewById(R.id.sv_video_down_progress);
                if (svVideoDownProgress != null) {
                    ImageView svVideoDownRetry = (ImageView) findViewById(R.id.sv_video_down_retry);
                    if (svVideoDownRetry != null) {
                        ImageView thumbnailIv = (ImageView) findViewById(R.id.thumbnailIv);
                        if (thumbnailIv != null) {
                            ProgressItemRowBinding br = new ProgressItemRowBinding(this,
                                    duration, selectClose, svVideoDownProgress, svVideoDownRetry,
                                    thumbnailIv);
                            Intrinsics.checkNotNullExpressionValue(br,
                                    "inflate(LayoutInflater.from(context), this)");
                            this.binding = br;
                            return;
                        }
                        missingId = "thumbnailIv";
                    } else {
                        missingId = "svVideoDownRetry";
                    }
                } else {
                    missingId = "svVideoDownProgress";
                }
            } else {
                missingId = "selectClose";
            }
        } else {
            missingId = "duration";
        }
        // For example, if only the retry image is absent the message ends in "svVideoDownRetry".
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }

    /**
     * Null until bind() or setItem() runs; the download callbacks treat a null item as id 0 and
     * ignore it.
     */
    public Item item;

    public final Item getItem() {
        return item;
    }

    public final void setItem(Item item) {
        this.item = item;
    }

    /**
     * Must run before clicks or download callbacks mean anything, since it sets the item they
     * refer to and installs both click handlers.
     */
    public final void bind(final Item item, boolean hideDuration) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        ImageView thumbnailIv = binding.actionIcon;
        Intrinsics.checkNotNullExpressionValue(thumbnailIv, "binding.thumbnailIv");
        Glide.with(thumbnailIv).asBitmap().load(item.getUri()).into(thumbnailIv);
        // Only images can hide the duration: an image with hideDuration true hides it, while an
        // image with false, or any video, shows getDurationText().
        if (item.isImage() && hideDuration) {
            View durationView = binding.titleText;
            Intrinsics.checkNotNullExpressionValue(durationView, "binding.duration");
            durationView.setVisibility(View.GONE);
        } else {
            View durationView = binding.titleText;
            Intrinsics.checkNotNullExpressionValue(durationView, "binding.duration");
            durationView.setVisibility(View.VISIBLE);
            binding.titleText.setText(item.getDurationText());
        }
        ImageView selectClose = this.binding.coverImage;
        Intrinsics.checkNotNullExpressionValue(selectClose, "binding.selectClose");
        AppHelperKt.loadImage(selectClose, R.drawable.template_btn_close, null, 2);
        // The lambda captures the item passed to this bind, so the close callback reports that
        // item; binding again replaces the handler.
        this.binding.coverImage.setOnClickListener(v -> onCloseClick(this, item, v));
        // Local items have no download, so the bar and retry icon are both hidden and no listener
        // is registered.
        if (item.isLocal()) {
            binding.loadingBar.setVisibility(View.GONE);
            binding.statusIcon.setVisibility(View.GONE);
        } else {
            Item.DownloadStatus status = item.getDownloadStatus();
            switch (status) {
                // A failed download shows a full bar and the retry icon, the same look onFailure
                // gives.
                case STATUS_FAILED: {
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    binding.loadingBar.setProgress(100);
                    break;
                }
                case STATUS_FINISH: {
                    binding.statusIcon.setVisibility(View.GONE);
                    binding.loadingBar.setVisibility(View.GONE);
                    break;
                }
                // Any other status counts as in progress: the row registers for updates and the
                // bar shows what remains, for example process 30 gives a bar at 70.
                default: {
                    Item empty = Item.EMPTY;
                    Item.addListener(item.getId(), this);
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    binding.loadingBar.setProgress(100 - item.getProcess());
                    binding.statusIcon.setVisibility(View.GONE);
                    break;
                }
            }
        }
        // Installed for every item, but the icon is only visible after a failure, so only then can
        // it be tapped.
        binding.statusIcon.setOnClickListener(v -> onDownloadClick(item, this, v));
    }

    /**
     * Retry: hide the icon, re-register for updates, and reset process to 0 with status waiting
     * before the owner is asked to download again.
     */
    public static final void onDownloadClick(Item item, MediaPickerSelectBottomItemView this$0, View it) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Hiding the icon right away keeps the row from offering a second retry while the new
        // download is starting.
        it.setVisibility(View.GONE);
        Item empty = Item.EMPTY;
        Item.addListener(item.getId(), this$0);
        item.setProcess(0);
        item.setDownloadStatus(Item.DownloadStatus.STATUS_WAITING);
        OnCloseListener listener = this$0.onCloseListener;
        if (listener != null) {
            // The owner is notified last, so it sees the item already reset to process 0 and
            // STATUS_WAITING with this row listening.
            listener.onDownloadRequested(item);
        }
    }

    public static final void onCloseClick(MediaPickerSelectBottomItemView this$0, Item item, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Item empty = Item.EMPTY;
        // The row is unregistered before the owner hears of the close, so no later progress events
        // for the removed item reach it.
        Item.removeListener(this$0);
        OnCloseListener listener = this$0.onCloseListener;
        if (listener != null) {
            listener.onItemClosed(item);
        }
    }

    public final void setOnclickCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public void onProgress(long id, int process) {
        // Events count only when their id equals the bound item's id and is not 0; an unbound row
        // reads as 0 and so ignores everything.
        if (id == (this.item == null ? 0L : this.item.getId()) && id != 0L) {
            // Progress 0 or below shows a full bar, 1 to 99 shows the remainder (25 gives 75), and
            // 100 or more hides the bar.
            if (process <= 0) {
                this.binding.loadingBar.setVisibility(View.VISIBLE);
                this.binding.loadingBar.setProgress(100);
            } else if (process < 100) {
                this.binding.loadingBar.setVisibility(View.VISIBLE);
                this.binding.loadingBar.setProgress(100 - process);
            } else {
                this.binding.loadingBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish(long id) {
        // A finished download hides both the bar and the retry icon, matching STATUS_FINISH in
        // bind().
        if (id == (this.item == null ? 0L : this.item.getId()) && id != 0L) {
            this.binding.loadingBar.setVisibility(View.GONE);
            this.binding.statusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(long id) {
        // Same look as STATUS_FAILED in bind(): a full bar with the retry icon visible so the user
        // can tap it.
        if (id == (this.item == null ? 0L : this.item.getId()) && id != 0L) {
            this.binding.loadingBar.setProgress(100);
            this.binding.loadingBar.setVisibility(View.VISIBLE);
            this.binding.statusIcon.setVisibility(View.VISIBLE);
        }
    }
}
