/*
 * Dialog callback for the confirm choice that sends a pingback, saves the editor's draft and
 * closes the editor screen. The steps run in a fixed order: reporting, sticker sync, draft save,
 * finishing the activity, then flagging export on destroy.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.app.Dialog;

import app.analytics.PingbackReporter;
import app.stars.pingback.StarsPingback;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.draft.VideoDraft;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveDraftConfirmAction extends Lambda implements Function1 {
    public final ClipEditorFragment fragment;

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((Dialog)o, "it");
        // A failure while sending the pingback is caught and dropped, so the draft is still saved.
        try {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsedit", "exportfree", "0", "ok", null, null, null, StarsPingback.category, null, null, 880);
        }
        catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        final DorvaVikViewModel viewModel = this.fragment.getViewModel();
        // mDraft must be initialized; otherwise UninitializedPropertyAccessException is thrown
        // before anything is saved.
        final VideoDraft<OneClickVO> mDraft = this.fragment.mDraft;
        if (mDraft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDraft");
            throw null;
        }
        // Stickers are synced on the draft before saveDraft is called with that same draft.
        viewModel.syncStickers(mDraft);
        final DorvaVikViewModel viewModel2 = this.fragment.getViewModel();
        final VideoDraft<OneClickVO> mDraft2 = this.fragment.mDraft;
        if (mDraft2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDraft");
            throw null;
        }
        viewModel2.saveDraft(mDraft2);
        // A detached fragment has no activity, and then nothing is finished.
        final Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        // finish only schedules destruction, so this flag is set before the fragment's onDestroy
        // can run.
        this.fragment.setExportOnDestroy(true);
        return Unit.INSTANCE;
    }

    public SaveDraftConfirmAction(final ClipEditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
