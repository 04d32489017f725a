/*
 * Concrete risk-check failure that hands its result and reason straight to RiskCheckException and
 * adds no state of its own.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultRiskCheckException extends RiskCheckException {

    public DefaultRiskCheckException(
            MusesPublishManager.CheckRiskResult result,
            String reason) {
        super(result, reason);
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(reason, "reason");
    }
}
