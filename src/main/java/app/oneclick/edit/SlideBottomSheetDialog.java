/*
 * Dialog base class that opens as a full-width sheet at the bottom of the screen. It uses a slide
 * animation style and the ActionSheet theme with no title.
 */
package app.oneclick.edit;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.jiandan.R;

import app.feed.share.SafeDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public class SlideBottomSheetDialog extends SafeDialogFragment {
    @Override
    public void onConfigureWindow(WindowManager.LayoutParams layoutParams, Window window) {
        Intrinsics.checkNotNullParameter(layoutParams, "attr");
        Intrinsics.checkNotNullParameter(window, "window");
        layoutParams.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the sheet spans the full screen width.
        layoutParams.width = -1;
        layoutParams.windowAnimations = R.style.SlideBottomAnimationStyle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is DialogFragment's no-title style.
        setStyle(1, R.style.ActionSheet);
    }
}
