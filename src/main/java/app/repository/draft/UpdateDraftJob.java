/*
 * Coroutine body that rewrites the stored row of a VideoDraft that already exists. It loads the
 * row by the draft's id, settles the title, copies the editable fields and the JSON-serialized
 * lists from the draft onto the row, and writes it back. If no row is found, nothing is written.
 * Like the insert job, it holds the draft object's monitor, so the read-modify-write does not
 * interleave with another save of the same draft.
 */
package app.repository.draft;

import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.fry.repository.draft.VideoDraft;

import app.draft.db.DraftDbItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.iqiyi.fry.repository.draft.DraftRepository$updateDraft$1", f = "DraftRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateDraftJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoDraft<? extends Parcelable> draft;
    public final DraftRepository repository;
    public final Long updateTime;

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return (new UpdateDraftJob(draft, repository, updateTime, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before touching the database.
        ResultKt.throwOnFailure(result);
        VideoDraft<? extends Parcelable> draft = this.draft;
        DraftRepository repository = this.repository;
        Long updateTime = this.updateTime;
        synchronized (draft) {
            // The payload is serialized before the lookup, so it is computed even when no row
            // exists.
            String dataJson = repository.gson.toJson(draft.getData());
            final DraftDbItem item = repository.draftDao.getConversationById(draft.getId());

            // With no stored row the update is skipped silently, and the draft's changes are not
            // persisted.
            if (item != null) {
                // A custom title is kept only when the draft is a favorite and its title is
                // non-empty. In every other case hasTitle is cleared and the stored title is left
                // as it is.
                if (!TextUtils.isEmpty(draft.getTitle()) && draft.isFavorite()) {
                    item.title = draft.getTitle();
                    item.hasTitle = true;
                } else {
                    item.hasTitle = false;
                    // an untitled draft is numbered one past the latest numbered title
                    if (TextUtils.isEmpty(item.title)) {
                        DraftDbItem last = repository.draftDao.getConversation(false, item.id);
                        String lastTitle;
                        Long parsed;
                        long lastNumber;
                        // Falls back to 0 when there is no row, the title is null, or the title
                        // does not parse as a long, so the result is "1".
                        if (last != null && (lastTitle = last.title) != null && (parsed = StringsKt.toLongOrNull(lastTitle)) != null) {
                            lastNumber = parsed;
                        } else {
                            lastNumber = 0L;
                        }

                        item.title = String.valueOf(lastNumber + 1L);
                    }
                }

                item.hashTags = draft.getDescription();
                item.cover = draft.getCoverPath();
                item.type = draft.getWidth();
                // An explicit updateTime wins; null stamps the row with the current millisecond
                // clock.
                item.updateTime = updateTime == null ? System.currentTimeMillis() : updateTime.longValue();
                item.duration = draft.getDuration();
                // Gson writes a null object as the text "null", so this null check always passes.
                Intrinsics.checkExpressionValueIsNotNull(dataJson, "data");
                Intrinsics.checkParameterIsNotNull(dataJson, "<set-?>");
                item.data = dataJson;
                item.materialFolder = draft.getTemplateId();
                item.version = draft.getRotation();
                item.width = draft.getVideoSize().x;
                item.height = draft.getVideoSize().y;
                long solicitActivityId;
                Long localId = draft.getLocalId();
                // The draft's local id fills solicitActivityId, and a missing local id stores 0.
                if (localId != null) {
                    solicitActivityId = localId.longValue();
                } else {
                    solicitActivityId = 0L;
                }
                item.solicitActivityId = solicitActivityId;
                // Each optional object or list is stored as JSON when present and as a null column
                // when absent. This overwrites any value a previous save left in that column.
                item.jdActivityData = draft.getActivityParam() == null ? null : repository.gson.toJson(draft.getActivityParam());
                item.originCoverPath = draft.getFilterId();
                item.imageRatioInfos = draft.getImageRatios() == null ? null : repository.gson.toJson(draft.getImageRatios());
                item.coverTextStick = draft.getTextList() == null ? null : repository.gson.toJson(draft.getTextList());
                item.coverPicStick = draft.getStickerList() == null ? null : repository.gson.toJson(draft.getStickerList());
                // The whole row is written back, so every column set above replaces what was
                // stored before.
                repository.draftDao.updateConversation(item);
            }
        }
        // Nothing suspends, so the job completes in one pass and returns Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Builds a fresh job with the same draft, repository and time, bound to the coroutine's
        // continuation.
        return (Continuation<Unit>) (Continuation) new UpdateDraftJob(draft, repository, updateTime, (Continuation) continuation);
    }

    public UpdateDraftJob(VideoDraft<? extends Parcelable> draft, DraftRepository repository, Long updateTime, Continuation<? super UpdateDraftJob> continuation) {
        // The 2 passed to super is the arity of the (scope, continuation) function.
        super(2, (Continuation) continuation);
        this.draft = draft;
        this.repository = repository;
        this.updateTime = updateTime;
    }
}
