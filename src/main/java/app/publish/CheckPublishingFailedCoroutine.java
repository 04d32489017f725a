/*
 * Runs as a coroutine body that sweeps publish records left in progress. Rows with status 0, 1 and
 * 2 get failOn 1, 2 and 3, have updateConversationRead(draftId, false) applied to their draft, and
 * are saved again. Rows with status 3 are deleted. While flagging, each flagged row's cover and
 * video files go into a keep set. Afterwards, every entry in the directory from
 * storageManager.getFileById(0) that is not in that set is deleted. Database and file access all
 * go through the owner repository, and errors inside each pass and each row are logged and
 * swallowed.
 */
package app.publish;

import android.util.Log;

import app.draft.db.PublishDbItem;


import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** 获取处于发布状态的数据，做失败标记 */
    @DebugMetadata(c = "com.iqiyi.fry.publish.PublishRepository$checkPublishingItemMarkedFailed$1", f = "PublishRepository.kt", l = {}, m = "invokeSuspend")
    public final class CheckPublishingFailedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

        // Repository whose publishDao, draftRepository and storageManager the sweep reads and
        // writes; create() hands it to each new instance.
        public final PublishRepository owner;

        // Arity 2 matches the Function2 shape invoke(scope, continuation).
        public CheckPublishingFailedCoroutine(PublishRepository receiver, Continuation<? super CheckPublishingFailedCoroutine> continuation) {
             super(2, (Continuation) continuation);
            this.owner = receiver;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            // Each launch gets a fresh instance; the scope argument is dropped because the body
            // never uses it.
            return (Continuation<Unit>) (Continuation) new CheckPublishingFailedCoroutine(owner, (Continuation) continuation);
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Starts the body at once with Unit as the resumed value; the body has no suspension
            // points, so the whole sweep finishes inside this call.
            return ((CheckPublishingFailedCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown before any database work starts.
            ResultKt.throwOnFailure(obj);
            // Paths to keep. Membership uses File.equals, which compares pathname strings, so a
            // stored path must match the listed form (directory path + "/" + name) exactly, or the
            // file counts as stray and is deleted.
            Set set = new LinkedHashSet();
            // Directory whose direct entries are pruned at the end against the keep set.
            File fileById = this.owner.storageManager.getFileById(0);
            // Each row has its own try, so a bad row does not stop the other rows.
            try {
                // Status 0 pass. A failure outside the row try, such as from the query itself,
                // ends only this pass; the later passes still run.
                for (PublishDbItem publishDbItem : this.owner.publishDao.findByStatus(0)) {
                    try {
                        // The cover is optional and is kept only when a path is present. A null
                        // videoPath makes new File throw, so the row is logged and left unflagged,
                        // though its cover has already entered the keep set.
                        if (publishDbItem.videoCoverPath != null) {
                            set.add(new File(publishDbItem.videoCoverPath));
                        }
                        set.add(new File(publishDbItem.videoPath));
                        this.owner.draftRepository.draftDao.updateConversationRead(publishDbItem.draftId, false);
                        // failOn records which pass caught the row; this code changes only failOn,
                        // not the row's status.
                        publishDbItem.failOn = 1;
                        this.owner.publishDao.update(publishDbItem);
                    } catch (Exception rowError) {
                        Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_CHECK_RISK ",  rowError));
                    }
                }
            } catch (Exception e) {
                Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_CHECK_RISK ",  e));
            }
            try {
                // Same steps as the status 0 pass, but rows are marked failOn 2 and logged under
                // their own label.
                for (PublishDbItem publishDbItem : this.owner.publishDao.findByStatus(1)) {
                    try {
                        if (publishDbItem.videoCoverPath != null) {
                            set.add(new File(publishDbItem.videoCoverPath));
                        }
                        set.add(new File(publishDbItem.videoPath));
                        this.owner.draftRepository.draftDao.updateConversationRead(publishDbItem.draftId, false);
                        publishDbItem.failOn = 2;
                        this.owner.publishDao.update(publishDbItem);
                    } catch (Exception rowError) {
                        Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_UPLOAD ",  rowError));
                    }
                }
            } catch (Exception e2) {
                Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_UPLOAD ",  e2));
            }
            try {
                // Same steps again for status 2 rows, which are marked failOn 3.
                for (PublishDbItem publishDbItem : this.owner.publishDao.findByStatus(2)) {
                    try {
                        if (publishDbItem.videoCoverPath != null) {
                            set.add(new File(publishDbItem.videoCoverPath));
                        }
                        set.add(new File(publishDbItem.videoPath));
                        this.owner.draftRepository.draftDao.updateConversationRead(publishDbItem.draftId, false);
                        publishDbItem.failOn = 3;
                        this.owner.publishDao.update(publishDbItem);
                    } catch (Exception rowError) {
                        Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_PUBLISH ",  rowError));
                    }
                }
            } catch (Exception e3) {
                Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: FAILED_ON_PUBLISH ",  e3));
            }
            try {
                // Status 3 rows are deleted and add nothing to the keep set, so their files are
                // pruned below unless a flagged row refers to the same path. There is no per-row
                // try here, so one failure ends this pass.
                for (PublishDbItem publishDbItem : this.owner.publishDao.findByStatus(3)) {
                    this.owner.publishDao.delete(publishDbItem);
                }
            } catch (Exception e4) {
                Log.w("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: PUBLISH_SUCCESS ",  e4));
            }
            // Logs the directory listing, then the keep set on the next line, before pruning.
            Log.d("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: ",  fileById.listFiles()));
            Log.d("PublishRepository", Intrinsics.stringPlus("checkPublishingItemMarkedFailed: ",  set));
            File[] listFiles = fileById.listFiles();
            // listFiles returns null when the directory is missing or unreadable; nothing is
            // pruned then.
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Only direct entries are checked, with no recursion. File.delete returns
                    // false for a non-empty directory without throwing, and its result is ignored.
                    if (!set.contains(file)) {
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e5) {
                            Log.w("PublishRepository", "checkPublishingItemMarkedFailed: DELETE INVALID FILE " + file + ' ' + e5);
                        }
                    }
                }
            }
            return Unit.INSTANCE;
        }
    }
