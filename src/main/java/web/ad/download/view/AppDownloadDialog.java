/*
 * A themed dialog that can be placed at a window gravity, plus a Builder that stores display
 * options: texts, a custom view, a positive listener, sizes, colors and flags. The click listeners
 * in this package read the builder's cancelable flag and positive listener. The nested runnable
 * shrinks multi-line text in steps across posted runs.
 */
package web.ad.download.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AppDownloadDialog extends Dialog {

    public AppDownloadDialog(Activity context, int themeResId, int gravity) {
        super(context, themeResId);
        // A gravity of 0 or less keeps the theme's default placement.
        if (gravity > 0) {
            getWindow().setGravity(gravity);
        }
    }

    public static class Builder {
        /**
         * Dark gray default used for the title, text and button colors.
         */
        public static final int DEFAULT_TEXT_COLOR = android.graphics.Color.parseColor("#222222");

        public String negativeText;
        public String title;
        public String message;
        public String positiveText;
        public View customView;
        public String neutralText;
        public DialogInterface.OnClickListener positiveListener;

        public boolean cancelable = true;
        public boolean fullScreen = false;
        /**
         * -1 marks theme, width and height as not set.
         */
        public int theme = -1;
        public int width = -1;
        public int height = -1;

        public boolean showTitle = false;
        public boolean showDivider = false;
        public boolean cancelOnTouch = false;
        public float dimAmount = 0.5f;

        public int titleColor = DEFAULT_TEXT_COLOR;
        public int textColor = DEFAULT_TEXT_COLOR;
        public int buttonColor = DEFAULT_TEXT_COLOR;

        public boolean shadow = false;
        public boolean bold = false;
        public boolean centered = false;
        public boolean rounded = false;

        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public static class ShrinkTextRunnable implements Runnable {
            public TextView textView;
            public int stage = 0; // 0: not started, 1: reducing size, 2: adjusting line spacing

            public ShrinkTextRunnable(TextView textView) {
                this.textView = textView;
            }

            /**
             * run acts only in stages 1 and 2, so the caller must set stage to 1 before posting
             * it. Stage 1 sets the text to 15sp, moves to stage 2 and posts itself again. Stage 2
             * sets 1.2× line spacing and returns to 0. Text that fits on one line stops the
             * sequence with the stage unchanged.
             */
            @Override
            public void run() {
                if (textView.getLineCount() <= 1) {
                    return;
                }

                if (stage == 1) {
                    // Reduce font size
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    stage = 2;
                    textView.post(this);
                } else if (stage == 2) {
                    // Adjust line spacing
                    textView.setLineSpacing(0.0f, 1.2f);
                    stage = 0; // Reset stage
                }
            }
        }

        // 辅助方法：dp转px
        public final int dpToPx(Context context, float dp) {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10dp at
            // density 2.75 gives 27.5 + 0.5 = 28 px.
            return (int) (dp * density + 0.5);
        }

    }
}
