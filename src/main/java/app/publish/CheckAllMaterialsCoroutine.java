/*
 * Logs, for crash reports, whether the source file of each clip exists on disk. Calling invoke
 * builds a fresh copy bound to the given continuation and runs invokeSuspend at once. That body
 * never suspends: it walks getAllClips(0) from the fragment's editor and appends one existence
 * entry per clip to a shared builder. It then logs a header line followed by the builder. Any
 * throwable raised along the way is caught and logged instead of propagating, so the result is
 * always Unit.
 */
package app.publish;

import com.iqiyi.muses.model.EffectVideoClip;

import java.io.File;
import java.util.List;

import app.helpers.Helpers;
import app.logging.CrashUploader;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 遍历所有素材，检查素材是否存在。
 */
@DebugMetadata(c = "com.iqiyi.fry.publish.VideoPublishFragment$checkAllVideoMaterials$1", f = "VideoPublishFragment.kt", l = {}, m = "invokeSuspend")
public final class CheckAllMaterialsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose editor supplies the clips; the coroutine only reads from it.
    public final VideoPublishFragment fragment;

    // Runs a new instance bound to the passed continuation straight through to its Unit result.
    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new CheckAllMaterialsCoroutine(fragment, continuation).invokeSuspend(Unit.INSTANCE);
    }

    public CheckAllMaterialsCoroutine(VideoPublishFragment fragment, Continuation<? super CheckAllMaterialsCoroutine> continuation) {
        // Arity 2 matches the two-argument invoke of Function2.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    // Builds a new instance for the given continuation that carries over the same fragment.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckAllMaterialsCoroutine(fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed result, so a failure never reaches the file
        // check.
        ResultKt.throwOnFailure(obj);
        try {
            final StringBuilder builder = new StringBuilder();
            List<EffectVideoClip> list = fragment.getMuseEditor().getAllClips(0);
            Intrinsics.checkNotNullExpressionValue(list, "mMuseEditor.getAllClips(0)");
            // joinToString is used here to visit every clip in order; a limit of -1 means it never
            // truncates, so no clip is skipped.
            CollectionsKt.joinToString(list, ", ", "", "", -1, "...", new Function1<EffectVideoClip, CharSequence>() {
                @Override
                public CharSequence invoke(EffectVideoClip effectVideoClip) {
                    final EffectVideoClip clip = effectVideoClip;
                    // Entries are appended to the shared builder back to back, e.g. two clips give
                    // "file a exist truefile b exist false".
                    final StringBuilder fileStatus = builder;
                    fileStatus.append(Helpers.newBuilderOf("file ").append((Object) clip.originalVideoClip.file).append(" exist ")
                            .append(new File(clip.originalVideoClip.file).exists()).toString());
                    Intrinsics.checkNotNullExpressionValue(fileStatus, "fileStatus.append(\"file \u2026deoClip.file).exists()}\")");
                    return fileStatus;
                }
            });
            // With no clips the builder stays empty, so the second log line is empty.
            CrashUploader.log("checkAllVideoMaterials");
            CrashUploader.log(String.valueOf(builder));
        } catch (Throwable e) {
            // A null clip file path makes the File constructor throw, and it lands here along with
            // any editor failure.
            CrashUploader.log(Intrinsics.stringPlus("checkAllVideoMaterials failed exception ", e));
        }
        return Unit.INSTANCE;
    }
}
