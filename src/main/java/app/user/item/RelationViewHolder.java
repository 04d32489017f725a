package app.user.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import app.ui.binding.UserCardBinding;
import fingerprint.core.FingerPrintUtils;
import r.d.a.Glide;
import r.d.a.RequestBuilder;
import r.d.a.o.q.c.k_2;
import r.d.a.o.q.e.DrawableTransitionOptions;
import r.d.a.s.BaseRequestOptions;
import z.Lazy;
import z.v.c.Intrinsics;

public final class RelationViewHolder extends RecyclerView.ViewHolder {
    public final RequestBuilder<Drawable> portraitRequest;
    public final k_2 portraitOptions;
    public final DrawableTransitionOptions crossFade;

    public final Lazy<UserCardBinding> binding;

    /**
     * The portrait request, options and transition are built once per holder, so binding a row
     * does not rebuild them.
     */
    public RelationViewHolder(View itemView) {
        super(itemView);
        Intrinsics.c(itemView, "itemView");
        // The request starts from the default_portrait_blackbg drawable.
        BaseRequestOptions placeholder = Glide.c(itemView.getContext()).a(Integer.valueOf(R.drawable.default_portrait_blackbg)).c();
        Intrinsics.b(placeholder, "with(itemView.context).l\u2026ait_blackbg).circleCrop()");
        portraitRequest = (RequestBuilder<Drawable>) placeholder;
        portraitOptions = new k_2();
        DrawableTransitionOptions transition = DrawableTransitionOptions.a();
        Intrinsics.b(transition, "withCrossFade()");
        crossFade = transition;
        // The card binding is created on the first getBinding() call, not in the constructor.
        binding = FingerPrintUtils.lazy(() -> UserCardBinding.bind(itemView));
    }

    public final UserCardBinding getBinding() {
        return binding.getValue();
    }

}
