/*
 * Listener for publish outcomes: either a risk-check result, or a failed item with its error.
 */
package app.publish;

import app.draft.db.PublishDbItem;

public interface PublishCallback {
    void onRiskChecked(RiskCheckResultHolder result);

    void onPublishFailed(PublishDbItem publishDbItem, Throwable th);
}
