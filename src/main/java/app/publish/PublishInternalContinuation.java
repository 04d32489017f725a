/*
 * Continuation frame for PublishRepository.publish2. It holds stepA to stepE, the latest resumed
 * value and a state word. On resume it re-enters publish2 with itself, so the saved values carry
 * over between suspension points.
 */
package app.publish;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.iqiyi.fry.publish.PublishRepository", f = "PublishRepository.kt", l = {202, 214, 218, 221, 263}, m = "publishInternal")
public final class PublishInternalContinuation extends ContinuationImpl {
    public Object stepA;
    public Object stepB;
    public Object stepC;
    public Object stepD;
    public Object stepE;
    public Object resultValue;

    public int stateBits;
    public final PublishRepository repository;

    public PublishInternalContinuation(PublishRepository receiver, Continuation<? super PublishInternalContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit of stateBits, the flag Kotlin's continuation scheme uses to mark a
        // resumed frame. It then calls publish2 again with null arguments and this frame.
        this.stateBits |= Integer.MIN_VALUE;
        return PublishRepository.publish2(this.repository, null, null, this);
    }
}
