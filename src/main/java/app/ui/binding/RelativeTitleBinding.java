package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a title block rooted in a RelativeLayout: title, description and extra text plus a
 * close icon, all fixed when the binding is built.
 */
public final class RelativeTitleBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView dlgTitleTv;

    @NonNull
    public final TextView dlgDescTv;

    @NonNull
    public final ImageView dlgCloseIv;

    @NonNull
    public final TextView dlgExtraTv;

    public RelativeTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView dlgTitleTv,
                                @NonNull TextView dlgDescTv, @NonNull ImageView dlgCloseIv,
                                @NonNull TextView dlgExtraTv) {
        this.rootView = rootView;
        this.dlgTitleTv = dlgTitleTv;
        this.dlgDescTv = dlgDescTv;
        this.dlgCloseIv = dlgCloseIv;
        this.dlgExtraTv = dlgExtraTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the RelativeLayout root typed as a plain View, as ViewBinding requires.
        return rootView;
    }





}
