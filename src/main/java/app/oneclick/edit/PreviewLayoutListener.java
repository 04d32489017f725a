/*
 * One-shot layout listener for the clip editor's preview. On its first layout pass it removes
 * itself and fits the player to the width and height of the player rect. It then copies the
 * resulting preview size into the view model's canvas fields.
 */
package app.oneclick.edit;

import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.draft.VideoDraft;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewLayoutListener implements View.OnLayoutChangeListener {
    public final ClipEditorFragment fragment;

    public PreviewLayoutListener(ClipEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing itself first keeps later layout passes from repeating this work.
        view.removeOnLayoutChangeListener(this);
        this.fragment.getMBinding().videoPlayer.setVideoRatio(this.fragment.getPlayerRect().width(), this.fragment.getPlayerRect().height());
        // Read after setVideoRatio so the canvas size matches the ratio just applied.
        this.fragment.getViewModel().canvasWidth = this.fragment.getMBinding().videoPlayer.getPreviewWidth();
        this.fragment.getViewModel().canvasHeight = this.fragment.getMBinding().videoPlayer.getPreviewHeight();
        DorvaVikViewModel viewModel = this.fragment.getViewModel();
        final VideoDraft<OneClickVO> draft = this.fragment.mDraft;
        // The fragment's draft must be set before this layout pass, or this throws.
        if (draft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDraft");
            throw null;
        }
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(draft, "mDraft");
    }
}
