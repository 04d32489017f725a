/*
 * Carries a risk-check result and its reason as a Throwable with the fixed message "check risk
 * failed".
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 风控相关结果
 */
public class RiskCheckException extends Throwable {
    /**
     * Both fields are non-null, because the constructor rejects null for either.
     */
    public final MusesPublishManager.CheckRiskResult result;
    public final String reason;

    public RiskCheckException(MusesPublishManager.CheckRiskResult result, String reason) {
        super("check risk failed");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.result = result;
        this.reason = reason;
    }
}
