/*
 * Coroutine body that saves a VideoDraft. If no row exists for the draft's id, it serializes the
 * draft into a new DraftDbItem, inserts it and stores the returned id on the draft; otherwise it
 * hands the work to DraftRepository.saveDraft. The whole check-then-write runs under the draft
 * object's monitor, so two saves of the same draft cannot both see no row and insert twice. invoke
 * and create each build a fresh instance bound to the given continuation, and invoke then runs
 * invokeSuspend directly.
 */
package app.repository.draft;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.fry.publish.cover.model.ImageRatioInfo;
import com.iqiyi.fry.repository.draft.VideoDraft;

import java.util.List;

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

@DebugMetadata(c = "com.iqiyi.fry.repository.draft.DraftRepository$insertOrUpdateDraft$1", f = "DraftRepository.kt", l = {}, m = "invokeSuspend")
public final class InsertOrUpdateDraftJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoDraft<? extends Parcelable> draft;
    public final DraftRepository repository;
    // The time stored as the row's update time; null means the current wall-clock time at the
    // moment of the save.
    public final Long updateTime;
    public final Bitmap bitmap;

    @Override
    public Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return (new InsertOrUpdateDraftJob(draft, repository, updateTime, bitmap, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(result);
        VideoDraft<? extends Parcelable> draft = this.draft;
        DraftRepository repository = this.repository;
        Long updateTime = this.updateTime;
        // The lock is the draft instance itself, so it only guards against other code that
        // synchronizes on the same object.
        synchronized (draft) {
            // Existence is decided only by draft.getId(), so any draft whose id has no row is inserted
            // as new.
            if (repository.draftDao.getConversationById(draft.getId()) == null) {
                String data = repository.gson.toJson(draft.getData());
                long id = draft.getId();
                String title = draft.getTitle();
                boolean isFavorite = draft.isFavorite();
                String description = draft.getDescription();
                String coverPath = draft.getCoverPath();
                int width = draft.getWidth();
                // An explicit updateTime wins; otherwise the current millisecond clock is used.
                long time = updateTime == null ? System.currentTimeMillis() : updateTime.longValue();

                long createTime = draft.getCreateTime();
                int duration = draft.getDuration();
                int videoWidth = draft.getVideoSize().x;
                int videoHeight = draft.getVideoSize().y;
                String templateId = draft.getTemplateId();
                int rotation = draft.getRotation();
                Long localId = draft.getLocalId();
                // The counter starts at 0, so with no usable earlier title the new draft is titled
                // "1".
                long lastNumber = 0L;
                // The draft's local id fills the solicitActivityId column, with 0 when the draft
                // has none.
                long solicitActivityId = localId == null ? 0L : localId.longValue();

                String filterId = draft.getFilterId();

                // Optional lists are turned into JSON only when present, so a missing list is
                // stored as a null column rather than the text Gson writes for null.
                String ratiosJson;
                List<ImageRatioInfo> imageRatios = draft.getImageRatios();
                if (imageRatios == null) {
                    ratiosJson = null;
                } else {
                    ratiosJson = repository.gson.toJson(draft.getImageRatios());
                }

                String textJson = draft.getTextList() == null ? null : repository.gson.toJson(draft.getTextList());

                String stickerJson = draft.getStickerList() == null ? null : repository.gson.toJson(draft.getStickerList());

                String activityJson;
                if (draft.getActivityParam() != null) {
                    activityJson = repository.gson.toJson(draft.getActivityParam());
                } else {
                    activityJson = null;
                }

                // Gson writes a null object as the text "null", so data is never null here.
                Intrinsics.checkExpressionValueIsNotNull(data, "data");
                DraftDbItem item = new DraftDbItem(id, title, isFavorite, description, solicitActivityId, activityJson, coverPath, width, duration, createTime, time, videoWidth, videoHeight, data, ratiosJson, textJson, stickerJson, filterId, false, templateId, rotation);
                // an untitled draft is numbered one past the latest numbered title
                if (!draft.isFavorite() && TextUtils.isEmpty(draft.getTitle())) {
                    // The row returned for (false, item.id) seeds the counter only if its title
                    // parses as a long. A last title of "4" makes this draft "5"; no row, a null
                    // title or a title like "trip" leaves the counter at 0, giving "1".
                    DraftDbItem last = repository.draftDao.getConversation(false, item.id);
                    if (last != null) {
                        String lastTitle = last.title;
                        if (lastTitle != null) {
                            // toLongOrNull returns null for non-numeric text and for values
                            // outside the long range, and both cases fall back to 0.
                            Long parsed = StringsKt.toLongOrNull(lastTitle);
                            if (parsed != null) {
                                lastNumber = parsed;
                            }
                        }
                    }
                    item.title = String.valueOf(lastNumber + 1L);
                }

                // The id returned by the insert is written back to the draft, because later
                // lookups by draft.getId() find the row through it.
                draft.setId(repository.draftDao.insertConversationId(item));
            } else {
                // For an existing row, saveDraft receives the same updateTime, so the
                // null-means-now rule is left to it.
                repository.saveDraft(draft, updateTime);
            }
        }

        // Nothing in the body suspends, so it always finishes in one pass and returns Unit instead
        // of the suspended marker.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Used by the coroutine machinery to start the job. It copies all four captured values
        // into a new instance with the caller's continuation.
        return (Continuation<Unit>) (Continuation) new InsertOrUpdateDraftJob(draft, repository, updateTime, bitmap, (Continuation) continuation);
    }

    public InsertOrUpdateDraftJob(VideoDraft<? extends Parcelable> draft, DraftRepository repository, Long updateTime, Bitmap bitmap, Continuation<? super InsertOrUpdateDraftJob> continuation) {
        // The 2 passed to super is the arity of the (scope, continuation) function.
        super(2, (Continuation) continuation);
        this.draft = draft;
        this.repository = repository;
        this.updateTime = updateTime;
        this.bitmap = bitmap;
    }

}
