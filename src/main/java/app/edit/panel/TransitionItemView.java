/*
 * Draws one tile in a transition picker by hand: a cover image, a background showing selection, a
 * download badge, a progress indicator and a name label. setData fills the tile from a transition,
 * and the None entry gets a fixed icon. Download state has two parts. The downloadable flag is
 * true when the transition is neither on disk nor cached. The set of ids being downloaded drives
 * the progress view. FontDownloadCallback and refreshTransitionState update a tile when a download
 * ends, acting only if the tile still shows that transition.
 */
package app.edit.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.android.ActivityUtilsKt;
import app.edit.transition.TransitionUtils;
import app.helpers.Helpers;
import common.view.ViewUtils2;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TransitionItemView extends ViewGroup {
    public final AppCompatTextView nameView;
    public MusesTransition transition;
    /**
     * The cover is 58 dp square; the background, progress view, badge and label are all placed
     * from this value in onLayout.
     */
    public final int itemSize = ActivityUtilsKt.dipToPx(58);
    public final JDImageView coverView;
    /**
     * A 1 dp gap around the cover makes the background itemSize plus twice this value tall.
     */
    public final int itemPadding = ActivityUtilsKt.dipToPx(1);
    public final View backgroundView;
    public final JDImageView downloadIcon;
    /**
     * Shown as the download badge unless a download is in progress; it changes only through
     * setDownloadable.
     */
    public boolean downloadable;
    public final JDProgressView progressView;
    /**
     * Ids with a download in progress. An id is removed when its file is found on disk or its
     * download ends, and setData shows progress for ids still present.
     */
    public Set<Long> downloadingIds;

    public TransitionItemView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        JDImageView cover = new JDImageView(context2);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.coverView = cover;
        this.backgroundView = new View(getContext());
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "context");
        this.downloadIcon = new JDImageView(context3);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        this.progressView = new JDProgressView(context4);
        Context context5 = getContext();
        this.nameView = new AppCompatTextView(context5);
        this.downloadingIds = new LinkedHashSet<>();
        addView(this.coverView, new ViewGroup.LayoutParams(this.itemSize, this.itemSize));
        addView(this.progressView, new ViewGroup.LayoutParams(this.itemSize, this.itemSize));
        // The badge is 14 dp square and the background 60 dp, which is the cover plus two
        // paddings; the label fills the width at 30 dp tall.
        addView(this.downloadIcon, new ViewGroup.LayoutParams(ActivityUtilsKt.dipToPx(14), ActivityUtilsKt.dipToPx(14)));
        addView(this.backgroundView, new ViewGroup.LayoutParams(ActivityUtilsKt.dipToPx(60), ActivityUtilsKt.dipToPx(60)));
        AppCompatTextView textView = this.nameView;
        addView(textView, new ViewGroup.LayoutParams(-1, ActivityUtilsKt.dipToPx(30)));
        textView.setGravity(17);
        textView.setTextAlignment(1);
        textView.setTextColor(-1);
        textView.setTextSize(2, 10.0f);
        this.downloadIcon.setImageResId(R.drawable.edit_paster_download);
        // downloadable is still false here, so the progress view and the badge both start hidden.
        setDownloading(false);
    }

    /**
     * Returns true when the local file exists, and then also drops the id from downloadingIds so a
     * stale downloading mark is cleared. With no local path it returns false even if cached. With
     * a path but no file it falls back to the cached flag.
     */
    public final boolean isAvailableLocally(MusesTransition transition) {
        String localPath = transition.getLocalPath();
        if (localPath == null) {
            return false;
        }
        boolean fileExists = Helpers.fileExists(localPath);
        if (fileExists) {
            long id = transition.getId();
            if (this.downloadingIds.contains(Long.valueOf(id))) {
                this.downloadingIds.remove(Long.valueOf(id));
            }
        }
        if (!fileExists) {
            return transition.getCached();
        }
        return true;
    }

    private final void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
        this.downloadIcon.setVisibility(downloadable ? 0 : 8);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // Children are placed only when this view's bounds change.
            this.backgroundView.layout(0, 0, getMeasuredWidth(), this.itemSize + (this.itemPadding * 2));
            int padding = this.itemPadding;
            this.coverView.layout(padding, padding, this.itemSize + padding, this.itemSize + padding);
            JDProgressView progress = this.progressView;
            ViewGroup.LayoutParams lp = progress.getLayoutParams();
            // The progress view is centred over the cover. With a 58 dp cover and 1 dp padding the
            // centre is 30 dp down, so the 58 dp progress view spans 1 to 59 dp, the same as the
            // cover.
            int w = getMeasuredWidth() / 2;
            int h = (this.itemSize / 2) + this.itemPadding;
            progress.layout(w - (lp.width / 2), h - (lp.height / 2), (lp.width / 2) + w, (lp.height / 2) + h);
            JDImageView icon = this.downloadIcon;
            ViewGroup.LayoutParams lp2 = icon.getLayoutParams();
            // The badge sits in the cover's bottom-right corner: its right and bottom edges are at
            // 59 dp, so a 14 dp badge spans 45 to 59 dp.
            int iconEnd = this.itemSize + this.itemPadding;
            icon.layout(iconEnd - lp2.width, iconEnd - lp2.height, iconEnd, iconEnd);
            // The label runs from 60 dp (cover plus 2 dp) to 2 dp above the bottom, so it has
            // height only when the tile is taller than 62 dp.
            nameView.layout(0, this.itemSize + ActivityUtilsKt.dipToPx(2), getMeasuredWidth(), getMeasuredHeight() - ActivityUtilsKt.dipToPx(2));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewUtils2.measureChild(this.coverView);
        ViewUtils2.measureChild(this.progressView);
        ViewUtils2.measureChild(this.downloadIcon);
        ViewUtils2.measureChild(nameView);
    }

    public final void setData(MusesTransition transition) {
        Intrinsics.checkNotNullParameter(transition, "transition");
        // The None entry gets a fixed icon, label and no download state. It replaces the stored
        // transition, so later refreshes of an earlier one leave this tile alone.
        if (TransitionUtils.isNone(transition)) {
            this.transition = transition;
            this.coverView.setImageResId(R.drawable.icon_unset_font);
            this.coverView.setBackgroundResource(R.color.background_dark_10);
            setDownloadable(false);
            setDownloading(false);
            nameView.setText("无");
            this.backgroundView.setBackgroundResource(R.drawable.bg_text_animation_item);
            return;
        }
        // For a regular transition the cover loads from its URL on a transparent background, which
        // replaces any None styling left on a reused tile.
        this.transition = transition;
        this.coverView.setImageUrl(transition.getCoverUrl(), null);
        this.coverView.setBackgroundColor(0);
        long id = transition.getId();
        // The badge shows when the file is neither on disk nor cached; the progress view shows
        // while the id is still in downloadingIds.
        setDownloadable(!isAvailableLocally(transition));
        setDownloading(this.downloadingIds.contains(Long.valueOf(id)));
        nameView.setText(transition.getName());
        this.backgroundView.setBackgroundResource(R.drawable.bg_text_animation_item);
    }

    public final void setDownloading(boolean downloading) {
        // While a download runs the badge is hidden; otherwise it follows downloadable, so the two
        // never show together.
        this.progressView.setVisibility(downloading ? 0 : 8);
        if (downloading) {
            this.downloadIcon.setVisibility(8);
        } else {
            this.downloadIcon.setVisibility(this.downloadable ? 0 : 8);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the selection state to the background so its drawable can show the selected look.
        super.setSelected(selected);
        boolean isSelected = isSelected();
        this.backgroundView.setSelected(isSelected);
    }

    /**
     * Download callback for one transition. The view is held weakly, so a pending download does not
     * keep it alive, and steps on a gone view are skipped; the finish listener is held strongly
     * until the download ends.
     */
    public static class FontDownloadCallback implements MusesDownloadCallback {
        public final MusesTransition transition;
        public final WeakReference<TransitionItemView> viewRef;
        /**
         * Invoked when the download aborts, completes or fails, whether or not the tile still
         * exists.
         */
        public final Function1<? super MusesTransition, Unit> onFinish;

        public FontDownloadCallback(TransitionItemView fontView, Function1<? super MusesTransition, Unit> onFinish, MusesTransition font) {
            Intrinsics.checkNotNullParameter(fontView, "fontView");
            Intrinsics.checkNotNullParameter(onFinish, "onFinish");
            Intrinsics.checkNotNullParameter(font, "font");
            this.transition = font;
            this.onFinish = onFinish;
            this.viewRef = new WeakReference<>(fontView);
        }

        @Override
        public void onAbort(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            TransitionItemView fontView = this.viewRef.get();
            if (fontView != null) {
                refreshTransitionState(fontView, this.transition);
            }
            this.onFinish.invoke(this.transition);
        }

        @Override
        public void onComplete(File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            TransitionItemView fontView = this.viewRef.get();
            // The local path is recorded whether or not the view still exists.
            this.transition.setLocalPath(file.getAbsolutePath());
            // The path is set first, so isAvailableLocally finds the file during the refresh.
            if (fontView != null) {
                TransitionItemView currentView = this.viewRef.get();
                if (currentView != null) {
                    refreshTransitionState(currentView, this.transition);
                }
            }
            this.onFinish.invoke(this.transition);
        }

        @Override
        public void onDownloading(float progress) {
            TransitionItemView fontView = this.viewRef.get();
            // Progress is shown only while the tile still displays this transition, because a
            // reused tile may show another one.
            if (fontView != null && Intrinsics.areEqual(fontView.transition, this.transition)) {
                fontView.setDownloading(true);
            }
        }

        @Override
        public void onError(File file, Throwable exception) {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(exception, "exception");
            TransitionItemView fontView = this.viewRef.get();
            if (fontView != null) {
                refreshTransitionState(fontView, this.transition);
            }
            this.onFinish.invoke(this.transition);
        }
    }

    /**
     * Always clears this transition's downloading mark on the given tile. Only when the tile still
     * shows an equal transition does it recompute the badge from local availability and hide the
     * progress view.
     */
    public static final void refreshTransitionState(TransitionItemView transitionItemView, MusesTransition musesTransition) {
        transitionItemView.downloadingIds.remove(Long.valueOf(musesTransition.getId()));
        if (Intrinsics.areEqual(transitionItemView.transition, musesTransition)) {
            transitionItemView.setDownloadable(!transitionItemView.isAvailableLocally(musesTransition));
            transitionItemView.setDownloading(false);
        }
    }
}
