/*
 * Reuses the single-segment volume change of its parent and alters only continueCount, which
 * reports how many segments the video track at the configured order holds.
 */
package com.iqiyi.muses.core.commands.volume;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.Objects;

public final class SetAllBgmVolumeCommand extends SetBgmVolumeCommand {

    public SetAllBgmVolumeCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    @Override
    public int continueCount() {
        // The order comes from config; requireNonNull throws a NullPointerException when no video
        // track exists at that order.
        MuseTemplateBean.TemplateTrack track = controller.getVideoTrack(getOrder());
        return TemplateBeanExtensionsKt.getSegmentCount(Objects.requireNonNull(track));
    }
}
