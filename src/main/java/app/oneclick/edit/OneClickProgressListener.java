/*
 * Two-argument progress callback for the clip editor. It unboxes a Number progress and a Boolean
 * from-user flag, logs both, and sends the value out in a fixed order.
 */
package app.oneclick.edit;

import android.util.Log;

import com.iqiyi.fry.edit.editplayer.GestureStickerContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Passes one progress value to the control bar, the sticker container and the editor layout's
 * clips and music track, in that order.
 */
public final class OneClickProgressListener extends Lambda implements Function2 {
    public final ClipEditorFragment fragment;

    public OneClickProgressListener(ClipEditorFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object progress, Object fromUser) {
        int progressValue = ((Number)progress).intValue();
        boolean fromUserValue = ((Boolean)fromUser).booleanValue();
        Log.d("OneClickEditFragment", "doOnProgressChanged: progress=" + progressValue + " fromUser=" + fromUserValue);
        fragment.getMBinding().seekBar.setCurrentProgress(progressValue);
        // The sticker container must exist before progress arrives. If it is null, this throws
        // after the seek bar has moved, so the editor layout is not synced.
        GestureStickerContainer playerStickerContainer = fragment.getMBinding().videoPlayer.playerStickerContainer;
        if (playerStickerContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerStickerContainer");
            throw null;
        }
        playerStickerContainer.setFrame(progressValue);
        // The from-user flag goes only to the editor layout; the seek bar and sticker frame get
        // the bare value.
        fragment.getMBinding().editorLayout.syncProgress(progressValue, fromUserValue);
        return Unit.INSTANCE;
    }
}
