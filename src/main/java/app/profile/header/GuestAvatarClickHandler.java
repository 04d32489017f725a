/*
 * Forwards a tap on the guest avatar to whatever item-click callback the not-logged-in view holds
 * at that moment.
 */
package app.profile.header;

import android.view.View;

import com.iqiyi.fry.main.widget.UserNoLoginView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuestAvatarClickHandler extends Lambda implements Function1 {
    public final UserNoLoginView guestView;

    public GuestAvatarClickHandler(UserNoLoginView userNoLoginView) {
        super(1);
        this.guestView = userNoLoginView;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The callback is fetched on every tap, so a callback set after this handler was made is
        // still used. With no callback set, the tap does nothing.
        Function0<Unit> itemClick = this.guestView.getItemClick();
        if (itemClick != null) {
            itemClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
