/*
 * Binds a RelativeLayout root with four progress bars used as bottom, left, right and top masks;
 * bind requires a frame container and all four bars before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class MaskBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    public final ProgressBar bottomMask;

    public final ProgressBar leftMask;

    public final ProgressBar rightMask;

    public final ProgressBar topMask;

    /**
     * Fields are assigned straight from the arguments, so bind's argument order decides which bar
     * lands in which field.
     */
    public MaskBinding(RelativeLayout rootLayout, RelativeLayout frameContainer, ProgressBar bottomMask, ProgressBar leftMask, ProgressBar rightMask, ProgressBar topMask) {
        super();
        this.rootLayout = rootLayout;
        this.bottomMask = bottomMask;
        this.leftMask = leftMask;
        this.rightMask = rightMask;
        this.topMask = topMask;
    }

    /**
     * Looks up frame_container, mask_bot, mask_left, mask_right and mask_top in that order and
     * stops at the first one that is absent.
     */
    public static MaskBinding bind(View view) {
        RelativeLayout frameContainer = (RelativeLayout) view.findViewById(R.id.frame_container);
        if (frameContainer != null) {
            ProgressBar bottomMask = (ProgressBar) view.findViewById(R.id.mask_bot);
            if (bottomMask != null) {
                ProgressBar leftMask = (ProgressBar) view.findViewById(R.id.mask_left);
                if (leftMask != null) {
                    ProgressBar rightMask = (ProgressBar) view.findViewById(R.id.mask_right);
                    if (rightMask != null) {
                        ProgressBar topMask = (ProgressBar) view.findViewById(R.id.mask_top);
                        if (topMask != null) {
                            // The passed view itself becomes the root and must be a
                            // RelativeLayout, or the cast throws ClassCastException after every
                            // child was found.
                            return new MaskBinding((RelativeLayout) view, frameContainer, bottomMask, leftMask, rightMask, topMask);
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat("maskTop"));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat("maskRight"));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat("maskLeft"));
                }
            } else {
                // Messages use camel-case names rather than the resource names; for example, a
                // missing mask_bot is reported as maskBot, so search the layout for mask_bot when
                // this appears.
                throw new NullPointerException("Missing required view with ID: ".concat("maskBot"));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat("frameContainer"));
        }
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
