/*
 * Measures the hardware directly, as a suspend lambda body: total memory comes from MemoryInfo,
 * and the processor count and maximum frequency come from CpuInfo. invoke creates a fresh instance
 * and runs invokeSuspend, which returns a HardwareInfo without suspending.
 */
package app.device.hardware;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.iqiyi.fry.device.JDHardwareManager$readFromSystem$2", f = "JDHardwareManager.kt", l = {}, m = "invokeSuspend")
public final class ReadFromSystemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReadFromSystemCoroutine(Continuation<? super ReadFromSystemCoroutine> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // z.v.b.Function2
    public Object invoke(Object coroutineScope, Object continuation) {
        return ((ReadFromSystemCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ReadFromSystemCoroutine((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        HardwareInfo hardwareInfo;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            long totalMemory = MemoryInfo.INSTANCE.getTotalMemoryBytes();
            // Each create call builds a new CpuInfo and rereads every core's frequency file, so
            // the count and the frequency come from two separate instances.
            int cpuCount = CpuInfo.Companion.create().cpuCount;
            // The per-core maximum is multiplied by 1024; for example, 2419200 becomes 2477260800,
            // and a clamped 0 stays 0.
            long maxFrequency = CpuInfo.Companion.create().maxCpuFrequency * 1024;
            hardwareInfo = new HardwareInfo(totalMemory, cpuCount, maxFrequency);
        } catch (Throwable ignored) {
            hardwareInfo = new HardwareInfo(0, 0, 0);
        }
        return hardwareInfo;
    }
}
