/*
 * Coroutine body that copies the text sticker images of StickerUtils.backupCoverList into the
 * folder from getFileByIdAndName(4, "text_sticker_images"). Under a lock on the launch scope, it
 * rewrites each existing textPath to the same file name in that folder and records old and new
 * paths. After releasing the lock, it copies each recorded file. It then posts true to the owner's
 * success state, and the source files are not removed.
 */
package app.publish;

import app.template.intellect.data.StickerUtils;

import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.iqiyi.fry.publish.IntellectVideoCombineViewModel$copyTemporaryInternal$1", f = "IntellectVideoCombineViewModel.kt", l = {}, m = "invokeSuspend")
public final class CopyTemporaryInternalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Scope object passed to create; the body synchronizes on it, so a null here makes
    // invokeSuspend throw NullPointerException.
    public Object scope;
    public final IntellectVideoCombineViewModel owner;

    public CopyTemporaryInternalCoroutine(IntellectVideoCombineViewModel receiver, Continuation<? super CopyTemporaryInternalCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = receiver;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CopyTemporaryInternalCoroutine coroutine = new CopyTemporaryInternalCoroutine(owner, (Continuation) continuation);
        // invoke always goes through create, so the scope is set before the body locks on it.
        coroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CopyTemporaryInternalCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();

        synchronized (this.scope) {
            Iterator<IntellectCoverData> it22 = StickerUtils.backupCoverList.iterator();

            while (it22.hasNext()) {
                IntellectSticker intellectSticker = it22.next().intellectSticker;
                // Covers without a sticker, or whose sticker has no text path, are skipped
                // unchanged.
                if (intellectSticker == null || intellectSticker.textPath == null) {
                    continue;
                }
                File file2 = new File(intellectSticker.textPath);
                // A text path whose file is missing is left as it is and nothing is copied for it.
                if (file2.exists()) {
                    // Only the file name survives. For example, /x/y/t1.png becomes the folder's
                    // absolute path + "/t1.png"; the folder is looked up again for each sticker.
                    intellectSticker.textPath = this.owner.storageManager.getFileByIdAndName(4, "text_sticker_images").getAbsolutePath() + "/" + file2.getName();
                    String oldPath = file2.getAbsolutePath();
                    String newPath = intellectSticker.textPath;
                    Intrinsics.checkNotNull(newPath);
                    arrayList.add(new Pair(oldPath, newPath));
                }
            }

            // 释放锁
        }

        // Copying runs outside the synchronized block, so file I/O does not hold the scope lock;
        // the pair list is the only state carried over.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            File file = new File((String) pair.getFirst());
            if (file.exists()) {
                try {
                    // overwrite is false, so copyTo throws when the target already exists. A
                    // sticker already stored in the folder maps to itself and hits this case. That
                    // error, like any copy error, is swallowed and the next pair is tried.
                    kotlin.io.FilesKt.copyTo(file, new File((String) pair.getSecond()), false, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Exception unused) {
                }
            }
        }
        // postValue allows this to run off the main thread; true is posted even when some copies
        // failed.
        this.owner.get_successState().postValue(Boolean.valueOf(true));
        return Unit.INSTANCE;
    }
}
