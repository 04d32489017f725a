/*
 * Rebuilds an editing session in a MusesEditor from a MuseTemplate. init creates the editor at the
 * given size, registers this object as its previewer callback and resets the order coordinator.
 * applyTemplate then indexes every template resource by id in resourceMap and walks the tracks in
 * three passes: base video and audio clips first, then the effects attached to those clips, then
 * text, effect and sticker overlays. Each applied segment receives an internalOrder from the
 * coordinator before it is wrapped in a Mediator and handed to the editor. The result is read back
 * with getMusesDraft or saveDraftTo, and destroy releases the editor.
 */
package com.iqiyi.muses.draft.helper;

import android.text.TextUtils;

import com.iqiyi.muses.core.MusesEditor;
import com.iqiyi.muses.core.callback.IMusePreviewerCallback;
import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.muses.data.helper.CommonEditDataHelper;
import com.iqiyi.muses.data.mediator.Mediator;
import com.iqiyi.muses.data.template.MuseTemplateBean.Audio;
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack;
import com.iqiyi.muses.data.template.MuseTemplateBean.Text;
import com.iqiyi.muses.data.template.MuseTemplateBean.Video;
import com.iqiyi.muses.manager.OrderCoordinator;
import com.iqiyi.muses.model.EditorInitParam;
import com.iqiyi.muses.model.MuseMediaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DraftTransformationMuseEditor implements IMusePreviewerCallback {
  /**
   * Created by init; every other method dereferences it, so init must run before anything else.
   */
  public MusesEditor editor;
  public MuseTemplate template;
  /**
   * Lookup from resource id to resource, filled by initResourceMap and read by every apply method
   * through a segment's resId or extraResRefs.
   */
  public Map<String, BaseResource> resourceMap = new HashMap<String, BaseResource>();

  /**
   * The width and height become the output media size with scale mode 1, and passing this as the
   * callback routes engine events to the empty overrides below.
   */
  public final void init(int w, int h) {
    MusesEditor newEditor = editor = new MusesEditor();
    editor.setCallingEditDataType(0);
    MuseMediaInfo mediaInfo = new MuseMediaInfo(w, h);
    mediaInfo.scaleMode = 1;
    EditorInitParam initParam = new EditorInitParam(false, mediaInfo, "default", false, 1);
    newEditor.initEditEngine("", initParam, this);
    // Clears the coordinator so the internalOrder counters handed out during applyTemplate start
    // fresh for this session.
    editor.getEditorDataController().getOrderCoordinator().reset();
  }

  public final void destroy() {
    editor.onRelease();
  }

  /**
   * Applies only segments whose resId resolves to a Text; any other kind of resource, or an
   * unknown id, is passed over silently.
   */
  private final void applyTextSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    if (segments != null) {
      Iterator it = segments.iterator();
      while (it.hasNext()) {
        Object element = it.next();
        Segment segment = (Segment) element;
        BaseResource word = resourceMap.get(segment.resId);
        if (word instanceof Text) {
          // Texts without a rendered image are skipped
          CharSequence imagePath = ((Text) word).imagePath;
          if (imagePath != null && imagePath.length() != 0) {
            // The order is written into the segment before the mediator is built, so the subtitle
            // is applied with its freshly allocated text order.
            segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getEffectText().next();
            editor.applySubtitle(track.order, new Mediator.TextMediator((Text) word, segment));
          }
        }
      }
    }
  }

  private final void applyStickerSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    if (segments != null) {
      Iterator it = segments.iterator();
      while (it.hasNext()) {
        Object element = it.next();
        Segment segment = (Segment) element;
        BaseResource word = resourceMap.get(segment.resId);
        if (word instanceof Sticker) {
          // Stickers without a path are skipped
          CharSequence path = ((Sticker) word).path;
          if (path != null && path.length() != 0) {
            segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getEffectSticker().next();
            editor.applyOverlay(track.order, new Mediator.StickerMediator((Sticker) word, segment));
          }
        }
      }
    }
  }

  /**
   * Unlike texts and stickers, effects have no path check: every segment that resolves to an
   * Effect takes the next frame-magic order.
   */
  private final void applyEffectSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    if (segments != null) {
      Iterator it = segments.iterator();
      while (it.hasNext()) {
        Object element = it.next();
        Segment segment = (Segment) element;
        BaseResource word = resourceMap.get(segment.resId);
        if (word instanceof Effect) {
          segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getEffectFrameMagic().next();
          editor.applyImageEffect(track.order, new Mediator.EffectMediator((Effect) word, segment));
        }
      }
    }
  }

  /**
   * Routes on effect.type: "filter" or "effect_filter" to the clip filter, "image_effect" to the
   * clip image effect, "voice_effect" to the voice effect, and "audio_effect" on to
   * applyAudioEffectToClip; any other type is ignored.
   */
  private final void applyEffectToClip(int order, int index, Segment segment, Effect effect) {
    if (TextUtils.equals(effect.type, "filter") || Intrinsics.areEqual(effect.type, "effect_filter")) {
      editor.applyFilterToClip(order, index, new Mediator.EffectMediator(effect, segment), false);
    } else if (TextUtils.equals(effect.type, "image_effect")) {
      editor.applyImageEffectToClip(order, index, new Mediator.EffectMediator(effect, segment));
    } else if (Intrinsics.areEqual(effect.type, "voice_effect")) {
      editor.applyVoiceEffect(order, index, new Mediator.EffectMediator(effect, segment), false);
    } else if (Intrinsics.areEqual(effect.type, "audio_effect")) {
      applyAudioEffectToClip(true, order, index, segment, effect);
    }
  }

  /**
   * Calls the editor only when the type is "voice_effect"; genre and key receive the track order
   * and the clip index from the callers.
   */
  private final void applyAudioEffectToClip(boolean useSpeaker, int genre, int key,
                                            Segment segment, Effect audioEffect) {
    if (Intrinsics.areEqual(audioEffect.type, "voice_effect")) {
      editor.applyAudioEffectToClip(useSpeaker, genre, key, new Mediator.EffectMediator(audioEffect, segment));
    }
  }

  /**
   * Attaches effects listed in each segment's extraResRefs to the clip at the same position in the
   * track.
   */
  private final void applyVideoExtraResToClips(TemplateTrack track) {
    int index = 0;
    Iterable segments = track.segments;
    if (segments != null) {
      for (Object element : segments) {
        Segment segment = (Segment) element;
        Iterable extraResRefs = segment.extraResRefs;
        if (extraResRefs != null) {
          for (String ref : (Iterable<String>) extraResRefs) {
            BaseResource word = resourceMap.get(ref);
            if (word != null && word.getResourceType() == 4 && word instanceof Effect) {
              applyEffectToClip(track.order, index, segment, (Effect) word);
            }
          }
        }
        // The index grows for every segment, including those with no refs, so it stays equal to
        // the clip's position; the third segment gets index 2 even when the first two had no refs.
        index++;
      }
    }
  }

  /**
   * Same walk as the video version, but each matching Effect goes only through the audio path,
   * with useSpeaker set to false.
   */
  private final void applyAudioExtraResToClips(TemplateTrack track) {
    int index = 0;
    Iterable segments = track.segments;
    if (segments != null) {
      for (Object element : segments) {
        Segment segment = (Segment) element;
        Iterable extraResRefs = segment.extraResRefs;
        if (extraResRefs != null) {
          for (String ref : (Iterable<String>) extraResRefs) {
            BaseResource word = resourceMap.get(ref);
            if (word != null && word.getResourceType() == 4 && word instanceof Effect) {
              applyAudioEffectToClip(false, track.order, index, segment, (Effect) word);
            }
          }
        }
        index++;
      }
    }
  }

  /**
   * Does no null check on segments; applyTemplate calls it only for a track with a non-empty
   * segment list and order 0.
   */
  private final void applyVideoSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    Iterator it = segments.iterator();
    while (it.hasNext()) {
      Object element = it.next();
      Segment segment = (Segment) element;
      BaseResource word = resourceMap.get((segment).resId);
      if (word instanceof Video) {
        segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getVideoPrimary().next();
        // Appends to track 0 directly, which matches track.order because only the order-0 video
        // track reaches this method.
        editor.appendClip(0, new Mediator.VideoMediator((Video) word, segment));
      }
    }
  }

  /**
   * Handles video tracks with a non-zero order: clips take picture-in-picture orders and are
   * appended to their own track.
   */
  private final void applySplitSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    Iterator it = segments.iterator();
    while (it.hasNext()) {
      Object element = it.next();
      Segment segment = (Segment) element;
      BaseResource word = resourceMap.get((segment).resId);
      if (word instanceof Video) {
        segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getVideoPicInPic().next();
        editor.appendClip(track.order, new Mediator.VideoMediator((Video) word, segment));
      }
    }
  }

  /**
   * Audio clips take audio orders and are applied as music on the track's own order.
   */
  private final void applyAudioSegments(TemplateTrack track) {
    Iterable segments = track.segments;
    Iterator it = segments.iterator();
    while (it.hasNext()) {
      Object element = it.next();
      Segment segment = (Segment) element;
      BaseResource word = resourceMap.get((segment).resId);
      if (word instanceof Audio) {
        segment.internalOrder = editor.getEditorDataController().getOrderCoordinator().getAudio().next();
        editor.applyMusic(track.order, new Mediator.AudioMediator((Audio) word, segment));
      }
    }
  }

  /**
   * A null list is skipped; entries are stored by id, so a later resource with the same id
   * replaces an earlier one.
   */
  private final <T extends BaseResource> void putResourceListToMap(List<? extends T> resources) {
    if (resources == null) {
      return;
    }
    for (BaseResource resource : resources) {
      Map<String, BaseResource> map = resourceMap;
      String id = resource.id;
      map.put(id, resource);
    }
  }

  /**
   * Requires template to be set. Because the lists are loaded in a fixed order, a duplicate id
   * resolves to the resource from the later list; for example, a sticker replaces an effect that
   * has the same id.
   */
  private final void initResourceMap() {
    MuseTemplate museTemplate = template;
    if (museTemplate.resources != null) {
      putResourceListToMap(template.resources.texts);
      putResourceListToMap(template.resources.audios);
      putResourceListToMap(template.resources.transitions);
      putResourceListToMap(template.resources.videos);
      putResourceListToMap(template.resources.effects);
      putResourceListToMap(template.resources.canvases);
      putResourceListToMap(template.resources.stickers);
      putResourceListToMap(template.resources.tags);
    }
  }

  /**
   * Uses only the first track typed "merge". Its first segment, when it resolves to an Effect, is
   * applied as an image effect on track 0 with the shared merge order.
   */
  private final void applyMergeEffect() {
    TemplateTrack mergeTrack = null;
    for (TemplateTrack track : template.tracks) {
      if (Intrinsics.areEqual(track.type, "merge")) {
        mergeTrack = track;
        break;
      }
    }
    // A merge track with a null or empty segment list is treated the same as having no merge
    // track.
    if (mergeTrack == null || mergeTrack.segments == null || mergeTrack.segments.isEmpty()) {
      mergeTrack = null;
    }
    if (mergeTrack != null) {
      Segment segment = mergeTrack.segments.get(0);
      BaseResource effect = resourceMap.get(segment.resId);
      if (effect instanceof Effect) {
        segment.internalOrder = OrderCoordinator.EffectMerge.INSTANCE.get();
        editor.applyImageEffect(0, new Mediator.EffectMediator((Effect) effect, segment));
      }
    }
  }

  public final void saveDraftTo(String path, IMuseProgressCallback draftCallback) {
    editor.saveDraftTo(path, draftCallback);
  }

  /**
   * Returns null when the editor has no common edit-data helper.
   */
  public final MuseTemplate getMusesDraft() {
    CommonEditDataHelper editDataHelper = editor.getEditorDataController().getCommonEditDataHelper();
    return editDataHelper != null ? editDataHelper.getData() : null;
  }

  /**
   * Order matters here: clips must exist before the extra-resource pass, because that pass
   * addresses clips by track order and index, and overlays are applied last.
   */
  public final void applyTemplate(MuseTemplate draftData) {
    template = draftData;
    initResourceMap();
    // The original audio of video tracks is switched off when settings.videoMute is true; this
    // step is skipped when settings or tracks is null.
    if (template.settings != null && template.tracks != null) {
      MuseTemplate museTemplate = template;
      List<TemplateTrack> videoTracks = new ArrayList<TemplateTrack>();
      for (TemplateTrack track : museTemplate.tracks) {
        if (track != null && Intrinsics.areEqual(track.type, "video")) {
          videoTracks.add(track);
        }
      }
      // Orders are collected first and then used to toggle background music, one call per video
      // track.
      List<Integer> orders = new ArrayList<Integer>(videoTracks.size());
      for (TemplateTrack track : videoTracks) {
        orders.add(track.order);
      }
      for (Integer order : orders) {
        this.editor.enableBackgroundMusic(order.intValue(), !template.settings.videoMute);
      }
    }
    if (template.tracks != null) {
      for (TemplateTrack track : template.tracks) {
        // Null tracks and tracks whose segment list is null or empty are skipped in this first
        // pass.
        if ((track != null ? track.segments : null) != null && track.segments.size() != 0) {
          if (TextUtils.equals(track.type, "video")) {
            // Order 0 is the primary video track; any other video track goes through the split
            // path, and the merge effect is applied again after each one.
            if (track.order == 0) {
              applyVideoSegments(track);
            } else {
              applySplitSegments(track);
              applyMergeEffect();
            }
          } else if (TextUtils.equals(track.type, "audio")) {
            applyAudioSegments(track);
          }
        }
      }

      // Null tracks are skipped; the apply methods handle null segment lists themselves.
      for (TemplateTrack track : template.tracks) {
        if (track != null && Intrinsics.areEqual(track.type, "video")) {
          applyVideoExtraResToClips(track);
        } else if (track != null && Intrinsics.areEqual(track.type, "audio")) {
          applyAudioExtraResToClips(track);
        }
      }

      // Third pass: overlays are applied after every clip and clip effect is in place, and tracks
      // of any other type are ignored.
      for (TemplateTrack track : template.tracks) {
        if ((track != null ? track.segments : null) != null && track.segments.size() != 0) {
          if (TextUtils.equals(track.type, "text")) {
            applyTextSegments(track);
          } else if (TextUtils.equals(track.type, "effect")) {
            applyEffectSegments(track);
          } else if (TextUtils.equals(track.type, "sticker")) {
            applyStickerSegments(track);
          }
        }
      }
    }
  }

  /**
   * Playback progress from the engine is ignored.
   */
  @Override
  public void videoPlayProgress(int time) {
  }

  /**
   * Engine errors reported through this callback are dropped, so applyTemplate cannot observe them
   * here.
   */
  @Override
  public void handlerError(int errorCode, String errMsg) {
  }

  /**
   * Player state changes are ignored.
   */
  @Override
  public void videoStateChanged(int status) {
  }
}
