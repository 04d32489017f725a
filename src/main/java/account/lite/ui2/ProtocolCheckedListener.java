package account.lite.ui2;

import android.widget.CompoundButton;

import account.passport.login.PBLoginFlow;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless shared listener. Every check change is written straight into
 * PBLoginFlow.protocolChecked, the value other pages read.
 */
public final class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final ProtocolCheckedListener INSTANCE = new ProtocolCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PBLoginFlow pBSession = PBLoginFlow.get();
        Intrinsics.checkNotNullExpressionValue(pBSession, "PBLoginFlow.get()");
        pBSession.protocolChecked = isChecked;
    }
}
