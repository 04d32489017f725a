/*
 * Command that replaces a video clip with a reversed version read from a given file path while
 * keeping its attached effects. doCommand first strips the keep-ratio effect from the original
 * clip and asks the data controller for the reversed clip. It then swaps that clip into the
 * engine, re-adds keep-ratio when enabled, and reapplies filters, image, voice and audio effects
 * before the relayout. undoCommand runs doCommand again with the same stored state.
 */
package com.iqiyi.muses.core.commands.clip;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseClipCommand extends ClipCommand {

    public int order;
    public int position;

    public String filePath;

    public ReverseClipCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int position, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.position = position;
        this.filePath = path;
        this.order = order;
    }

    @Override
    public void doCommand() {
        // An empty or null path leaves everything untouched.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        Mediator clip = controller.getVideoMediator(order, position);
        // 在添加倒放clip前，先判断原始clip是否有锁定比例效果，如果有，移除掉效果
        Intrinsics.checkNotNull(clip);
        MuseTemplateBean.Segment clipSegment = clip.getSegment();
        Intrinsics.checkNotNull(clipSegment);
        Mediator.EffectMediator rotateEffect = controller.getKeepRatioEffectMediator(clipSegment);
        if (rotateEffect != null) {
            editor.removeImageEffect(rotateEffect);
            controller.removeKeepRatioEffect(rotateEffect);
        }
        Mediator.VideoMediator reversedMediator = controller.reverseVideoClip(order, position, filePath);
        // A missing part in the returned mediator aborts before the clip swap, but after the
        // keep-ratio removal above.
        if (reversedMediator == null || reversedMediator.getVideo() == null || reversedMediator.getSegment() == null) {
            return;
        }

        // The engine drops the segment held by the new mediator and then appends that mediator, so
        // the engine's clip matches what the mediator describes.
        editor.removeClip(reversedMediator.getSegment());
        editor.appendClip(reversedMediator);

        // Keep-ratio is added back only when auto keep-ratio is on and the new segment lacks one,
        // which avoids a duplicate effect.
        if (controller.isEnableAutoKeepRatio() && !controller.hasKeepRatioEffect(reversedMediator.getSegment())) {
            Mediator.EffectMediator effectMediator = controller.addKeepRatioEffect(reversedMediator.getSegment());
            editor.applyImageEffect(effectMediator);
        }

        // 新增的Clip需要应用之前已经添加了的各项效果
        applyClippedFilters(reversedMediator.getSegment());
        applyClippedImageEffects(reversedMediator.getSegment());
        applyClippedVoiceEffects(order, reversedMediator.getSegment());
        applyClippedAudioEffects(true, order, reversedMediator.getSegment());

        relayoutTransitions(order);
        updateDummyImageEffectInputs();
    }

    @Override
    public void undoCommand() {
        doCommand();
    }

}
