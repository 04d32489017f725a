/*
 * Configures a Glide RequestBuilder for the header portrait. It adds the header's portraitRequest
 * as a thumbnail, applies transitionOptions as a transform, sets crossFade as the transition, and
 * returns the builder.
 */
package app.profile.header;

import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.main.widget.UserHeaderView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PortraitLoadAction extends Lambda<RequestBuilder> implements Function1<RequestBuilder, RequestBuilder> {
    public final UserHeaderView this$0;

    @Override
    public RequestBuilder invoke(RequestBuilder requestBuilder) {
        Intrinsics.checkNotNullParameter(requestBuilder, "$this$load");
        // The thumbnail request lets the smaller image appear while the full one loads.
        RequestBuilder apply = ((RequestBuilder) requestBuilder.thumbnail(this.this$0.portraitRequest).transform(this.this$0.transitionOptions)).transition(this.this$0.crossFade);
        Intrinsics.checkNotNullExpressionValue(apply, "this.thumbnail(portraitP…op).transition(crossFade)");
        return apply;
    }

    public PortraitLoadAction(UserHeaderView userHeaderView) {
        super(1);
        this.this$0 = userHeaderView;
    }
}
