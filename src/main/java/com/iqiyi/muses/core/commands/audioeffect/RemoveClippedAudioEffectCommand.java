/*
 * Command that removes an audio effect attached to one clip and can put it back, where the clip
 * sits on a video track's BGM or on an audio track. config finds the clip's matching effect
 * mediators and stores the track order and clip position. doCommand and undoCommand work only from
 * that stored state, so config must run first.
 */
package com.iqiyi.muses.core.commands.audioeffect;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.MuseAudioEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveClippedAudioEffectCommand extends ClipCommand {

    public boolean isVideoBgm;
    public int order;
    public int position;

    public List<Mediator.EffectMediator> audioEffectMediatorList;

    public RemoveClippedAudioEffectCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    public final void config(
            boolean isVideoBgm,
            int order,
            int position,
            MuseAudioEffect.AudioEffectInfo audioEffectInfo
    ) {
        Intrinsics.checkNotNullParameter(audioEffectInfo, "audioEffectInfo");
        this.isVideoBgm = isVideoBgm;
        this.order = order;
        this.position = position;
        // Looks the mediators up by the effect info's identify value; the overload below uses the
        // segment's outerId instead.
        audioEffectMediatorList = getClippedAudioEffectMediator(
                isVideoBgm,
                order,
                position,
                audioEffectInfo.getIdentify()
        );
    }

    public final void config(
            boolean isVideoBgm,
            int order,
            int position,
            Mediator.EffectMediator audioEffectMediator
    ) {
        Intrinsics.checkNotNullParameter(audioEffectMediator, "audioEffectMediator");
        this.isVideoBgm = isVideoBgm;
        this.order = order;
        this.position = position;
        MuseTemplateBean.Segment segment = audioEffectMediator.getSegment();
        Intrinsics.checkNotNull(segment);
        audioEffectMediatorList = getClippedAudioEffectMediator(
                isVideoBgm,
                order,
                position,
                segment.outerId
        );
    }

    @Override
    public void doCommand() {
        // Throws if config was never called. Each mediator is removed from the engine, but the
        // data controller receives only the first one, so an empty list throws at get(0).
        Intrinsics.checkNotNull(audioEffectMediatorList);
        for (Mediator.EffectMediator audioMediator : audioEffectMediatorList) {
            editor.removeAudioEffect(audioMediator);
        }
        controller.removeClippedAudioEffect(isVideoBgm, order, position, audioEffectMediatorList.get(0));
    }

    @Override
    public void undoCommand() {
        MuseTemplateBean.Segment segment;
        // isVideoBgm picks the track list: true reads the video track at order, false reads the
        // audio track. If the track or the segment is missing, undo returns with nothing restored.
        if (isVideoBgm) {
            MuseTemplateBean.TemplateTrack videoBgmTrack = controller.getVideoTrack(order);
            segment = videoBgmTrack == null ? null : TemplateBeanExtensionsKt.getSegment(videoBgmTrack, position);
        } else {
            MuseTemplateBean.TemplateTrack audioTrack = controller.getAudioTrack(order);
            segment = audioTrack == null ? null : TemplateBeanExtensionsKt.getSegment(audioTrack, position);
        }

        if (segment == null) {
            return;
        }

        // The data is restored before the engine applies the effect, by its id, to the looked-up
        // segment. Only the first stored mediator is re-added.
        controller.addClippedAudioEffect(isVideoBgm, order, position, audioEffectMediatorList.get(0));
        applyClippedAudioEffect(isVideoBgm, order, segment, audioEffectMediatorList.get(0).getEffect().id);
    }

}
