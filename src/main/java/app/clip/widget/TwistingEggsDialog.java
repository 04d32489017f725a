/*
 * Hosts a TwistingEggsView in a dialog whose window color is set to transparent. onCreate inflates
 * the layout and throws if the egg view is absent, and dismiss makes that view visible before
 * closing.
 */
package app.clip.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.iqiyi.fry.quick.widget.TwistingEggsView;
import com.iqiyi.jiandan.R;

import app.helpers.Helpers;

public final class TwistingEggsDialog extends Dialog {

    /** 扭蛋模块的view */
    public TwistingEggsView eggsView;
    public TwistingEggsDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_twisting_layout, null, false);
        TwistingEggsView eggsView = view.findViewById(R.id.twistingEggsView);
        if (eggsView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("twistingEggsView"));
        } else {
            setContentView(view);
            this.eggsView = eggsView;
            // getWindow can return null, so the transparent color is set only when a window
            // exists.
            Window window = getWindow();
            if (window != null) {
                Helpers.setWindowColor(Color.TRANSPARENT, window);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // eggsView stays null until onCreate runs, so dismissing a dialog that was never shown
        // skips this step.
        if (this.eggsView != null) {
            // Dialog runs onCreate only once, so this same view comes back on the next show,
            // already visible.
            eggsView.setVisibility(View.VISIBLE);
        }
        super.dismiss();
    }
}
