/*
 * Holds the outcome of a user risk check as a plain, non-throwing value.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 获取用户是否风控的结果。
 */
public final class RiskCheckResultHolder {
    public final MusesPublishManager.CheckRiskResult result;

    public RiskCheckResultHolder(MusesPublishManager.CheckRiskResult result, String reason) {
        // A null result or reason fails these checks before anything is stored.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.result = result;
    }
}
