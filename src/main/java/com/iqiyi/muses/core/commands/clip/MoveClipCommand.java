/*
 * Command that moves a clip within one video track from fromPos to toPos and then refreshes the
 * timing that depends on it: the following clips and BGM, the transitions, the dummy image effect
 * inputs and, when auto-adjust is on, the separated effects and overlays. Undo runs the same steps
 * with the two positions swapped.
 */
package com.iqiyi.muses.core.commands.clip;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.nle.NleProxy;

public final class MoveClipCommand extends ClipCommand {

    public int order;
    public int fromPos;
    public int toPos;

    public MoveClipCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int fromPos, int toPos) {
        this.order = order;
        this.fromPos = fromPos;
        this.toPos = toPos;
    }

    @Override
    public void doCommand() {
        // Equal positions change nothing, so all the follow-up adjustment is skipped as well.
        if (fromPos == toPos) {
            return;
        }
        controller.moveVideoClip(order, fromPos, toPos);
        // Adjustment starts at the lower index, since every clip from there on may shift; moving 5
        // to 2 and moving 2 to 5 both start at 2.
        adjustFollowingClipsWithBgm(order, Math.min(fromPos, toPos));
        relayoutTransitions(order);
        updateDummyImageEffectInputs();

        if (controller.isEnableAttachedEffectAutoAdjust()) {
            // Order 0 uses the main-video adjustment, and any other order uses the
            // picture-in-picture one.
            if (order == 0) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
            } else {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
            }
        }
    }

    @Override
    public void undoCommand() {
        if (fromPos == toPos) {
            return;
        }
        // Moves the clip back, using the same min bound as doCommand.
        controller.moveVideoClip(order, toPos, fromPos);
        adjustFollowingClipsWithBgm(order, Math.min(fromPos, toPos));
        relayoutTransitions(order);
        updateDummyImageEffectInputs();

        if (controller.isEnableAttachedEffectAutoAdjust()) {
            if (order == 0) {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToMainVideoClipChange());
            } else {
                adjustSpecifiedEffectsAndOverlaysTimelineOrInputs(controller.adjustSeparatedEffectTimelineDueToPicInPicVideoClipChange());
            }
        }
    }

}
