/*
 * Applies a voice effect to one clip or, when isAll is set, to every clip of a video track, and
 * can revert it. config builds the new effect mediator and records the previous effect, either of
 * the target clip or of each clip keyed by segment id. It also copies the time range of the clip
 * at position onto the new effect. doCommand treats a changeType of 0 as no effect and removes the
 * clip's voice effects instead of applying the new one. undoCommand restores the recorded effects,
 * both in the controller's data and in the editor.
 */
package com.iqiyi.muses.core.commands.voice;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.converter.DataConverter;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.MuseUtil;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.helpers.Helpers;

public final class AddClippedVoiceEffectCommand extends ClipCommand {

    public int order;
    public int position;
    public boolean isAll;
    /**
     * Previous effect of the single target clip, used only when isAll is false; it may be null.
     */
    public Mediator.EffectMediator old;
    // previous voice effects of all clips, keyed by segment id
    public Map<String, Mediator.EffectMediator> oldMap = new LinkedHashMap<String, Mediator.EffectMediator>();
    /**
     * Effect to apply; with isAll the same mediator is applied to every clip.
     */
    public Mediator.EffectMediator new_;

    public AddClippedVoiceEffectCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int position, EditorStruct.VoiceEffect effect, boolean isAll) {
        this.order = order;
        this.position = position;
        this.isAll = isAll;
        this.new_ = DataConverter.INSTANCE.voiceEffectInfo2EffectMediator(effect);
        // Clips are visited by index in list order. A clip without an effect gets no entry, so
        // later oldMap lookups for it return null.
        if (this.isAll) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(order);
            List<MuseTemplateBean.Segment> list = videoTrack.segments;
            int i2 = 0;
            for (MuseTemplateBean.Segment voice : list) {
                Mediator.EffectMediator effectMediator = this.controller.getClippedVoiceEffectMediator(order, i2);
                if (effectMediator != null) {
                    this.oldMap.put(voice.id, effectMediator);
                }
                i2++;
            }
        } else {
            this.old = this.controller.getClippedVoiceEffectMediator(order, position);
        }
        // The new effect takes its start and duration from the clip at position even when isAll is
        // set. For a clip starting at 3000 and lasting 2000, the effect gets start 3000 and
        // duration 2000. The track and that segment are used directly, so order and position must
        // name an existing clip.
        MuseTemplateBean.TemplateTrack videoTrack2 = this.controller.getVideoTrack(order);
        MuseTemplateBean.Segment segment = TemplateBeanExtensionsKt.getSegment(videoTrack2, position);
        Helpers.segmentOfEffect(this.new_).trackTimeRange.start = segment.trackTimeRange.start;
        Helpers.segmentOfEffect(this.new_).trackTimeRange.duration = segment.trackTimeRange.duration;
    }

    /**
     * Returns 1 for a single clip. With isAll it returns the track's current segment count, for
     * example 5 for five clips, or 0 when the track is missing.
     */
    @Override
    public int continueCount() {
        int count = 1;
        if (this.isAll) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            count = videoTrack != null ? TemplateBeanExtensionsKt.getSegmentCount(videoTrack) : 0;
        }
        return count;
    }

    @Override
    public void doCommand() {
        if (this.isAll) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            List<MuseTemplateBean.Segment> list = videoTrack.segments;
            int i = 0;
            for (MuseTemplateBean.Segment voice : list) {
                Mediator.EffectMediator effectMediator = this.oldMap.get(voice.id);
                if (effectMediator != null) {
                    MuseTemplateBean.Effect effect = effectMediator.getEffect();
                    // A previous effect whose changeType is 0 is treated as absent and is not
                    // removed from the editor.
                    if (effect.changeType == 0) {
                        effectMediator = null;
                    }
                    if (effectMediator != null) {
                        this.editor.removeVoiceEffect(effectMediator);
                    }
                }
                // With a non-zero changeType, the new effect and the clip's previous one go to the
                // controller, then the clip's voice effects are reapplied. A changeType of 0
                // clears them from the editor and then from the data.
                if (Helpers.effectOf(this.new_).changeType != 0) {
                    this.controller.applyClippedVoiceEffect(this.order, i, this.new_, this.oldMap.get(voice.id));
                    applyClippedVoiceEffects(this.order, voice);
                } else {
                    removeClippedVoiceEffects(this.order, voice);
                    this.controller.removeClippedVoiceEffect(this.order, i);
                }
                i++;
            }
            return;
        }
        Mediator.EffectMediator effectMediator2 = this.old;
        MuseTemplateBean.Effect effect2 = effectMediator2 != null ? effectMediator2.getEffect() : null;
        // The old effect is removed from the editor only if it exists and its changeType is
        // non-zero.
        if (effect2 != null && Helpers.effectOf(this.old).changeType != 0) {
            this.editor.removeVoiceEffect(this.old);
        }
        if (Helpers.effectOf(this.new_).changeType != 0) {
            CommonEditDataController commonEditDataController = this.controller;
            int i2 = this.order;
            int i3 = this.position;
            Mediator.EffectMediator effectMediator3 = this.new_;
            commonEditDataController.applyClippedVoiceEffect(i2, i3, effectMediator3, this.old);
            int i4 = this.order;
            MuseTemplateBean.TemplateTrack videoTrack2 = this.controller.getVideoTrack(this.order);
            applyClippedVoiceEffects(i4, videoTrack2 != null ? TemplateBeanExtensionsKt.getSegment(videoTrack2, this.position) : null);
            return;
        }
        // With a changeType of 0, the clip's voice effects are cleared in the editor, then in the
        // data.
        int i5 = this.order;
        MuseTemplateBean.TemplateTrack videoTrack3 = this.controller.getVideoTrack(i5);
        MuseTemplateBean.Segment segment = TemplateBeanExtensionsKt.getSegment(videoTrack3, this.position);
        removeClippedVoiceEffects(i5, segment);
        this.controller.removeClippedVoiceEffect(this.order, this.position);
    }

    @Override
    public void undoCommand() {
        if (this.isAll) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            List<MuseTemplateBean.Segment> list = videoTrack.segments;
            int i = 0;
            for (MuseTemplateBean.Segment voice : list) {
                // Each clip is cleared in the editor and given back its recorded effect in the
                // data, null where it had none. Its effects are then reapplied.
                removeClippedVoiceEffects(this.order, voice);
                this.controller.applyClippedVoiceEffect(this.order, i, this.oldMap.get(voice.id), this.new_);
                applyClippedVoiceEffects(this.order, voice);
                i++;
            }
            return;
        }
        // The new effect is always removed from the editor. The old one is restored in the data
        // and reapplied to the editor only when it has an effect.
        this.editor.removeVoiceEffect(this.new_);
        CommonEditDataController commonEditDataController = this.controller;
        int i2 = this.order;
        int i3 = this.position;
        Mediator.EffectMediator effectMediator = this.old;
        Mediator.EffectMediator effectMediator2 = this.new_;
        commonEditDataController.applyClippedVoiceEffect(i2, i3, effectMediator, effectMediator2);
        Mediator.EffectMediator effectMediator3 = this.old;
        MuseTemplateBean.Effect effect = effectMediator3 != null ? effectMediator3.getEffect() : null;
        if (effect != null) {
            int i4 = this.order;
            MuseTemplateBean.TemplateTrack videoTrack2 = this.controller.getVideoTrack(this.order);
            applyClippedVoiceEffects(i4, videoTrack2 != null ? TemplateBeanExtensionsKt.getSegment(videoTrack2, this.position) : null);
        }
    }

    public final void config(int order, int position, Mediator.EffectMediator voiceEffectMediator, boolean isAll) {
        this.order = order;
        this.position = position;
        this.isAll = isAll;
        // This overload keeps the result of cloneEffectMediator instead of the caller's mediator;
        // the rest matches the other config.
        this.new_ = MuseUtil.cloneEffectMediator(voiceEffectMediator);
        if (this.isAll) {
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(order);
            List<MuseTemplateBean.Segment> list = videoTrack.segments;
            int i2 = 0;
            for (MuseTemplateBean.Segment voice : list) {
                Mediator.EffectMediator effectMediator = this.controller.getClippedVoiceEffectMediator(order, i2);
                if (effectMediator != null) {
                    this.oldMap.put(voice.id, effectMediator);
                }
                i2++;
            }
        } else {
            this.old = this.controller.getClippedVoiceEffectMediator(order, position);
        }
        MuseTemplateBean.TemplateTrack videoTrack2 = this.controller.getVideoTrack(order);
        MuseTemplateBean.Segment segment = TemplateBeanExtensionsKt.getSegment(videoTrack2, position);
        Helpers.segmentOfEffect(this.new_).trackTimeRange.start = segment.trackTimeRange.start;
        Helpers.segmentOfEffect(this.new_).trackTimeRange.duration = segment.trackTimeRange.duration;
    }

}
