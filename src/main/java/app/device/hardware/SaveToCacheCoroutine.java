/*
 * Writes a HardwareInfo to preferences as JSON, using the shared Gson and the key that
 * ReadFromCacheCoroutine reads. The value to save is captured at construction and carried over by
 * create, so each invoke persists that same object.
 */
package app.device.hardware;

import android.content.SharedPreferences;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.device.JDHardwareManager$saveToCache$2", f = "JDHardwareManager.kt", l = {}, m = "invokeSuspend")
public final class SaveToCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Copied into every instance that create makes; invokeSuspend serializes this exact object.
    public final HardwareInfo info;

    public SaveToCacheCoroutine(HardwareInfo hardwareInfo, Continuation<? super SaveToCacheCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.info = hardwareInfo;
    }

    @Override // z.v.b.Function2
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveToCacheCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveToCacheCoroutine(this.info, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SharedPreferences prefs = HardwareManager.prefs;
        // If no preferences store has been assigned, nothing is written and the result is null
        // instead of Unit.
        if (prefs == null) {
            return null;
        }
        // apply updates the in-memory preferences at once and queues the disk write without
        // waiting for it to finish.
        prefs.edit().putString("com.iqiyi.fry.device.JDHardwareManager.KEY_HARDWARE_INFO", HardwareManager.gson.toJson(this.info)).apply();
        return Unit.INSTANCE;
    }
}
