/*
 * Stateless shared listener that copies every checked change into the shared
 * UserSession.protocolChecked flag, so the session follows the box.
 */
package account.lite.ui2;

import android.widget.CompoundButton;

import app.passport.login2.UserSession;
import kotlin.jvm.internal.Intrinsics;

public final class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final ProtocolCheckedListener INSTANCE = new ProtocolCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UserSession pBSession = UserSession.InstanceHolder.instance;
        Intrinsics.checkNotNullExpressionValue(pBSession, "PBLoginFlow.get()");
        pBSession.protocolChecked = isChecked;
    }
}
