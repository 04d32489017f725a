/*
 * Coroutine body that can move the text sticker images of the backed-up cover list into a
 * text_sticker_images directory, and then deletes the directory returned by getFileById(7). It
 * first rewrites each sticker's textPath to its new location and collects source and target pairs.
 * It then copies each pair, and when a copy fails it points the sticker back at its old path. The
 * directory is deleted only if no copy failed, so the originals behind restored paths stay. create
 * and invoke both build a fresh instance that carries the scope in L$0 before invokeSuspend runs.
 */
package app.publish;

import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.template.intellect.data.StickerUtils;


import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.publish.IntellectVideoCombineViewModel$copyAndClearTemporaryInternal$1", f = "IntellectVideoCombineViewModel.kt", l = {}, m = "invokeSuspend")
public final class CopyTemporaryInternalSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the CoroutineScope passed to create or invoke; invokeSuspend reads it back as the lock
    // object.
    public Object L$0;
    public final boolean $copyStickers;
    public final IntellectVideoCombineViewModel this$0;

    public CopyTemporaryInternalSuspend(boolean copyStickers, IntellectVideoCombineViewModel intellectVideoCombineViewModel, Continuation<? super CopyTemporaryInternalSuspend> completion) {
        super(2, (Continuation) completion);
        this.$copyStickers = copyStickers;
        this.this$0 = intellectVideoCombineViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        CopyTemporaryInternalSuspend copyTemporaryInternalSuspend = new CopyTemporaryInternalSuspend(this.$copyStickers, this.this$0, (Continuation) completion);
        copyTemporaryInternalSuspend.L$0 = obj;
        return (Continuation<Unit>) (Continuation) copyTemporaryInternalSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation completion = (Continuation) continuation;
        CopyTemporaryInternalSuspend copyTemporaryInternalSuspend = new CopyTemporaryInternalSuspend(this.$copyStickers, this.this$0, completion);
        copyTemporaryInternalSuspend.L$0 = coroutineScope;
        return copyTemporaryInternalSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension points and always returns Unit, so it finishes in one call
        // and this value is not returned.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure Result, before any path is
        // touched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // copyFailed starts false, so when copyStickers is false the directory below is deleted
        // whenever it exists.
        boolean copyFailed = false;
        if (this.$copyStickers) {
            ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
            IntellectVideoCombineViewModel intellectVideoCombineViewModel = this.this$0;
            // The scope object is the lock for both walks over backupCoverList: the rewrite here
            // and the restore in the catch below. The copying itself runs outside the lock.
            synchronized (coroutineScope) {
                Iterator<IntellectCoverData> it = StickerUtils.backupCoverList.iterator();
                while (it.hasNext()) {
                    IntellectSticker intellectSticker = it.next().intellectSticker;
                    // A cover without a sticker, a sticker without textPath, or a textPath whose
                    // file is absent is left unchanged and not copied.
                    if (!(intellectSticker == null || intellectSticker.textPath == null)) {
                        File file = new File(intellectSticker.textPath);
                        if (file.exists()) {
                            // textPath points at the new location before the copy runs. Example:
                            // ".../t1.png" becomes "<text_sticker_images>/t1.png". If the copy
                            // fails, the sticker is pointed back at its original path.
                            intellectSticker.textPath = intellectVideoCombineViewModel.storageManager.getFileByIdAndName(4, "text_sticker_images").getAbsolutePath() + "/" + file.getName();
                            arrayList.add(new Pair<>(file.getAbsolutePath(), intellectSticker.textPath));
                        }
                    }
                }
            }
            for (Pair<String, String> pair : arrayList) {
                File file2 = new File(pair.getFirst());
                // A source that is gone by the time it is copied is skipped, and its sticker keeps
                // the new path.
                if (file2.exists()) {
                    // A copy failure does not stop the rest; the sticker keeps its original file.
                    try {
                        // The overwrite flag is false, so an existing target raises
                        // FileAlreadyExistsException instead of being replaced.
                        kotlin.io.FilesKt.copyTo(file2, new File(pair.getSecond()), false, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Exception e) {
                        // A target that already exists is kept, as before.
                        if (!(e instanceof kotlin.io.FileAlreadyExistsException)) {
                            copyFailed = true;
                            synchronized (coroutineScope) {
                                for (IntellectCoverData coverData : StickerUtils.backupCoverList) {
                                    IntellectSticker sticker = coverData.intellectSticker;
                                    // The restore matches by target path, so every sticker
                                    // pointing at this target goes back to the source path, not
                                    // only the one that produced the pair.
                                    if (sticker != null && pair.getSecond().equals(sticker.textPath)) {
                                        sticker.textPath = pair.getFirst();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        File dir = this.this$0.storageManager.getFileById(7);
        // getDir(7) is deleted unless a sticker copy failed. A null or
        // missing directory is skipped.
        if (!copyFailed && dir != null && dir.exists()) {
            this.this$0.deleteRecursively(dir);
        }
        return Unit.INSTANCE;
    }
}
