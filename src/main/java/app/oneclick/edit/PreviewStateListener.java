/*
 * Preview-state callback that records the state on the editor's view model and sets the seek bar's
 * playing flag. State 3 marks it playing, and state 1 only logs that the preview is prepared.
 * Every other value marks it not playing.
 */
package app.oneclick.edit;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewStateListener extends Lambda implements Function1 {
    public final ClipEditorFragment fragment;

    public PreviewStateListener(ClipEditorFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object state) {
        int stateValue = ((Number)state).intValue();
        ClipEditorFragment.peekViewModel(this.fragment).playState = stateValue;
        if (stateValue != 1) {
            if (stateValue != 3) {
                this.fragment.getMBinding().seekBar.setPlayingState(false);
            } else {
                this.fragment.getMBinding().seekBar.setPlayingState(true);
            }
        } else {
            Log.d("OneClickEditFragment", "initMuse: PreviewState.PreviewPrepared");
        }
        return Unit.INSTANCE;
    }
}
