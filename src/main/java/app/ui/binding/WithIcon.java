package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of dialog_permisstion_layout: an icon, a title and a description of the permission
 * asked for, a button to the settings (settingBtn) and a cancel text (cancel).
 */
public final class WithIcon implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /** The cancel text. */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    /** The permission's title. */
    @NonNull
    public final TextView valueText;

    /** Opens the settings. */
    @NonNull
    public final Button actionButton;

    /** What the permission is needed for. */
    @NonNull
    public final TextView hintText;

    public WithIcon(@NonNull LinearLayout root, @NonNull TextView cancel, @NonNull ImageView permissionImg,
                    @NonNull TextView permissionTextTitle, @NonNull Button settingBtn, @NonNull TextView textDes) {
        this.root = root;
        this.titleText = cancel;
        this.iconImage = permissionImg;
        this.valueText = permissionTextTitle;
        this.actionButton = settingBtn;
        this.hintText = textDes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
