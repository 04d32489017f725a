/*
 * Stateless two-argument callback, shared as INSTANCE, that takes the publish view model as
 * receiver and posts the first risk-check result to its firstRiskCheckSource. Both arguments must
 * be non-null, or the parameter checks throw.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler extends Lambda implements Function2 {
    public static final ResultHandler INSTANCE = new ResultHandler();

    public ResultHandler() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        VideoPublishViewModel videoPublishViewModel = (VideoPublishViewModel) obj;
        RiskCheckResultHolder riskCheckResult = (RiskCheckResultHolder) obj2;
        Intrinsics.checkNotNullParameter(videoPublishViewModel, "$this$$receiver");
        Intrinsics.checkNotNullParameter(riskCheckResult, "result");
        videoPublishViewModel.firstRiskCheckSource.postValue(riskCheckResult);
        return Unit.INSTANCE;
    }
}
