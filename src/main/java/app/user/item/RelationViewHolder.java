/*
 * View holder for one relation row. It keeps the Glide pieces that ViewHolderPortraitLoader
 * applies: a placeholder request, a circle crop and a cross-fade. The UserCardBinding is created
 * only when getBinding is first called.
 */
package app.user.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.ui.binding.UserCardBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class RelationViewHolder extends RecyclerView.ViewHolder {
    public final RequestBuilder<Drawable> portraitRequest;
    public final CircleCrop portraitOptions;
    public final DrawableTransitionOptions crossFade;

    private final Lazy<UserCardBinding> binding;

    public RelationViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The placeholder loads the bundled default portrait, circle-cropped to match the final
        // image. It is built once per holder and used as the thumbnail request.
        BaseRequestOptions placeholder = Glide.with(itemView.getContext()).load(Integer.valueOf(R.drawable.default_portrait_blackbg)).circleCrop();
        Intrinsics.checkNotNullExpressionValue(placeholder, "with(itemView.context).l\u2026ait_blackbg).circleCrop()");
        portraitRequest = (RequestBuilder<Drawable>) placeholder;
        portraitOptions = new CircleCrop();
        DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade();
        Intrinsics.checkNotNullExpressionValue(transition, "withCrossFade()");
        crossFade = transition;
        // Binding happens on the first getBinding call and is reused by every later call.
        binding = LazyKt.lazy(() -> UserCardBinding.bind(itemView));
    }

    public final UserCardBinding getBinding() {
        return binding.getValue();
    }

}
