/*
 * Loads the cached HardwareInfo from preferences, as a suspend lambda body that runs to completion
 * without suspending. invoke builds a fresh instance through create and runs invokeSuspend with
 * Unit. The body reads the JSON string that SaveToCacheCoroutine saves under the same key and
 * parses it with the shared Gson. On any failure it falls back to an all-zero HardwareInfo.
 */
package app.device.hardware;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.device.JDHardwareManager$readFromCache$2", f = "JDHardwareManager.kt", l = {}, m = "invokeSuspend")
public final class ReadFromCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReadFromCacheCoroutine(Continuation<? super ReadFromCacheCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // z.v.b.Function2
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((ReadFromCacheCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReadFromCacheCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HardwareInfo hardwareInfo;
        try {
            Gson gson = HardwareManager.gson;
            SharedPreferences prefs = HardwareManager.prefs;
            String str = "";
            // A missing preferences store and a missing key both leave str empty, so parsing still
            // goes ahead, on an empty string.
            if (prefs != null) {
                String string = prefs.getString("com.iqiyi.fry.device.JDHardwareManager.KEY_HARDWARE_INFO", "");
                if (string != null) {
                    str = string;
                }
            }
            Object json = gson.fromJson(str, (Type) HardwareInfo.class);
            // The cast checks the type of the parsed object. A null result is turned into a thrown
            // exception, so it reaches the same fallback as malformed JSON.
            hardwareInfo = (HardwareInfo) com.google.gson.internal.Primitives.wrap(HardwareInfo.class).cast(json);
            if (hardwareInfo == null) {
                throw new NullPointerException();
            }
        } catch (Throwable ignored) {
            // The all-zero fallback makes isIncomplete report true, both for a cache miss and for
            // a parse error.
            hardwareInfo = new HardwareInfo(0, 0, 0);
        }
        return hardwareInfo;
    }
}
