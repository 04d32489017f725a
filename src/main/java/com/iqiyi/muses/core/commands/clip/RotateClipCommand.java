/*
 * Command that sets a clip's rotation in the data model and then refreshes the clip in the engine;
 * undo restores the earlier angle.
 */
package com.iqiyi.muses.core.commands.clip;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

public final class RotateClipCommand extends ClipCommand {

    public int order;
    public int position;
    public double oldDegree;
    public double newDegree;

    public RotateClipCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int position, float newDegree) {
        this.order = order;
        this.position = position;
        MuseTemplateBean.TemplateTrack videoTrack = controller.getVideoTrack(order);
        MuseTemplateBean.Segment segment = videoTrack == null ? null : TemplateBeanExtensionsKt.getSegment(videoTrack, position);
        // The previous rotation is captured at config time, so config must run before doCommand. A
        // missing track, segment or clip records 0.0.
        this.oldDegree = segment == null || segment.clip == null ? 0.0 : segment.clip.rotation;
        this.newDegree = newDegree;
    }

    @Override
    public void doCommand() {
        controller.rotateVideoClip(order, position, newDegree);
        // The mediator is fetched after the data update, and the engine call comes after that.
        editor.rotateClip(controller.getVideoMediator(order, position));
    }

    @Override
    public void undoCommand() {
        // Undo writes back the captured oldDegree rather than a value read now.
        controller.rotateVideoClip(order, position, oldDegree);
        editor.rotateClip(controller.getVideoMediator(order, position));
    }

}
