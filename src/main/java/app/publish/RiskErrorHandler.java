/*
 * Routes a publish error to the view model's risk-check LiveData by exception type, with the view
 * model as receiver; the failed item must be non-null but is otherwise unused. Each matched case
 * posts a RiskCheckResultHolder built from the exception's result and reason. It also records the
 * same pair in the crash log and writes a Logcat warning. Any other throwable is ignored, and the
 * lambda just returns Unit.
 */
package app.publish;

import android.util.Log;

import app.draft.db.PublishDbItem;
import app.logging.CrashUploader;

import app.helpers.Helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RiskErrorHandler extends Lambda implements Function3 {
    public static final RiskErrorHandler INSTANCE = new RiskErrorHandler();

    public RiskErrorHandler() {
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        VideoPublishViewModel videoPublishViewModel = (VideoPublishViewModel) obj;
        PublishDbItem publishDbItem = (PublishDbItem) obj2;
        Throwable th = (Throwable) obj3;
        Intrinsics.checkNotNullParameter(videoPublishViewModel, "$this$$receiver");
        Intrinsics.checkNotNullParameter(publishDbItem, "$noName_0");
        Intrinsics.checkNotNullParameter(th, "error");
        // CheckRiskException is tested first, so a throwable matching both types goes only to
        // secondRiskCheckSource.
        if (th instanceof CheckRiskException) {
            CheckRiskException checkRiskException = (CheckRiskException) th;
            // Content (title) risk-check failures go to secondRiskCheckSource, while the hashtag case
            // below goes to thirdRiskCheckSource.
            videoPublishViewModel.secondRiskCheckSource.postValue(new RiskCheckResultHolder(checkRiskException.result, checkRiskException.reason));
            CrashUploader.log(Helpers.newBuilderOf("start CheckRiskException failed ").append(checkRiskException.result).append(", ").append(checkRiskException.reason).toString());
            Log.w("VideoPublishViewModel", Intrinsics.stringPlus("publish: CheckRiskException failed ", checkRiskException.result));
        } else if (th instanceof DefaultRiskCheckException) {
            DefaultRiskCheckException defaultRiskCheckException = (DefaultRiskCheckException) th;
            // postValue can be called from any thread; observers receive the holder on the main
            // thread.
            videoPublishViewModel.thirdRiskCheckSource.postValue(new RiskCheckResultHolder(defaultRiskCheckException.result, defaultRiskCheckException.reason));
            CrashUploader.log(Helpers.newBuilderOf("start CheckRiskException failed ").append(defaultRiskCheckException.result).append(", ").append(defaultRiskCheckException.reason).toString());
            Log.w("VideoPublishViewModel", Intrinsics.stringPlus("publish: CheckRiskException failed ", defaultRiskCheckException.result));
        }
        return Unit.INSTANCE;
    }
}
