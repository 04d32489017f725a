/*
 * Removes an image effect clipped to one segment of a video track, both from the rendered segment
 * and from the controller's data, and restores it on undo. If the effect is a background and the
 * only one counted on that clip, doCommand first removes the dummy effects with orders 249999 and
 * 459997 and keeps them in fields. undoCommand then reapplies any kept dummies before the main
 * effect. config must run first to set order, position and the effect. Every step adds to or
 * removes from data and the rendered segment together.
 */
package com.iqiyi.muses.core.commands.imageeffect;

import com.iqiyi.muses.core.commands.ClipCommand;
import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.MuseImageEffect;
import com.iqiyi.muses.model.MusesImageEffect;
import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.muses.utils.ext.TemplateBeanExtensionsKt;

import java.util.Iterator;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveClippedImageEffectCommand extends ClipCommand {
    /**
     * Together with position, selects the clip: order picks the video track through getVideoTrack,
     * and position picks the segment within it.
     */
    public int order;
    public int position;
    /**
     * Looked up by identify in config. When it is null, neither doCommand nor undoCommand does
     * anything, because instanceof is false for null and the main-effect blocks check for null.
     */
    public MuseTemplateBean.Effect imageEffect;
    /**
     * Set only when doCommand removes a dummy of order 249999; undoCommand reapplies it only when
     * non-null.
     */
    public MusesImageEffect backgroundLowLevelDummyEffect;
    public MusesImageEffect backgroundHighLevelDummyEffect;

    public RemoveClippedImageEffectCommand(CommonEditDataController controller, NleProxy proxy, EditorCommand.CommandInfo commandInfo) {
        super(controller, proxy, commandInfo);
        Helpers.checkCommandArgs(controller, "controller", proxy, "proxy", commandInfo, "commandInfo");
    }

    public final void config(int order, int position, MuseImageEffect.ImageEffectInfo effectInfo) {
        Intrinsics.checkNotNullParameter(effectInfo, "effectInfo");
        this.order = order;
        this.position = position;
        this.imageEffect = this.controller.getClippedImageEffect(effectInfo.identify);
    }

    public final void config(int order, int position, int identify) {
        this.order = order;
        this.position = position;
        this.imageEffect = this.controller.getClippedImageEffect(identify);
    }

    @Override
    public void doCommand() {
        // Removing the last background effect also removes its dummy effects
        if (this.imageEffect instanceof MusesImageEffect.ImageEffectBackground && this.countOfImageEffectBackground(this.order, this.position) == 1) {
            final java.util.List<MusesImageEffect.BackgroundDummyEffect> dummyEffects = new java.util.ArrayList<>();
            // Matching dummies are first collected into a list through the callback, then handled
            // in the loop below.
            this.findDummyBackgroundEffect(this.order, this.position, found -> {
                dummyEffects.add(found);
                return kotlin.Unit.INSTANCE;
            });
            if (dummyEffects != null) {
                Iterator dummyIterator = dummyEffects.iterator();
                if (dummyIterator != null) {
                    Iterator iterator = dummyIterator.hasNext() ? dummyIterator : null;
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            MusesImageEffect.BackgroundDummyEffect effect = (MusesImageEffect.BackgroundDummyEffect) iterator.next();
                            MuseTemplateBean.Segment segment;
                            // Only dummies with order 249999 or 459997 are removed; a dummy with
                            // any other order is left on the clip.
                            if (effect.getDummyEffectOrder() == 249999) {
                                MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
                                if (videoTrack != null) {
                                    // The segment is null when the track is missing, and that null
                                    // is still passed to removeClippedImageEffect.
                                    segment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
                                } else {
                                    segment = null;
                                }

                                String id = effect.id;
                                Intrinsics.checkNotNullExpressionValue(id, "next.id");
                                this.removeClippedImageEffect(segment, id);
                                this.controller.removeClippedImageEffect(this.order, this.position, effect);
                                // If several dummies have this order, each is removed, but only
                                // the last one iterated is kept and restored by undo.
                                this.backgroundLowLevelDummyEffect = effect;
                            }

                            if (effect.getDummyEffectOrder() == 459997) {
                                MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
                                if (videoTrack != null) {
                                    segment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
                                } else {
                                    segment = null;
                                }

                                String id = effect.id;
                                Intrinsics.checkNotNullExpressionValue(id, "next.id");
                                this.removeClippedImageEffect(segment, id);
                                this.controller.removeClippedImageEffect(this.order, this.position, effect);
                                this.backgroundHighLevelDummyEffect = effect;
                            }
                        }
                    }
                }
            }
        }

        // The main effect is removed after the dummies. The rendered segment is cleared first by
        // the effect's id, then the data entry is removed.
        if (this.imageEffect != null) {
            MuseTemplateBean.Segment segment;
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            if (videoTrack != null) {
                segment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
            } else {
                segment = null;
            }

            MuseTemplateBean.BaseResource resource = this.imageEffect;
            Intrinsics.checkNotNull(resource);
            String id = resource.id;
            Intrinsics.checkNotNullExpressionValue(id, "imageEffect!!.id");
            this.removeClippedImageEffect(segment, id);
            CommonEditDataController controller = this.controller;
            int order = this.order;
            int position = this.position;
            MuseTemplateBean.Effect effect = this.imageEffect;
            Intrinsics.checkNotNull(effect);
            controller.removeClippedImageEffect(order, position, effect);
        }

    }

    @Override
    public void undoCommand() {
        MuseTemplateBean.Segment segment;
        // Dummies are restored before the main effect, the reverse of doCommand, and only those
        // doCommand actually removed, since the fields stay null otherwise.
        if (this.imageEffect instanceof MusesImageEffect.ImageEffectBackground) {
            MusesImageEffect dummyEffect = this.backgroundLowLevelDummyEffect;
            if (dummyEffect != null) {
                CommonEditDataController controller = this.controller;
                int order = this.order;
                int position = this.position;
                // Data is re-added before the segment is looked up and the effect is applied by
                // id, the same order used for the main effect below.
                controller.addClippedImageEffect(order, position, dummyEffect);
                MuseTemplateBean.Segment lowSegment = null;
                MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
                if (videoTrack != null) {
                    lowSegment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
                }

                String id = dummyEffect.id;
                Intrinsics.checkNotNullExpressionValue(id, "this.id");
                this.applyClippedImageEffect(lowSegment, id);
            }

            dummyEffect = this.backgroundHighLevelDummyEffect;
            if (dummyEffect != null) {
                CommonEditDataController controller = this.controller;
                int order = this.order;
                int position = this.position;
                controller.addClippedImageEffect(order, position, dummyEffect);
                MuseTemplateBean.Segment highSegment = null;
                MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
                if (videoTrack != null) {
                    highSegment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
                }

                String id = dummyEffect.id;
                Intrinsics.checkNotNullExpressionValue(id, "this.id");
                this.applyClippedImageEffect(highSegment, id);
            }
        }

        // Re-adds the main effect to the clip's data, then applies it to the segment found fresh
        // from the track.
        if (this.imageEffect != null) {
            CommonEditDataController controller = this.controller;
            int order = this.order;
            int position = this.position;
            MuseTemplateBean.Effect effect = this.imageEffect;
            Intrinsics.checkNotNull(effect);
            controller.addClippedImageEffect(order, position, effect);
            MuseTemplateBean.TemplateTrack videoTrack = this.controller.getVideoTrack(this.order);
            if (videoTrack != null) {
                segment = TemplateBeanExtensionsKt.getSegment(videoTrack, this.position);
            } else {
                segment = null;
            }

            MuseTemplateBean.BaseResource resource = this.imageEffect;
            Intrinsics.checkNotNull(resource);
            String id = resource.id;
            Intrinsics.checkNotNullExpressionValue(id, "imageEffect!!.id");
            this.applyClippedImageEffect(segment, id);
        }

    }
}
