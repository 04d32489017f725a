/*
 * Holds a RelativeLayout root with an ExtendEditText and a Button, taken through the constructor
 * in field order and kept in final fields. getRoot returns the RelativeLayout as a View; nothing
 * here looks the views up or checks them for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.iqiyi.fry.main.widget.ExtendEditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchInputBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ExtendEditText etSearch;

    @NonNull
    public final Button tvCancel;

    public SearchInputBinding(@NonNull RelativeLayout rootView, @NonNull ExtendEditText etSearch,
                              @NonNull Button tvCancel) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
