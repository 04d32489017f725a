/*
 * Lambda that writes its captured progress into the owner's progressSource with setValue, so it
 * must run on the main thread.
 */
package app.publish;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportProgressLambda extends Lambda implements Function0 {
    public final VideoPublishViewModel owner;
    public final int progress;

    @Override
    public Object invoke() {
        owner.progressSource.setValue(Integer.valueOf(progress));
        return Unit.INSTANCE;
    }

    public ReportProgressLambda(VideoPublishViewModel owner, int progress) {
        super(0);
        this.owner = owner;
        this.progress = progress;
    }
}
