/*
 * Typed RiskCheckException subclass that passes the risk-check result and reason straight to its
 * parent.
 */
package app.publish;

import com.iqiyi.muses.publish.MusesPublishManager;

public final class CheckRiskException extends RiskCheckException {
    public CheckRiskException(MusesPublishManager.CheckRiskResult result, String reason) {
        super(result, reason);
    }
}
