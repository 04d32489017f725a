/*
 * Panel for editing the beat points of one music item on a scrollable timeline. The constructor
 * inflates the layout, binds every view into viewBinding and wires the buttons. setMusicItem then
 * loads an item: it sets the timeline range and total duration, replaces the shown points and
 * decides whether auto sampling may be toggled. Add and delete follow the point focused in the
 * stampedes view, the auto button swaps cue points in or out, and confirm hands the list to
 * editorCallback. StampedeScrollListener turns user drags into seeks, while scrollToFraction and
 * setParentScrollingX move the track from outside.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.common.LinearScrollerParent;
import com.iqiyi.fry.edit.effect.MusicStampedesView;
import com.iqiyi.fry.edit.effect.MusicWaveSlidingView;
import com.iqiyi.fry.edit.frame.TimeRulerScroller;
import com.iqiyi.fry.edit.frame.TimeRulerView;
import com.iqiyi.jiandan.R;

import java.util.List;

import common.view.ViewUtils;
import app.ui.binding.TimelineBinding;
import app.edit.effect.MusicItem;
import ui.slider.WaveScale;

public final class MusicStampedeEditorPanel extends ConstraintLayout implements MusicStampedesView.OnFocusChangedListener, View.OnClickListener {
    public MusicItem musicItem;
    /**
     * Last x passed to setParentScrollingX, kept so that a repeated value posts no scroll.
     */
    public int parentScrollX;
    public float scaleFactor = 1F;
    /**
     * Length of the item's inner range, innerEnd minus innerStart; the scroll listener maps a
     * fraction of the track onto it.
     */
    public int totalDuration;
    public EditorCallback editorCallback;
    /**
     * Set by setMusicItem; while it is false the auto button does nothing and the tips button is
     * shown.
     */
    public boolean editable = true;
    /**
     * Mirrors the checked state of autoBtn; updateAutoSampling keeps the two in step.
     */
    public boolean autoSampling;
    /**
     * Assigned in the constructor, which throws before returning if any view is missing, so every
     * panel that gets built has it set.
     */
    public TimelineBinding viewBinding;

    // region view
    public void updateAutoSampling(boolean checked) {
        autoSampling = checked;
        viewBinding.autoBtn.setChecked(checked);
    }

    private int getTrackWidth() {
        // Scrollable content width minus WaveScale.halfScreenWidth on each side; for example, 2000
        // measured with 540 gives 920. Before the scroller is measured, the result is negative.
        return viewBinding.multiTrackScroller.getMeasuredWidth() - WaveScale.halfScreenWidth * 2;
    }
    // endregion

    // region MusicStampedesView.OnFocusChangedListener
    @Override
    public void onFocusIndexChanged(int index) {
        boolean add = index == -1;
        // An index of -1 means no point is focused, so add is offered; any other index offers
        // delete instead.
        viewBinding.addBtn.setVisibility(add ? VISIBLE : GONE);
        viewBinding.deleteBtn.setVisibility(!add ? VISIBLE : GONE);
        // The index is stored in the button's tag so that onClick knows which point to remove.
        viewBinding.deleteBtn.setTag(index);
    }
    // endregion

    // region View.OnClickListener
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.addBtn) {
            viewBinding.musicStampedesView.addCurrentStampede();
        } else if (id == R.id.deleteBtn) {
            Object tag = v.getTag();
            Integer index = null;
            if (tag instanceof Integer) {
                index = (Integer) tag;
            }
            // A null tag, as before any focus change, means there is nothing to delete.
            if (index == null) {
                return;
            }
            int position = index;
            MusicStampedesView stampedesView = viewBinding.musicStampedesView;
            try {
                // get and intValue throw for an index outside the list or for a null entry, so
                // remove runs only for a present point.
                stampedesView.totalStampedesList.get(position).intValue();
                // position is an int, so this removes by index; passing the Integer would call
                // remove(Object) and drop a matching value instead.
                stampedesView.totalStampedesList.remove(position);
            } catch (Exception e) {
                // an index outside the list leaves it unchanged
            }
            // Redraws even when nothing was removed.
            stampedesView.postInvalidate();
        }
    }
    // endregion

    public MusicStampedeEditorPanel(Context context) {
        super(context, null, 0);

        // Inflates into this view itself, so the layout's views become children of the panel.
        ViewUtils.getLayoutInflater(this).inflate(R.layout.view_music_stampede_editor_panel, this);
        String missingId;
        // bind the inflated views, failing on the first missing one
        views:
        {
            ConstraintLayout addBtn = findViewById(R.id.addBtn);
            if (addBtn == null) {
                missingId = "addBtn";
                break views;
            }
            ImageView addIcon = findViewById(R.id.addIcon);
            if (addIcon == null) {
                missingId = "addIcon";
                break views;
            }
            AppCompatRadioButton autoBtn = findViewById(R.id.autoBtn);
            if (autoBtn == null) {
                missingId = "autoBtn";
                break views;
            }
            Barrier barrier = findViewById(R.id.barrier);
            if (barrier == null) {
                missingId = "barrier";
                break views;
            }
            ImageView closeBtn = findViewById(R.id.closeBtn);
            if (closeBtn == null) {
                missingId = "closeBtn";
                break views;
            }
            ImageView confirmBtn = findViewById(R.id.confirmBtn);
            if (confirmBtn == null) {
                missingId = "confirmBtn";
                break views;
            }
            ConstraintLayout deleteBtn = findViewById(R.id.deleteBtn);
            if (deleteBtn == null) {
                missingId = "deleteBtn";
                break views;
            }
            ImageView deleteIcon = findViewById(R.id.deleteIcon);
            if (deleteIcon == null) {
                missingId = "deleteIcon";
                break views;
            }
            TextView deleteText = findViewById(R.id.deleteText);
            if (deleteText == null) {
                missingId = "deleteText";
                break views;
            }
            JDScrollerView editAreaScrollView = findViewById(R.id.editAreaScrollView);
            if (editAreaScrollView == null) {
                missingId = "editAreaScrollView";
                break views;
            }
            Guideline guideLine = findViewById(R.id.guideLine);
            if (guideLine == null) {
                missingId = "guideLine";
                break views;
            }
            LinearScrollerParent multiTrackScroller = findViewById(R.id.multiTrackScroller);
            if (multiTrackScroller == null) {
                missingId = "multiTrackScroller";
                break views;
            }
            MusicStampedesView musicStampedesView = findViewById(R.id.musicStampedesView);
            if (musicStampedesView == null) {
                missingId = "musicStampedesView";
                break views;
            }
            MusicWaveSlidingView musicWaveView = findViewById(R.id.musicWaveView);
            if (musicWaveView == null) {
                missingId = "musicWaveView";
                break views;
            }
            TimeRulerView timeRuler = findViewById(R.id.timeRuler);
            if (timeRuler == null) {
                missingId = "timeRuler";
                break views;
            }
            TimeRulerScroller timeScroller = findViewById(R.id.timeScroller);
            if (timeScroller == null) {
                missingId = "timeScroller";
                break views;
            }
            View tipsBtn = findViewById(R.id.tipsBtn);
            if (tipsBtn == null) {
                missingId = "tipsBtn";
                break views;
            }
            RelativeLayout titleBar = findViewById(R.id.titleBar);
            if (titleBar == null) {
                missingId = "titleBar";
                break views;
            }
            Barrier topBarrier = findViewById(R.id.topBarrier);
            if (topBarrier == null) {
                missingId = "topBarrier";
                break views;
            }
            TextView tryText = findViewById(R.id.tryText);
            if (tryText == null) {
                missingId = "tryText";
                break views;
            }
            View videoIndicatorLine = findViewById(R.id.videoIndicatorLine);
            if (videoIndicatorLine == null) {
                missingId = "videoIndicatorLine";
                break views;
            }
            TimelineBinding binding = new TimelineBinding(this, addBtn, addIcon, autoBtn,
                barrier, closeBtn, confirmBtn, deleteBtn, deleteIcon,
                deleteText, editAreaScrollView, guideLine, multiTrackScroller, musicStampedesView,
                musicWaveView, timeRuler, timeScroller, tipsBtn, titleBar,
                topBarrier, tryText, videoIndicatorLine);
            viewBinding = binding;
            binding.rootView.setBackgroundColor(Color.parseColor("#28292A"));

            // closeBtn's handler calls onTipsRequested, tipsBtn only shows a fixed tip, and
            // confirmBtn sends the points out.
            viewBinding.closeBtn.setOnClickListener(view -> onTipsClick$lambda$6(MusicStampedeEditorPanel.this, view));
            viewBinding.tipsBtn.setOnClickListener(view -> onAutoUnavailableClick$lambda$7(MusicStampedeEditorPanel.this, view));
            viewBinding.confirmBtn.setOnClickListener(view -> onConfirmClick$lambda$3(MusicStampedeEditorPanel.this, view));
            // Add, delete and focus changes all come back to this panel's own listener methods.
            viewBinding.addBtn.setOnClickListener(this);
            viewBinding.deleteBtn.setOnClickListener(this);
            viewBinding.musicStampedesView.setOnFocusChanged(this);
            viewBinding.autoBtn.setOnClickListener(view -> onAutoClick$lambda$5(MusicStampedeEditorPanel.this, view));
            // User drags on the track are turned into seeks by this listener.
            viewBinding.editAreaScrollView.setOnScrollListener(new StampedeScrollListener(MusicStampedeEditorPanel.this));
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public EditorCallback getEditorCallback() {
        return editorCallback;
    }

    public void setEditorCallback(EditorCallback editorCallback) {
        this.editorCallback = editorCallback;
    }

    public MusicItem getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(MusicItem musicItem) {
        this.musicItem = musicItem;
        // A null item is stored, but every view is left as it was.
        if (musicItem == null) {
            return;
        }

        // Posted to the wave view's queue, so the wave data is set after this method returns.
        viewBinding.musicWaveView.post(() -> applyEffectData$lambda$1(this, musicItem));

        // Example: innerStart 1000 and innerEnd 31000 give 30000, which the ruler and the
        // stampedes view share.
        totalDuration = musicItem.innerEnd - musicItem.innerStart;
        viewBinding.timeRuler.setTotalDuration(totalDuration);

        viewBinding.musicStampedesView.setTotalDuration(totalDuration);

        // Auto sampling starts from the item's hidden flag; this sets the field and checks the
        // button without calling editorCallback.
        updateAutoSampling(musicItem.hidden);
        MusicStampedesView stampedesView = viewBinding.musicStampedesView;
        stampedesView.timelineStart = musicItem.innerStart;
        stampedesView.timelineEnd = musicItem.innerEnd;
        // The reused panel shows only this music's points, not the ones left from its last opening.
        stampedesView.totalStampedesList.clear();
        // Fills the view from the item's stampedes and cuePoints as its two lists.
        stampedesView.updateStampedes(musicItem.stampedes, musicItem.cuePoints);

        // A muted item is always editable; otherwise it must be neither dirty nor looped. Example:
        // muted false, dirty false and looped true give false.
        editable = musicItem.muted || !musicItem.dirty && !musicItem.looped;
        viewBinding.autoBtn.setEnabled(editable);

        View tipsBtn = viewBinding.tipsBtn;
        // The tips button shows only while the auto button is disabled, and tapping it shows a
        // fixed tip.
        tipsBtn.setVisibility(!editable ? VISIBLE : GONE);
    }

    public int getParentScrollingX() {
        return parentScrollX;
    }

    public void setParentScrollingX(int scrollX) {
        // Equal values are skipped; the scroll itself is posted, so it runs on the scroller's
        // queue after this call.
        if (parentScrollX != scrollX) {
            parentScrollX = scrollX;
            viewBinding.editAreaScrollView.post(() -> scrollTrackTo$lambda$4(this, scrollX));
        }
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float factor) {
        // Only a changed factor is passed on to the scroller.
        if (scaleFactor != factor) {
            scaleFactor = factor;
            viewBinding.editAreaScrollView.setScale(scaleFactor);
        }
    }

    public void setAutoSampling(boolean autoSampling) {
        // Unlike a tap on autoBtn, this leaves the shown points alone and does not call
        // editorCallback.
        updateAutoSampling(autoSampling);
    }

    public void setSamplingPoints(List<Integer> samplings) {
        // The same list is given for both arguments, which setMusicItem fills from stampedes and
        // cuePoints.
        viewBinding.musicStampedesView.updateStampedes(samplings, samplings);
    }

    // region inner classes
    public interface EditorCallback {
        /**
         * Called by closeBtn's click handler.
         */
        void onTipsRequested();
        void onAutoSamplingChanged(boolean autoSampling);
        /**
         * Sent on confirm with the auto flag and the stampedes view's full point list.
         */
        void onSamplingChanged(boolean autoSampling, List<Integer> samplings);
        /**
         * Receives the time worked out from a user drag on the track.
         */
        void onSeek(int offset);
        void onScrollStart();
        void onScrollEnd();
    }
    // endregion

    public static void applyEffectData$lambda$1(MusicStampedeEditorPanel this$0, MusicItem it) {
        this$0.viewBinding.musicWaveView.setEffectData(it);
    }

    /**
     * Scrolls the track to fraction of its width, as the editor's preview position moves
     * (EditPanelContainer posts it on the scroller).
     */
    public void scrollToFraction(float fraction) {
        scrollToFraction$lambda$2(this, fraction);
    }

    public static void scrollToFraction$lambda$2(MusicStampedeEditorPanel this$0, float fraction) {
        // Rounds up: a 1000-wide track at fraction 0.3333 scrolls to 334, not 333.
        this$0.viewBinding.editAreaScrollView.scrollTo((int) (float) Math.ceil(this$0.getTrackWidth() * fraction), 0);
    }

    public static void scrollTrackTo$lambda$4(MusicStampedeEditorPanel this$0, int scrollX) {
        this$0.viewBinding.editAreaScrollView.scrollTo(scrollX, 0);
    }

    public static void onTipsClick$lambda$6(MusicStampedeEditorPanel this$0, View view) {
        MusicStampedeEditorPanel.EditorCallback callback = this$0.getEditorCallback();
        if (callback != null) {
            callback.onTipsRequested();
        }
    }

    public static void onConfirmClick$lambda$3(MusicStampedeEditorPanel this$0, View view) {
        MusicStampedeEditorPanel.EditorCallback callback = this$0.getEditorCallback();
        if (callback != null) {
            callback.onSamplingChanged(this$0.autoSampling, this$0.viewBinding.musicStampedesView.getTotalStampedesList());
        }
    }

    public static void onAutoUnavailableClick$lambda$7(MusicStampedeEditorPanel this$0, View view) {
        ViewUtils.showTip$default(this$0, "本地音频无法使用自动踩点哦~", 0, 2);
    }

    public static void onAutoClick$lambda$5(MusicStampedeEditorPanel this$0, View view) {
        // Ignored while editable is false, so an item that cannot be edited keeps its auto state.
        if (this$0.editable) {
            this$0.updateAutoSampling(!this$0.autoSampling);
            List<Integer> list = null;
            if (this$0.autoSampling) {
                MusicItem musicItem = this$0.musicItem;
                if (musicItem != null) {
                    list = musicItem.cuePoints;
                }
                // With no item or no cue points, the flag still turns on and the callback still
                // fires, but the points stay as they were.
                if (list != null) {
                    List<Integer> autoPoints = list;
                    // Clears earlier auto points before adding the cue points again.
                    this$0.viewBinding.musicStampedesView.removeAutoStampedes();
                    this$0.viewBinding.musicStampedesView.updateStampedes(autoPoints, autoPoints);
                }
            } else {
                this$0.viewBinding.musicStampedesView.removeAutoStampedes();
            }
            // Sent with the new state after the points have changed.
            MusicStampedeEditorPanel.EditorCallback callback = this$0.getEditorCallback();
            if (callback != null) {
                callback.onAutoSamplingChanged(this$0.autoSampling);
            }
        }
    }

    /**
     * Static bridge to the private getTrackWidth, used by StampedeScrollListener.
     */
    public static int trackWidthOf(MusicStampedeEditorPanel panel) {
        return panel.getTrackWidth();
    }
}
