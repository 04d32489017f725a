/*
 * Holds a LinearLayout root with an icon ImageView, three TextViews and a Button, the same view
 * types as the card binding, but its root field is named rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ButtonTextBinding implements androidx.viewbinding.ViewBinding {
    public final TextView descText;
    public final Button actionButton;
    public final TextView subtitleText;
    public final LinearLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order, with titleText before iconImage. The three
     * TextView parameters share a type, so passing them swapped still compiles.
     */
    public ButtonTextBinding(LinearLayout rootLayout, Button actionButton, TextView titleText, ImageView iconImage, TextView subtitleText, TextView descText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.descText = descText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
