package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

import z.v.c.Intrinsics;

/**
 * 获取用户是否风控的结果。
 */
public final class RiskCheckResultHolder {
    public final MusesPublishManager.CheckRiskResult result;

    /**
     * reason is not stored; only result is kept.
     */
    public RiskCheckResultHolder(MusesPublishManager.CheckRiskResult result, String str) {
        Intrinsics.c(result, "result");
        Intrinsics.c(str, "reason");
        this.result = result;
    }
}
