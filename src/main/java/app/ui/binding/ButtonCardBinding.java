/*
 * Holds the views of a card under a LinearLayout root: an icon ImageView, three TextViews and a
 * Button. The caller passes them in, and getRoot hands back the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ButtonCardBinding implements androidx.viewbinding.ViewBinding {
    public final TextView descText;
    public final Button actionButton;
    public final TextView subtitleText;
    public final LinearLayout root;
    public final ImageView iconImage;
    public final TextView titleText;

    /**
     * Stores each argument as given, with no lookup and no null check, so the caller must already
     * have found every view under root.
     */
    public ButtonCardBinding(LinearLayout root, Button actionButton, ImageView iconImage, TextView titleText, TextView subtitleText, TextView descText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descText = descText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
