/*
 * Suspend lambda that carries out the detach step of ZenvaroPlayerImp as a coroutine. create
 * copies the lambda and stores the coroutine scope as its receiver, and invoke creates a copy and
 * runs it at once. invokeSuspend returns Unit without suspending: it puts an attached, unreleased
 * player to sleep, sets playerSleeping, then clears attached. It reads and writes the attached,
 * released and playerSleeping fields and the player held by ZenvaroPlayerImp.
 */
package app.zenvaro.player;

import android.util.Log;

import com.iqiyi.fry.bigplayer.ZenvaroPlayerImp;


import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.bigplayer.ZenvaroPlayerImp$detachWindow$1", f = "ZenvaroPlayerImp.kt", l = {}, m = "invokeSuspend")
public final class DetachWindowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver set by create; invokeSuspend casts it to CoroutineScope and locks on it.
    public Object scope;
    public final ZenvaroPlayerImp playerImp;

    public DetachWindowCoroutine(ZenvaroPlayerImp zenvaroPlayerImp, Continuation<? super DetachWindowCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.playerImp = zenvaroPlayerImp;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance, so the scope of one run is kept apart from any other.
        DetachWindowCoroutine coroutine = new DetachWindowCoroutine(this.playerImp, (Continuation) continuation);
        coroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((DetachWindowCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Puts the attached, not yet released player to sleep and marks it detached.
    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result handed in by the resuming continuation is rethrown before any work is
        // done.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            if (this.playerImp.attached && !this.playerImp.released) {
                ZenvaroPlayerImp zenvaroPlayerImp = this.playerImp;
                // released is checked again inside the block, so Sleep is skipped if it became
                // true after the outer check.
                synchronized (coroutineScope) {
                    if (!zenvaroPlayerImp.released) {
                        zenvaroPlayerImp.player.Sleep();
                    }
                }
                Log.d("jiandanplayer", zenvaroPlayerImp.player + " sleep");
                zenvaroPlayerImp.playerSleeping = true;
            }
            // attached is cleared even when the sleep branch is skipped. Any exception from Sleep
            // or the logging is caught and dropped, and an exception thrown before this line
            // leaves attached unchanged.
            this.playerImp.attached = false;
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
