/*
 * Read and edit access to a template's settings, its resources grouped by kind, and its tracks
 * grouped by kind, plus an OrderCoordinator, a reset, and adding or removing resources. Resource
 * getters return lists per kind. Track access has two forms: a single-track lookup by index, and,
 * for most kinds, a getter that returns the full list.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.MuseTemplateBean.Audio;
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource;
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateSetting;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack;
import com.iqiyi.muses.data.template.MuseTemplateBean.Text;
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition;
import com.iqiyi.muses.data.template.MuseTemplateBean.Video;
import com.iqiyi.muses.manager.OrderCoordinator;

import java.util.List;

public interface ITemplateData {

    TemplateSetting getSettings();

    List<Video> getVideoResources();

    List<Text> getTextResources();

    List<Sticker> getStickerResources();

    List<Audio> getAudioResources();

    List<Transition> getTransitionResources();

    List<Effect> getEffectResources();

    List<Canvases> getCanvasResources();

    /**
     * Single-track lookups take a track index and an exactly flag; the same signature repeats for
     * every track kind below.
     */
    TemplateTrack getVideoTrack(int trackIndex, boolean exactly);

    List<TemplateTrack> getVideoTracks();

    TemplateTrack getAudioTrack(int trackIndex, boolean exactly);

    List<TemplateTrack> getAudioTracks();

    TemplateTrack getStickerTrack(int trackIndex, boolean exactly);

    List<TemplateTrack> getStickerTracks();

    TemplateTrack getFilterTrack(int trackIndex, boolean exactly);

    List<TemplateTrack> getFilterTracks();

    /**
     * Merge effect, dummy effect and keep-ratio tracks have only single-track lookups, with no
     * list getter here.
     */
    TemplateTrack getMergeEffectTrack(int trackIndex, boolean exactly);

    TemplateTrack getImageEffectTrack(int trackIndex, boolean exactly);

    TemplateTrack getDummyEffectTrack(int trackIndex, boolean exactly);

    TemplateTrack getKeepRatioTrack(int trackIndex, boolean exactly);

    TemplateTrack getTextTrack(int trackIndex, boolean exactly);

    List<TemplateTrack> getTextTracks();

    List<TemplateTrack> getImageEffectTracks();

    OrderCoordinator getOrderCoordinator();

    void reset();

    /**
     * Both mutators take the shared BaseResource supertype, so one pair serves every resource kind
     * listed above.
     */
    void putResource(BaseResource baseResource);

    void removeResource(BaseResource baseResource);
}
