/*
 * A progress callback for SubstituteItemFragment's playback that mirrors the position onto two
 * views. The preview frame gets the position relative to the fragment's startTime, and the trim
 * bar's slide view gets the absolute position.
 */
package app.oneclick.edit;

import ui.slider.SlideView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlaybackProgressListener extends Lambda implements Function2 {
    public final SubstituteItemFragment owner;

    @Override
    public final Object invoke(Object value, Object fromUser) {
        // The fromUser flag is unboxed but changes nothing. Example: progress 5000 with startTime
        // 2000 sets the preview to 3000.
        int progress = ((Number) value).intValue();
        ((Boolean) fromUser).booleanValue();
        this.owner.getBinding().previewFrame.setProgress(progress - this.owner.startTime);
        SlideView slideView = this.owner.getBinding().trimBar.getSlideView();
        if (slideView != null) {
            slideView.setProgress(progress);
        }
        return Unit.INSTANCE;
    }

    public PlaybackProgressListener(SubstituteItemFragment clipFragment) {
        super(2);
        this.owner = clipFragment;
    }
}
