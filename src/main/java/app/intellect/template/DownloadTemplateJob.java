/*
 * Coroutine body that hands a template URL, a target directory and a listener to
 * TabListenerFactory.downloadTemplate, then completes with Unit. The three values sit in final
 * fields, so each fresh instance built by create or invoke carries them, bound to the continuation
 * it is given.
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

@DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewViewModel$downloadTemplate$1", f = "IntellectTemplatePreviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadTemplateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String templateUrl;

    public final String downloadDir;

    public final SelectionListener callBack;

    // Builds a copy tied to the passed continuation and runs its body at once with Unit as the
    // resumed value.
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        return new DownloadTemplateJob(templateUrl, downloadDir, callBack, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    // Has no suspension point: after rethrowing a failed resume result it makes one direct call
    // and returns Unit, so the work runs entirely on the dispatcher the job was launched with, IO
    // when started from downloadTemplate.
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The leading 0 is passed through unchanged in the position where the unzip job forwards
        // its type.
        TabListenerFactory.downloadTemplate(0, templateUrl, downloadDir, callBack);
        Unit mainUnit = Unit.INSTANCE;
        return mainUnit;
    }

    // Arity 2 matches the scope and continuation that invoke receives.
    public DownloadTemplateJob(String str, String str2, SelectionListener selectionListener, Continuation<? super DownloadTemplateJob> continuation) {
        super(2, (Continuation) continuation);
        templateUrl  = str;
        downloadDir = str2;
        callBack  = selectionListener;
    }

    public final Continuation<Unit> create(Object continuation, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new DownloadTemplateJob(this.templateUrl, this.downloadDir, this.callBack, (Continuation) continuation2);
    }
}
