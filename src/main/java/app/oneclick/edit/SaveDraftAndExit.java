/*
 * Dialog callback for saving and exiting. Stickers are synced into mDraft first, so the replaced
 * draft includes them. If mDraft is unset, either read throws and the activity is not finished.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.app.Dialog;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.draft.VideoDraft;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog callback that syncs stickers into the draft, replaces the stored draft,
 * then finishes the activity.
 */
public final class SaveDraftAndExit extends Lambda implements Function1 {
    public final ClipEditorFragment host;

    @Override
    public Object invoke(Object value) {
        Intrinsics.checkNotNullParameter((Dialog) value, "it");
        DorvaVikViewModel viewModel = this.host.getViewModel();
        VideoDraft<OneClickVO> draft = this.host.mDraft;
        if (draft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDraft");
            throw null;
        }
        // Syncing must come before replaceDraft, or the stored draft would lack the current
        // stickers.
        viewModel.syncStickers(draft);
        ClipEditorFragment editor = this.host;
        VideoDraft<OneClickVO> draft1 = editor.mDraft;
        if (draft1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDraft");
            throw null;
        }
        editor.replaceDraft(draft1);
        Activity activity = this.host.getActivity();
        // A detached fragment has no activity; the draft is still saved, but nothing is finished.
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    public SaveDraftAndExit(ClipEditorFragment host) {
        super(1);
        this.host = host;
    }
}
