/*
 * Builds the view binding for a ParameterItemView by looking up its title text, value layout and
 * seek bar inside the inflated layout; ParameterItemView wraps it in a lazy delegate, so the
 * lookup runs once, on first access.
 */
package com.iqiyi.fry.edit.parameter.view;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.binding.SeekBarLayoutBinding;

import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {
    public final ParameterItemView itemView;

    @Override
    public Object invoke() {
        ParameterItemView rootView = itemView;
        String missingId;
        TextView nameView = (TextView) rootView.findViewById(R.id.parameter_name);
        if (nameView != null) {
            LinearLayout valueLayout = (LinearLayout) rootView.findViewById(R.id.parameter_value);
            if (valueLayout != null) {
                SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.sbSeekBar);
                if (seekBar != null) {
                    return new SeekBarLayoutBinding(rootView, nameView, valueLayout, seekBar);
                }

                missingId = "sbSeekBar";
            } else {
                missingId = "parameterValue";
            }
        } else {
            missingId = "parameterName";
        }

        // Reached when any lookup returns null. The checks run name, then value layout, then seek
        // bar, and the message names the first one missing, so the layout must already be inflated
        // into the view before the first call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public BindingInitializer(ParameterItemView view) {
        super(0);
        this.itemView = view;
    }
}
