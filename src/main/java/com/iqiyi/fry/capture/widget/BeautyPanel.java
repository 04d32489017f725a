/*
 * Panel view that lists beauty options and shows a seek bar for the selected option's value. It
 * reports picks, user drags and reset taps to a single BeautyValueObserver. The constructor
 * inflates beauty_panel_layout, wraps the child views in a NumberedSeekBarBinding and wires the
 * seek bar and footer to the panel itself. setData fills the list adapter and moves the seek bar
 * to the current value of the entry at the remembered index. onSelected changes that index, and
 * the drag and reset callbacks report it as the type.
 */
package com.iqiyi.fry.capture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.capture.adapter.FilterAdapter;
import app.capture.entity.BeautyEntity;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.NumberedSeekBarBinding;

import com.iqiyi.fry.widget.NumberedSeekBar;
import com.iqiyi.jiandan.R;

import java.util.List;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyPanel extends LinearLayout implements FilterAdapter.OnFilterSelectedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Receives value changes, resets and selections; while it is null, those events are dropped.
     */
    public BeautyValueObserver beautyObserver;

    /**
     * Created by the first setData and reused by later calls.
     */
    public FilterAdapter adapter;

    /**
     * Set by the constructor, which throws before returning if any required child view is missing.
     */
    public NumberedSeekBarBinding viewBinding;

    /**
     * Index of the selected beauty entry, not a seek bar value; it starts at 0 and only onSelected
     * changes it.
     */
    public int progress;

    public final void setBeautyValueObserver(BeautyValueObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        beautyObserver = observer;
    }

    public final void setData(List<BeautyEntity> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The adapter is created and attached to the list only once, so later calls just swap its
        // contents.
        if (adapter == null) {
            adapter = new FilterAdapter();
            NumberedSeekBarBinding numberedSeekBarBinding = viewBinding;
            if (numberedSeekBarBinding != null) {
                numberedSeekBarBinding.itemList.setAdapter(adapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
        }
        BaseListAdapter baseListAdapter = adapter;
        Intrinsics.checkNotNull(baseListAdapter);
        // Old entries are cleared before the new list is added, so the adapter shows only the
        // entries in data.
        baseListAdapter.clear(false);
        BaseListAdapter baseListAdapter2 = adapter;
        Intrinsics.checkNotNull(baseListAdapter2);
        baseListAdapter2.addAll(data, true);
        FilterAdapter filterAdapter = adapter;
        Intrinsics.checkNotNull(filterAdapter);
        Intrinsics.checkNotNullParameter(this, "listener");
        filterAdapter.setListener(this);
        NumberedSeekBarBinding numberedSeekBarBinding2 = viewBinding;
        if (numberedSeekBarBinding2 != null) {
            // Reads the selected entry's stored value. For example, with progress 2 a three-entry
            // list gives data.get(2).currentValue, but a two-entry list throws
            // IndexOutOfBoundsException. This setProgress reaches onProgressChanged with fromUser
            // false, so the observer is not told.
            numberedSeekBarBinding2.seekBar.setProgress(data.get(progress).currentValue);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
    }

    @Override
    public void onSelected(int index) {
        // Only the index is stored; the seek bar keeps its old value until setData runs again.
        progress = index;
        if (beautyObserver != null) {
            BeautyValueObserver beautyValueObserver = beautyObserver;
            beautyValueObserver.onBeautyTypeSelected(index);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (beautyObserver != null) {
            // Only drags by the user are forwarded; values set in code are ignored.
            if (fromUser) {
                BeautyValueObserver beautyValueObserver = beautyObserver;
                // The parameter progress is the seek bar value and this.progress is the selected
                // index, so the observer gets (type, value).
                beautyValueObserver.onBeautyValueChanged(this.progress, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        // The id check limits resets to taps on beauty_reset_layout; the reset applies to the
        // selected index.
        if (view != null && view.getId() == R.id.beauty_reset_layout && beautyObserver != null) {
            BeautyValueObserver beautyValueObserver = beautyObserver;
            beautyValueObserver.onBeautyReset(progress);
        }
    }

    /**
     * In every callback, type is the selected entry index; value is the seek bar progress.
     */
    public interface BeautyValueObserver {
        void onBeautyValueChanged(int type, int value);

        void onBeautyReset(int type);

        void onBeautyTypeSelected(int type);
    }

    public BeautyPanel(Context context) {
        // Both shorter constructors delegate to the three-argument one, so every construction path
        // inflates and binds the layout.
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BeautyPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public BeautyPanel(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated with attach set to false and then added by addView, so the panel holds the
        // whole layout as its single child.
        View view = ViewUtils2.getLayoutInflater(this).inflate(R.layout.beauty_panel_layout, this, false);
        addView(view);
        RecyclerView beautyList = (RecyclerView) view.findViewById(R.id.beautyList);
        // Each required child is looked up in turn, and the first one missing names the exception
        // thrown at the end.
        String missingId;
        if (beautyList != null) {
            LinearLayout panelLayer = (LinearLayout) view.findViewById(R.id.beauty_panel_layer);
            if (panelLayer != null) {
                ImageView resetIcon = (ImageView) view.findViewById(R.id.beauty_reset_icon);
                if (resetIcon != null) {
                    LinearLayout resetLayout = (LinearLayout) view.findViewById(R.id.beauty_reset_layout);
                    if (resetLayout != null) {
                        NumberedSeekBar statusBar = (NumberedSeekBar) view.findViewById(R.id.beauty_status_bar);
                        if (statusBar != null) {
                            TextView resetText = (TextView) view.findViewById(R.id.tv_beauty_reset);
                            if (resetText != null) {
                                NumberedSeekBarBinding binding = new NumberedSeekBarBinding((LinearLayout) view, beautyList, panelLayer, resetIcon, resetLayout, statusBar, resetText);
                                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, this, true)");
                                viewBinding = binding;
                                // The panel listens to its own seek bar so that onProgressChanged
                                // can forward drags.
                                binding.seekBar.setOnSeekBarChangeListener(this);
                                NumberedSeekBarBinding numberedSeekBarBinding = viewBinding;
                                if (numberedSeekBarBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                                    throw null;
                                }
                                numberedSeekBarBinding.footerLayout.setOnClickListener(this);
                                // Returning here skips the throw below, which runs only when a
                                // lookup failed.
                                return;
                            }
                            missingId = "tvBeautyReset";
                        } else {
                            missingId = "beautyStatusBar";
                        }
                    } else {
                        missingId = "beautyResetLayout";
                    }
                } else {
                    missingId = "beautyResetIcon";
                }
            } else {
                missingId = "beautyPanelLayer";
            }
        } else {
            missingId = "beautyList";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
