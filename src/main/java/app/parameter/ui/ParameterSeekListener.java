/*
 * Drives one parameter item's seek bar. It mirrors each progress change into the item. On release
 * it snaps to one of a fixed set of values picked by the item's mode, moves the bar to that step's
 * position between 0 and 100, and reports the value to the item's callback. The state lives in the
 * item's progress, mode, definitionValue and callback fields.
 */
package app.parameter.ui;

import android.os.Build;
import android.widget.SeekBar;

import com.iqiyi.fry.edit.parameter.view.ParameterItemView;

public final class ParameterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ParameterItemView view;

    public ParameterSeekListener(ParameterItemView parameterItemView) {
        this.view = parameterItemView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs when setProgress below moves the bar, so after a release the stored progress
        // equals the snapped target.
        this.view.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Snaps the released progress to the nearest step of the current mode and reports the chosen value
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = this.view.progress;
        int mode = this.view.mode;
        // 100 is the top step's target, kept by each mode's last branch; modes other than 0 to 2
        // move the bar to 0 and leave definitionValue unchanged, yet still report it.
        int target = 100;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    target = 0;
                } else {
                    // Mode 2 splits 0 to 100 into five steps cut at 12.5, 37.5, 62.5 and 87.5; for
                    // example, progress 70 gives value 50 at target 75.
                    if ((float)progress < 12.5f) {
                        this.view.definitionValue = 24;
                        target = 0;
                    } else if ((float)progress >= 12.5f && (float)progress < 37.5f) {
                        this.view.definitionValue = 25;
                        target = 25;
                    } else if ((float)progress >= 37.5f && (float)progress < 62.5f) {
                        this.view.definitionValue = 30;
                        target = 50;
                    } else if ((float)progress >= 62.5f && (float)progress < 87.5f) {
                        this.view.definitionValue = 50;
                        target = 75;
                    } else {
                        this.view.definitionValue = 60;
                    }
                }
            } else {
                ParameterItemView parameterItemView = this.view;
                // Mode 1 has eight steps 14.285714 apart, cut at odd multiples of half a step from
                // about 7.14 to 92.86; for example, progress 40 is above 35.71 but not above 50,
                // giving value 4 at target 43.
                if ((float)progress < 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 1;
                    target = 0;
                } else if ((float)progress >= 14.285714f / 2.0f && (float)progress <= 3.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 2;
                    target = 14;
                } else if ((float)progress > 3.0f * 14.285714f / 2.0f && (float)progress <= 5.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 3;
                    target = 29;
                } else if ((float)progress > 5.0f * 14.285714f / 2.0f && (float)progress <= 7.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 4;
                    target = 43;
                } else if ((float)progress > 7.0f * 14.285714f / 2.0f && (float)progress <= 9.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 5;
                    target = 57;
                } else if ((float)progress > 9.0f * 14.285714f / 2.0f && (float)progress <= 11.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 6;
                    target = 71;
                } else if ((float)progress > 11.0f * 14.285714f / 2.0f && (float)progress <= 13.0f * 14.285714f / 2.0f) {
                    parameterItemView.definitionValue = 7;
                    target = 85;
                } else {
                    parameterItemView.definitionValue = 8;
                }
            }
        } else {
            ParameterItemView parameterItemView = this.view;
            // Mode 0 has three steps: below 25 gives 480 at 0, 25 to 74 gives 720 at 50, and 75 or
            // more gives 1080 at 100.
            if (progress >= 25) {
                if (25 <= progress && progress <= 74) {
                    parameterItemView.definitionValue = 720;
                    target = 50;
                } else {
                    parameterItemView.definitionValue = 1080;
                }
            } else {
                parameterItemView.definitionValue = 480;
                target = 0;
            }
        }
        // The two-argument setProgress, which animates the move, exists only from API 24, so older
        // devices jump straight to the target.
        if (Build.VERSION.SDK_INT >= 24) {
            ParameterItemView.bindingOf(this.view).seekBar.setProgress(target, true);
        } else {
            ParameterItemView.bindingOf(this.view).seekBar.setProgress(target);
        }
        ParameterItemView.ValueChangeListener valueChangeListener = this.view.callback;
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(this.view.definitionValue);
        }
    }
}
