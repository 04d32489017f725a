/*
 * Configures a Glide request for the user header. It attaches the header's portraitRequest as a
 * thumbnail, applies its transitionOptions as the transformation and its crossFade as the
 * transition, and returns the resulting builder.
 */
package app.profile.header;

import com.iqiyi.fry.main.widget.UserHeaderView;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeaderThumbnailLoader extends Lambda implements Function1 {
    public final UserHeaderView headerView;

    public HeaderThumbnailLoader(UserHeaderView userHeaderView) {
        super(1);
        this.headerView = userHeaderView;
    }

    @Override
    public Object invoke(Object obj) {
        RequestBuilder builder = (RequestBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$load");
        // The header's fields are read each time invoke runs, so the request uses whatever values
        // the header holds at load time.
        RequestBuilder result = ((RequestBuilder) builder.thumbnail(this.headerView.portraitRequest)
                .transform(this.headerView.transitionOptions)).transition(this.headerView.crossFade);
        Intrinsics.checkNotNullExpressionValue(result, "this.thumbnail(portraitP…op).transition(crossFade)");
        return result;
    }
}
