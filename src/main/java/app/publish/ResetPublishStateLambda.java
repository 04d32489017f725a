/*
 * Lambda bound to a VideoPublishViewModel. It uses setValue, so it must run on the main thread.
 */
package app.publish;

import app.settings.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetPublishStateLambda extends Lambda implements Function0 {
    public final VideoPublishViewModel owner;

    @Override
    public Object invoke() {
        // Hands Result.Loading.LOADING to owner.errorSource. Nothing else on the owner changes.
        owner.errorSource.setValue(Result.Loading.LOADING);
        return Unit.INSTANCE;
    }

    public ResetPublishStateLambda(VideoPublishViewModel owner) {
        super(0);
        this.owner = owner;
    }
}
