/*
 * Pairs an icon and a text view with a root typed as plain View, so any layout container can serve
 * as the root. The constructor stores the three references without checking them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
    public final View rootView;

    public final ImageView shortPreviewItemIcon;

    public final TextView shortPreviewItemText;

    public ImageTextBinding2(View rootView, ImageView shortPreviewItemIcon, TextView shortPreviewItemText) {
        this.rootView = rootView;
        this.shortPreviewItemIcon = shortPreviewItemIcon;
        this.shortPreviewItemText = shortPreviewItemText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
