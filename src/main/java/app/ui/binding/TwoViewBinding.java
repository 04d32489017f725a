/*
 * Holds two final views: a root returned by getRoot, and a second view passed in as divideView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class TwoViewBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View secondView;

    public TwoViewBinding(
            @NonNull View rootView,
            @NonNull View divideView) {
        this.rootView = rootView;
        this.secondView = divideView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
