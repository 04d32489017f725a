/*
 * Forwards a tap on the guest banner to the item-click callback the not-logged-in view currently
 * holds.
 */
package app.profile.header;

import android.view.View;

import com.iqiyi.fry.main.widget.UserNoLoginView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestBannerClickHandler extends Lambda implements Function1 {
    public final UserNoLoginView guestView;

    public GuestBannerClickHandler(UserNoLoginView userNoLoginView) {
        super(1);
        this.guestView = userNoLoginView;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The callback is read at tap time rather than captured, so later changes apply. A null
        // callback makes the tap a no-op.
        Function0<Unit> itemClick = this.guestView.getItemClick();
        if (itemClick != null) {
            itemClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
