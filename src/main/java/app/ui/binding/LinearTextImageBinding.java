/*
 * Holds a LinearLayout root with a TextView and an ImageView, each passed in through the
 * constructor in field order. Nothing here looks the views up or checks them; getRoot returns the
 * LinearLayout as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextImageBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView desTextTv;

    @NonNull
    public final ImageView icHelp;

    public LinearTextImageBinding(@NonNull LinearLayout rootView, @NonNull TextView desTextTv,
                                  @NonNull ImageView icHelp) {
        this.rootView = rootView;
        this.desTextTv = desTextTv;
        this.icHelp = icHelp;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
