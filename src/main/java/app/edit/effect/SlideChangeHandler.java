/*
 * Edits the current element of one track view in place while its sliders are dragged, and reports
 * through the adapter's callbacks. onSlideStart stores a clone in lastEffect, which onSlideEnd
 * uses as the earlier value for onEffectAdjusted or to undo a refused move, so each end expects a
 * preceding start. onEditingChanged receives true at each start and false at each end.
 */
package app.edit.effect;

import android.util.Log;

import com.iqiyi.jiandan.R;

import app.editor.effect.track.AcrossTrackView;
import ui.slider.SlideView2;
import kotlin.jvm.functions.Function1;

/**
 * 滑杆交互回调处理器：在滑杆拖动的不同阶段更新 UI 与数据。
 *
 * onSlideStart：开始滑动前的准备（隐藏滑杆、备份旧值）；
 * onSlideProgress：实时更新片段的 timelineStart/end、innerStart/end 等；
 * onSlideEnd：恢复 UI，提交最终变更到上层逻辑（onEffectAdjusted）；
 * onTap：点击时通知上层选择回调。
 */
public final class SlideChangeHandler implements SlideView2.OnSlideChangedCallback {
    public EffectElement lastEffect;
    public final EffectElementView view;
    public final EffectElementAdapter adapter;
    public final EffectElementView trackView;

    public SlideChangeHandler(EffectElementView view, EffectElementAdapter adapter, EffectElementView trackView) {
        this.view = view;
        this.adapter = adapter;
        this.trackView = trackView;
    }

    @Override
    public void onSlideStart(int sliderId) {
        if (sliderId == 2) {
            view.setShowSlider(false);
        }
        EffectElement current = view.getCurrentEffect();
        // A clone, because progress steps change the live element in place.
        lastEffect = current != null ? current.clone() : null;
        Function1 editingChanged = adapter.onEditingChanged;
        if (editingChanged != null) {
            editingChanged.invoke(true);
        }
    }

    @Override
    public void onSlideProgress(int sliderId, long progress) {
        Log.d("EffectElementAdapter", "onSlideChanged: sliderId=" + sliderId + ", progress=" + progress + ", currentEffect=" + view.getCurrentEffect());
        EffectElement current = view.getCurrentEffect();
        if (current != null) {
            switch (sliderId) {
                case 0:
                    //控制左滑杆左右滑动拖拽
                    current.innerStart = (int) (current.innerStart + progress - (long) current.timelineStart);
                    current.timelineStart = (int) progress;
                    break;
                case 1:
                    //控制右滑杆左右滑动拖拽
                    current.innerEnd = (int) ((long) current.innerStart + progress - (long) current.timelineStart);
                    current.timelineEnd = (int) progress;
                    break;
                case 2:
                    //整体平移
                    current.timelineEnd = (int) (progress - (long) current.timelineStart) + current.timelineEnd;
                    current.timelineStart = (int) progress;
                    break;
            }
            Function1 effectUpdated = adapter.onEffectUpdated;
            if (effectUpdated != null) {
                effectUpdated.invoke(current);
            }
        }

    }

    @Override
    public void onSlideEnd(int sliderId, long progress) {
        this.view.setShowSlider(true);
        EffectElement current = this.view.getCurrentEffect();
        if (current != null) {
            // Only a whole-element move is checked with isEffectAllowed; handle drags are always
            // reported.
            boolean allowed = sliderId != 2 || this.view.isEffectAllowed(current);
            if (allowed) {
                boolean acrossTrack = this.trackView instanceof AcrossTrackView && ((AcrossTrackView)this.trackView).getAcrossTrack();
                EffectElementAdapter.EffectAdapterListener listener = this.adapter.listener;
                if (listener != null) {
                    listener.onEffectAdjusted(this.lastEffect, current, sliderId == 2, acrossTrack);
                }
            } else {
                // A refused move restores only timelineStart and timelineEnd, the two fields
                // slider 2 changes, and then hands the element back through setSelectedItem.
                EffectElement previous = this.lastEffect;
                if (previous != null) {
                    current.timelineStart = previous.timelineStart;
                    current.timelineEnd = previous.timelineEnd;
                }

                this.view.setSelectedItem(current);
            }
        }

        // Runs even with no current element, so each true from onSlideStart is followed by a
        // false.
        Function1 editingChanged = this.adapter.onEditingChanged;
        if (editingChanged != null) {
            editingChanged.invoke(false);
        }

    }

    @Override
    public void onTap() {
        Object groupTag = this.view.getTag(R.id.bind_group);
        Integer groupValue;
        if (groupTag instanceof Integer) {
            groupValue = (Integer)groupTag;
        } else {
            groupValue = null;
        }
        // getChildView sets both tags on every bind, and a missing or non-Integer tag falls back
        // to 0.
        int group = groupValue == null ? 0 : groupValue;

        Object positionTag = view.getTag(R.id.bind_position);
        Integer positionValue;
        if (positionTag instanceof Integer) {
            positionValue = (Integer) positionTag;
        } else {
            positionValue = null;
        }
        int position = positionValue == null ? 0 : positionValue;

        EffectElementAdapter.EffectAdapterListener listener = adapter.listener;
        if (listener != null) {
            listener.onSelectionChanged(group, position, view.getCurrentEffect());
        }

    }

}
