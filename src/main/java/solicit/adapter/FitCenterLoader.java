/*
 * Kotlin callback that takes a Glide RequestBuilder, adds the holder's shared FitCenter transform
 * and returns the resulting builder; any other argument fails the cast.
 */
package solicit.adapter;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FitCenterLoader extends Lambda implements Function1 {
    public final SolicitViewHolder holder;

    public FitCenterLoader(SolicitViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        return ((RequestBuilder) ((RequestBuilder) obj).transform(holder.fitCenter));
    }
}
