/*
 * Coroutine body that forwards a type, a source archive path, a target directory and a listener to
 * TabListenerFactory.unzipTemplate and then completes with Unit. create and invoke each build a
 * fresh instance carrying the same four values, bound to the continuation they are given.
 */
package app.intellect.template;

import app.mediapicker.select.SelectionListener;
import app.resource.loader.TabListenerFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewViewModel$unzipTemplate$1", f = "IntellectTemplatePreviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class UnzipTemplateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int type;

    public final String srcFilePath;

    public final String unzipDir;

    public final SelectionListener callBack;

    // Creates a copy tied to the passed continuation and runs its body immediately with Unit as
    // the resumed value.
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return new UnzipTemplateJob(type, srcFilePath, unzipDir, callBack, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows a failed resume result, then makes the unzip call directly; with no suspension
    // point, all work happens on the dispatcher the job was launched with, IO when started from
    // unzipTemplate.
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TabListenerFactory.unzipTemplate(type, srcFilePath, unzipDir, callBack);
        Unit mainUnit = Unit.INSTANCE;
        return mainUnit;
    }

    // Arity 2 matches the scope and continuation that invoke receives; the four values are kept so
    // create can copy them.
    public UnzipTemplateJob(int type2, String str, String str2, SelectionListener selectionListener, Continuation<? super UnzipTemplateJob> continuation) {
        super(2, (Continuation) continuation);
        type = type2;
        srcFilePath = str;
        unzipDir = str2;
        callBack = selectionListener;
    }

    public final Continuation<Unit> create(Object continuation, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new UnzipTemplateJob(type, srcFilePath, unzipDir, callBack, (Continuation) continuation2);
    }
}
