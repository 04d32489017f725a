/*
 * Lambda run when watermark encoding ends. It first sends a pingback marking completion or
 * failure. It then sets either a Result.Success holding the output file or a Result.Error on the
 * owner's errorSource.
 */
package app.publish;

import app.analytics.PingbackReporter;

import app.settings.Result;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WatermarkCompleteLambda extends Lambda implements Function0 {
    public final boolean success;
    public final VideoPublishViewModel owner;
    public final File outputFile;

    @Override
    public Object invoke() {
        if (success) {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allpublish", "step", "", "watermarkcompoundcomplete", null, null, null, null, null, null, 1008);
            VideoPublishViewModel owner = this.owner;
            // isCoverSaving is set before the value is delivered; setValue notifies active
            // observers during the call, so they already see it as true.
            owner.isCoverSaving = true;
            owner.errorSource.setValue(new Result.Success(outputFile));
        } else {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "allpublish", "step", "", "watermarkcompoundfail", null, null, null, null, null, null, 1008);
            // On failure, isCoverSaving keeps its previous value and outputFile is not used.
            this.owner.errorSource.setValue(new Result.Error(new Exception("encode watermark video failed")));
        }
        return Unit.INSTANCE;
    }

    public WatermarkCompleteLambda(boolean success, VideoPublishViewModel owner, File outputFile) {
        super(0);
        this.success = success;
        this.owner = owner;
        this.outputFile = outputFile;
    }
}
