/*
 * Restyles a QYWebContainer's navigation bar and status bar from colour strings, as a Runnable
 * that a caller posts or runs itself. run() clears the bar background, tints the title, the share
 * and more icons, the first text item of the right menu, and the close and finish buttons, then
 * paints the root layout with a left-to-right gradient. Every colour goes through
 * Color.parseColor, so a malformed string throws IllegalArgumentException partway through, after
 * some views have already been restyled.
 */
package app.webcontainer;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.interactive.QYWebContainer;

import app.webcontainer.menu.ShareMenuController;

/**
 * All inputs are final and captured at construction, so one instance always applies the same
 * style.
 */
public class NavStyleUpdater implements Runnable {
    public final QYWebContainer container;
    public final String titleColor;
    public final String iconColor;
    public final String gradientStartColor;
    public final String gradientEndColor;
    public final int mode;

    public NavStyleUpdater(QYWebContainer container, String titleColor, String iconColor, String gradientStartColor, String gradientEndColor, int mode) {
        this.container = container;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Without navigation2 nothing is restyled, not even the root layout gradient.
        if (container.navigation2 == null) {
            return;
        }

        // The bar is made transparent so that the gradient set on rootLayout2 at the end shows
        // through it.
        container.navigation2.setBackgroundColor(0);
        container.navigation2.setTitleColor(Color.parseColor(this.titleColor));
        container.navigation2.showBottomLine(false);

        // The share icon, the more icon and the right menu exist only when the delegate is a
        // ShareMenuController, and each is tinted only if non-null.
        if (container.delegate != null && container.delegate instanceof ShareMenuController) {
            if (((ShareMenuController)container.delegate).shareIcon != null) {
                ((ShareMenuController)container.delegate).shareIcon.setColorFilter(Color.parseColor(this.iconColor));
            }

            if (((ShareMenuController)container.delegate).moreIcon != null) {
                ((ShareMenuController)container.delegate).moreIcon.setColorFilter(Color.parseColor(this.iconColor));
            }

            RelativeLayout rightLayout = ((ShareMenuController)container.delegate).rightMenuLayout;
            if (rightLayout != null) {
                // Only the first child is tinted, and only when it is a TextView; other children
                // keep their colours.
                View childView = rightLayout.getChildAt(0);
                if (childView instanceof TextView) {
                    ((TextView)childView).setTextColor(Color.parseColor(this.iconColor));
                }
            }
        }

        container.navigation2.setImageViewColorFilter(container.navigation2.getCloseButton(), Color.parseColor(this.iconColor));
        container.navigation2.setImageViewColorFilter(container.navigation2.getFinishButton(), Color.parseColor(this.iconColor));

        // A pure white gradient turns back on the bottom line that was hidden above, which keeps
        // the bar visibly separated on a white page.
        if (Color.parseColor(this.gradientStartColor) == Color.WHITE && Color.parseColor(this.gradientEndColor) == Color.WHITE) {
            container.navigation2.showBottomLine(true);
        }

        // Mode -1 chooses the status bar style from the gradient start colour: a dark start such
        // as "#000000" takes the false, 0.0F branch, and a light one takes true, 0.2F. Mode 1
        // always takes true, 0.2F, and any other mode takes the call with 2.
        if (this.mode == -1) {
            if (container.isDarkColor(Color.parseColor(this.gradientStartColor))) {
                container.setImmersiveStatusBar(container, 16, false, 0.0F);
            } else {
                container.setImmersiveStatusBar(container, 16, true, 0.2F);
            }
        } else if (mode == 1) {
            container.setImmersiveStatusBar(container, 16, true, 0.2F);
        } else {
            container.setImmersiveStatusBar(container, 2, false, 0.0F);
        }

        // Two stops, start on the left and end on the right, for example "#FF0000" to "#0000FF"
        // fades red into blue across the width.
        int[] gradients = {Color.parseColor(this.gradientStartColor), Color.parseColor(this.gradientEndColor)};
        GradientDrawable back = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradients);
        back.setGradientType(GradientDrawable.RECTANGLE);
        container.rootLayout2.setBackground(back);
    }
}
