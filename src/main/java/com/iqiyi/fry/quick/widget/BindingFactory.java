/*
 * Builds the dock's view binding on demand: the dock's lazy binding field wraps this factory, so
 * invoke runs when the binding is first read. It searches the dock for five child views by ID in a
 * fixed order and passes them, with the dock itself, to the ButtonBinding constructor.
 */
package com.iqiyi.fry.quick.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.binding.ButtonBinding;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingFactory extends Lambda<ButtonBinding> implements Function0<ButtonBinding> {
    public final JDOKTransitionDockView dockView;

    public BindingFactory(JDOKTransitionDockView view) {
        super(0);
        this.dockView = view;
    }

    @Override
    public ButtonBinding invoke() {
        // The dock is the search root. The lazy field delays this call until the dock's
        // constructor has inflated its layout, so the IDs can be found.
        View view = this.dockView;
        // The IDs are checked one at a time, and the first one that comes back null is named in
        // the exception. For example, a layout lacking both completeBtn and rightTextView reports
        // only completeBtn.
        JDOKTrackModeTransitionView transitionView = (JDOKTrackModeTransitionView) view.findViewById(R.id.JDOKTrackModeTransitionView);
        String missingId;
        if (transitionView != null) {
            Button button = (Button) view.findViewById(R.id.completeBtn);
            if (button != null) {
                JDImageView completeMark = (JDImageView) view.findViewById(R.id.completeMark);
                if (completeMark != null) {
                    TextView leftText = (TextView) view.findViewById(R.id.leftTextView);
                    if (leftText != null) {
                        TextView rightText = (TextView) view.findViewById(R.id.rightTextView);
                        if (rightText != null) {
                            return new ButtonBinding(view, transitionView, button, completeMark, leftText, rightText);
                        }
                        missingId = "rightTextView";
                    } else {
                        missingId = "leftTextView";
                    }
                } else {
                    missingId = "completeMark";
                }
            } else {
                missingId = "completeBtn";
            }
        } else {
            missingId = "JDOKTrackModeTransitionView";
        }
        // A failed lookup leaves the Lazy without a value, so a later read runs this factory again
        // and throws again.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
