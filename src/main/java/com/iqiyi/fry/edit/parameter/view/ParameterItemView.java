/*
 * Shows one adjustable setting as a title, a row of scale labels and a 0 to 100 seek bar, with the
 * layout chosen by an integer mode read from the styled attributes. The constructor inflates the
 * layout, fills in the title and labels for the mode and attaches a ParameterSeekListener to the
 * seek bar. setDefinition turns a concrete setting value into a seek bar position through per-mode
 * tables, and the binding is fetched lazily through BindingInitializer.
 */
package com.iqiyi.fry.edit.parameter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config3.StyleableRes;
import app.parameter.ui.ParameterSeekListener;
import app.ui.binding.SeekBarLayoutBinding;

import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * @Note: 单元参数调节控件
 */
public final class ParameterItemView extends ConstraintLayout {

    /**
     * Seek bar position from 0 to 100; it starts at 100, the top stop of every mode's scale.
     */
    public int progress;
    /**
     * Comes from styled attribute index 0, with a default of 0; values other than 0, 1 and 2 get
     * no title, no labels and no mapping.
     */
    public int mode;
    /**
     * Stored by setParameterItemCallback; nothing in this class invokes it.
     */
    public ValueChangeListener callback;
    /**
     * Holds the last value given to setDefinition, or the top value for the mode set in the
     * constructor; seek bar moves do not recompute it here.
     */
    public int definitionValue;

    //mode--
    //0:清晰度（1080，720，480）
    //1：码率（1~8）
    //2：帧率（24，25，30，50，60）

    public final Lazy binding$delegate;

    /**
     * Static accessor for the private binding getter.
     */
    public static final SeekBarLayoutBinding bindingOf(ParameterItemView view) {
        return view.getBinding();
    }

    private final SeekBarLayoutBinding getBinding() {
        // The first call runs BindingInitializer, which throws if the layout has not been inflated
        // yet; later calls return the same binding.
        return (SeekBarLayoutBinding) binding$delegate.getValue();
    }

    /**
     * A value outside the mode's table keeps the fallback of 100, so an unknown value shows as the
     * top stop. Example in mode 1: 3 maps to 29, about 2/7 of the bar, which matches the eight
     * evenly spaced labels 1 to 8.
     */
    public final void setDefinition(final int definition) {
        definitionValue = definition;
        int value = 100;
        if (mode == 0) {
            switch (definition) {
                case 1080:
                    value = 100;
                    break;
                case 720:
                    value = 50;
                    break;
                case 480:
                    value = 0;
                    break;
            }
            // Mode 0 stops are 480 at 0, 720 at 50 and 1080 at 100, the positions of its three
            // labels.
            progress = value;
        } else if (mode == 1) {
            switch (definition) {
                case 1:
                    value = 0;
                    break;
                case 2:
                    value = 14;
                    break;
                case 3:
                    value = 29;
                    break;
                case 4:
                    value = 43;
                    break;
                case 5:
                    value = 57;
                    break;
                case 6:
                    value = 71;
                    break;
                case 7:
                    value = 85;
                    break;
                case 8:
                    value = 100;
                    break;
            }
            progress = value;
        } else if (mode == 2) {
            switch (definition) {
                case 60:
                    value = 100;
                    break;
                case 50:
                    value = 75;
                    break;
                case 30:
                    value = 50;
                    break;
                case 25:
                    value = 25;
                    break;
                case 24:
                    value = 0;
                    break;
            }
            // Mode 2 stops sit at quarter steps, one for each of the labels 24, 25, 30, 50 and 60.
            progress = value;
        }
        // Runs in every mode; for an unknown mode, progress keeps its previous value.
        getBinding().seekBar.setProgress(progress);
    }

    public final void setParameterItemCallback(final ValueChangeListener mParameterItemCallback) {
        this.callback = mParameterItemCallback;
    }


    public interface ValueChangeListener {
        void onValueChanged(int value);
    }



    public ParameterItemView(final Context context) {
        this(context, null);
    }

    public ParameterItemView(final Context context, final AttributeSet attr) {
        this(context, attr, 0);
    }


    public ParameterItemView(final Context context, final AttributeSet attr, final int style) {
        super(context, attr, style);
        progress = 100;
        definitionValue = 1080;
        // Only creates the lazy delegate; the view lookup waits until after inflation below.
        binding$delegate = LazyKt.lazy(new BindingInitializer(this));
        TypedArray typedArray = context.obtainStyledAttributes(attr, StyleableRes.ParameterItemView, style, 0);

        // Read before recycle, because a recycled TypedArray must not be used.
        mode = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // Each mode starts at its highest value, which setDefinition would also map to progress
        // 100.
        if (mode == 0) {
            definitionValue = 1080;
        } else if (mode == 1) {
            definitionValue = 8;
        } else if (mode == 2) {
            definitionValue = 60;
        }

        // Attaches the layout to this view; every getBinding call below depends on this having
        // run.
        LayoutInflater.from(context).inflate(R.layout.video_parameter_item_layout, this);
        if (mode == 0) {
            getBinding().titleText.setText("清晰度");
            TextView startTextView = new TextView(context);
            startTextView.setText("480P");
            startTextView.setTextColor(Color.parseColor("#60ffffff"));
            startTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            // The first label is added without weight, so it sits at the bar's left edge. Each
            // later label gets weight 1 and right gravity, so each one ends at an equal step along
            // the row.
            getBinding().controlLayout.addView(startTextView);
            for (int i = 1; i <= 2; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.RIGHT);
                label.setTextColor(Color.parseColor("#60ffffff"));
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                if (i == 1) {
                    label.setText("720P");
                } else {
                    label.setText("1080P");
                }
                getBinding().controlLayout.addView(label, params);
            }
        } else if (mode == 1) {
            getBinding().titleText.setText("码率（Mbps）");
            TextView startTextView = new TextView(context);
            startTextView.setText("1");
            startTextView.setTextColor(Color.parseColor("#60ffffff"));
            startTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            getBinding().controlLayout.addView(startTextView);
            // Labels 2 through 8 make seven equal segments after the leading 1.
            for (int i = 2; i <= 8; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.RIGHT);
                label.setTextColor(Color.parseColor("#60ffffff"));
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                label.setText(i + "");
                getBinding().controlLayout.addView(label, params);
            }
        } else if (mode == 2) {
            getBinding().titleText.setText("帧率（FPS）");
            TextView startTextView = new TextView(context);
            startTextView.setText("24");
            startTextView.setTextColor(Color.parseColor("#60ffffff"));
            startTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            getBinding().controlLayout.addView(startTextView);

            for (int i = 1; i <= 4; i++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.RIGHT);
                label.setTextColor(Color.parseColor("#60ffffff"));
                label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                // Maps loop steps 1 to 4 to 25, 30, 50 and 60, which follow the leading 24.
                int fps = 25;
                switch (i) {
                    case 1:
                        fps = 25;
                        break;
                    case 2:
                        fps = 30;
                        break;
                    case 3:
                        fps = 50;
                        break;
                    case 4:
                        fps = 60;
                        break;
                }
                label.setText(fps + "");
                getBinding().controlLayout.addView(label, params);
            }
        }
        // Set after all labels exist; the listener receives this view.
        getBinding().seekBar.setOnSeekBarChangeListener(new ParameterSeekListener(this));
    }

}
