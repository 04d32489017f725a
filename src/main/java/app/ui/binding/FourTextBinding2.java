/*
 * Holds a RelativeLayout root and four TextViews handed in through the constructor in field order.
 * Since all four are TextView, passing them in another order still compiles but puts each text in
 * the wrong field. Nothing here finds or checks the views; getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FourTextBinding2 implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView desTextTv;

    @NonNull
    public final TextView mClipStateDotsTxt;

    @NonNull
    public final TextView mIncentiveCode;

    @NonNull
    public final TextView mIncentiveDes;

    public FourTextBinding2(@NonNull RelativeLayout rootView, @NonNull TextView desTextTv,
                            @NonNull TextView mClipStateDotsTxt, @NonNull TextView mIncentiveCode,
                            @NonNull TextView mIncentiveDes) {
        this.rootView = rootView;
        this.desTextTv = desTextTv;
        this.mClipStateDotsTxt = mClipStateDotsTxt;
        this.mIncentiveCode = mIncentiveCode;
        this.mIncentiveDes = mIncentiveDes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
