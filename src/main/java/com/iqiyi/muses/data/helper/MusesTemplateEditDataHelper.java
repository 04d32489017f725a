/*
 * Holds one process-wide template draft in the static field d and edits it in place: typed
 * resource lists, tracks keyed by type string and order, clips, selected videos and settings. getD
 * creates a blank template on first access, so most calls work before init, but
 * getOrderCoordinator needs init to have run. Resources enter through putResource, which skips ids
 * already present, or through putResourceMapToDraft, which appends without that check. They leave
 * by id through removeResource. Track getters can create a missing track when force is set, and
 * buildEffectRangeHeap feeds qualifying filter and image-effect segments into the inherited range
 * heap.
 */
package com.iqiyi.muses.data.helper;

import com.google.gson.Gson;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean.Audio;
import com.iqiyi.muses.data.template.MuseTemplateBean.BaseResource;
import com.iqiyi.muses.data.template.MuseTemplateBean.Canvases;
import com.iqiyi.muses.data.template.MuseTemplateBean.Effect;
import com.iqiyi.muses.data.template.MuseTemplateBean.MuseTemplate;
import com.iqiyi.muses.data.template.MuseTemplateBean.Segment;
import com.iqiyi.muses.data.template.MuseTemplateBean.Sticker;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateResources;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateSetting;
import com.iqiyi.muses.data.template.MuseTemplateBean.TemplateTrack;
import com.iqiyi.muses.data.template.MuseTemplateBean.Text;
import com.iqiyi.muses.data.template.MuseTemplateBean.Transition;
import com.iqiyi.muses.data.template.MuseTemplateBean.Video;
import com.iqiyi.muses.manager.OrderCoordinator;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MusesTemplateEditDataHelper extends EffectRelationHelper implements IEditDataHelper<MuseTemplateBean.MuseTemplate>, ITemplate {
    /**
     * Singleton. All state lives in the static fields below, so every caller shares one draft.
     */
    public static final MusesTemplateEditDataHelper INSTANCE = new MusesTemplateEditDataHelper();
    /**
     * Current draft. init and fill replace it, destroy clears it, and getD recreates it lazily
     * whenever it is null.
     */
    public static MuseTemplateBean.MuseTemplate d;
    /**
     * Set only by init; destroy does not clear it.
     */
    public static OrderCoordinator oc;

    /**
     * Routes a resource to the list for its kind, creating that list if needed, and adds it unless
     * its id is already there. d.resources must be non-null, which putResource ensures; a resource
     * of any other kind is ignored.
     */
    private final <T extends BaseResource> void resourceAdded(T resource) {
        if (resource instanceof MuseTemplateBean.Text) {
            // assureResourceNotNull returns the same resources object with this kind's list
            // ensured, so the field read here is never null.
            List<MuseTemplateBean.Text> texts = assureResourceNotNull(getD().resources, MuseTemplateBean.Text.class).texts;
            addUnique(texts, resource);
        } else if (resource instanceof MuseTemplateBean.Audio) {
            List<MuseTemplateBean.Audio> audios = assureResourceNotNull(getD().resources, MuseTemplateBean.Audio.class).audios;
            addUnique(audios, resource);
        } else if (resource instanceof MuseTemplateBean.Transition) {
            List<MuseTemplateBean.Transition> transitions = assureResourceNotNull(getD().resources, MuseTemplateBean.Transition.class).transitions;
            addUnique(transitions, resource);
        } else if (resource instanceof MuseTemplateBean.Video) {
            List<MuseTemplateBean.Video> videos = assureResourceNotNull(getD().resources, MuseTemplateBean.Video.class).videos;
            addUnique(videos, resource);
        } else if (resource instanceof MuseTemplateBean.Effect) {
            List<MuseTemplateBean.Effect> effects = assureResourceNotNull(getD().resources, MuseTemplateBean.Effect.class).effects;
            addUnique(effects, resource);
        } else if (resource instanceof Canvases) {
            List<Canvases> canvases = assureResourceNotNull(getD().resources, Canvases.class).canvases;
            addUnique(canvases, resource);
        } else if (resource instanceof MuseTemplateBean.Sticker) {
            List<MuseTemplateBean.Sticker> stickers = assureResourceNotNull(getD().resources, MuseTemplateBean.Sticker.class).stickers;
            addUnique(stickers, resource);
        }
    }

    // adds the resource only when no resource with the same id is present
    private final <T extends BaseResource> void addUnique(List<? extends T> list, T resource) {
        // Linear scan that stops at the first entry with the same id. areEqual is null-safe, so a
        // resource with a null id is not added when an entry with a null id already exists.
        T existing = null;
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object e = iterator.next();
            if (Intrinsics.areEqual(((BaseResource) e).id, resource.id)) {
                existing = (T) e;
                break;
            }
        }
        if (existing == null && ((List) list) != null) {
            ((List) list).add(resource);
        }
    }

    /**
     * Removes every entry of the resource's kind whose id equals its id, so all duplicates with
     * that id go at once. A missing resources object or list means there is nothing to remove;
     * other kinds are ignored.
     */
    private final <T extends BaseResource> void resourceRemoved(T resource) {
        if (resource instanceof MuseTemplateBean.Text) {
            List<MuseTemplateBean.Text> texts = getD().resources != null ? getD().resources.texts : null;
            if (texts != null) {
                // The predicate captures the resource, and Kotlin's removeAll removes in place
                // from the live list held by the draft.
                CollectionsKt.removeAll(texts, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$1(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Audio) {
            List<MuseTemplateBean.Audio> audios = getD().resources != null ? getD().resources.audios : null;
            if (audios != null) {
                CollectionsKt.removeAll(audios, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$2(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Transition) {
            List<MuseTemplateBean.Transition> transitions = getD().resources != null ? getD().resources.transitions : null;
            if (transitions != null) {
                CollectionsKt.removeAll(transitions, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$3(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Video) {
            List<MuseTemplateBean.Video> videos = getD().resources != null ? getD().resources.videos : null;
            if (videos != null) {
                CollectionsKt.removeAll(videos, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$4(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Effect) {
            List<MuseTemplateBean.Effect> effects = getD().resources != null ? getD().resources.effects : null;
            if (effects != null) {
                CollectionsKt.removeAll(effects, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$5(resource));
            }
        } else if (resource instanceof Canvases) {
            List<Canvases> canvases = getD().resources != null ? getD().resources.canvases : null;
            if (canvases != null) {
                CollectionsKt.removeAll(canvases, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$6(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Sticker) {
            List<MuseTemplateBean.Sticker> stickers = getD().resources != null ? getD().resources.stickers : null;
            if (stickers != null) {
                CollectionsKt.removeAll(stickers, (Function1) new MusesTemplateEditDataHelper$resourceRemoved$7(resource));
            }
        }
    }

    /**
     * Lazily creates the list for the given class only, leaving the other lists untouched, and
     * returns the same resources object so callers can read the field straight away. Classes are
     * matched by exact equality, so a class outside the seven creates nothing.
     */
    private final <T extends BaseResource> TemplateResources assureResourceNotNull(TemplateResources resources, Class<T> clazz) {
        if (Intrinsics.areEqual(clazz, MuseTemplateBean.Text.class)) {
            if (resources.texts == null) {
                resources.texts = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, MuseTemplateBean.Audio.class)) {
            if (resources.audios == null) {
                resources.audios = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, MuseTemplateBean.Transition.class)) {
            if (resources.transitions == null) {
                resources.transitions = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, MuseTemplateBean.Video.class)) {
            if (resources.videos == null) {
                resources.videos = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, MuseTemplateBean.Effect.class)) {
            if (resources.effects == null) {
                resources.effects = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, Canvases.class)) {
            if (resources.canvases == null) {
                resources.canvases = new ArrayList<>();
            }
        } else if (Intrinsics.areEqual(clazz, MuseTemplateBean.Sticker.class) && resources.stickers == null) {
            resources.stickers = new ArrayList<>();
        }
        return resources;
    }

    /**
     * Looks up a track by type and order. With force set, it first appends a track with an empty
     * segment list if none matches, so the lookup then finds it; for example, getVideoTrack(1,
     * true) on a draft holding only video order 0 adds a video track of order 1. Without force a
     * missing track yields null, and among duplicates the first match wins.
     */
    private final TemplateTrack getTrackByType(String type, int targetOrder, boolean force) {
        if (force) {
            boolean exists = false;
            for (TemplateTrack track : getTracks()) {
                if (Intrinsics.areEqual(track.type, type) && track.order == targetOrder) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                List<TemplateTrack> tracks = getTracks();
                TemplateTrack track = new TemplateTrack(type, targetOrder);
                track.segments = new ArrayList<>();
                tracks.add(track);
            }
        }
        for (TemplateTrack track : getTracks()) {
            if (Intrinsics.areEqual(track.type, type) && track.order == targetOrder) {
                return track;
            }
        }
        return null;
    }

    /**
     * Creates the tracks list on first use, so even read-only lookups leave an empty list on the
     * draft. The live list is returned, not a copy.
     */
    private final List<TemplateTrack> getTracks() {
        if (getD().tracks == null) {
            getD().tracks = new ArrayList<>();
        }
        List<TemplateTrack> list = getD().tracks;
        return list;
    }

    /**
     * Builds a new list of the matching tracks, but the tracks in it are shared, so changes to
     * them change the draft.
     */
    private final List<TemplateTrack> getTracksByType(String type) {
        List<TemplateTrack> tracks = new ArrayList<>();
        for (TemplateTrack track : getTracks()) {
            if (Intrinsics.areEqual(track.type, type)) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    /**
     * Drops every resource list, images included, while keeping the resources object itself; that
     * object must be non-null here.
     */
    public final void clearResourceMap() {
        MuseTemplateBean.MuseTemplate museTemplate = getD();
        Intrinsics.checkNotNull(museTemplate);
        MuseTemplateBean.TemplateResources templateResources = museTemplate.resources;
        templateResources.texts = null;
        templateResources.audios = null;
        templateResources.transitions = null;
        templateResources.videos = null;
        templateResources.images = null;
        templateResources.effects = null;
        templateResources.canvases = null;
        templateResources.stickers = null;
    }

    /**
     * Drops only the text list; like clearResourceMap, it needs the resources object to exist.
     */
    public final void clearTextResources() {
        MuseTemplateBean.MuseTemplate museTemplate = getD();
        Intrinsics.checkNotNull(museTemplate);
        museTemplate.resources.texts = null;
    }

    @Override
    public void destroy() {
        d = null;
    }

    // creates a blank template when none is loaded yet
    private final MuseTemplate getD() {
        // Unlike init, this path sets no ver and creates no OrderCoordinator. The id and name both
        // come from one timestamp, so a now of 42 gives id "42" and name "template_42".
        MuseTemplate template = d;
        if (template == null) {
            long now = CommonExtensionsKt.getNow();
            template = new MuseTemplate();
            template.id = String.valueOf(now);
            template.createdOn = now;
            template.modifiedOn = now;
            template.name = "template_" + now;
            d = template;
        }
        return template;
    }

    /**
     * Can return null, for instance after reset, so every caller checks the result before using
     * it.
     */
    private final TemplateResources getResources() {
        MuseTemplate museTemplate = getD();
        Intrinsics.checkNotNull(museTemplate);
        return museTemplate.resources;
    }

    @Override
    public int getDataType() {
        return getD().getEditDataType();
    }

    @Override
    public TemplateSetting getSettings() {
        // Settings are created on first request and stored on the draft, so later calls return the
        // same object.
        if (getD().settings == null) {
            getD().settings = new TemplateSetting();
        }
        TemplateSetting templateSetting = getD().settings;
        return templateSetting;
    }

    @Override
    public String getDraftId() {
        // Goes through getD, so asking for the id with no draft loaded creates a blank template
        // with a timestamp id.
        return getD().id.toString();
    }

    @Override
    public void updateModifyTime() {
        getD().modifiedOn = CommonExtensionsKt.getNow();
    }

    /**
     * Each resource getter returns the live list when one exists, so changes made through it alter
     * the draft. Otherwise it returns Kotlin's empty read-only list, on which add throws
     * UnsupportedOperationException.
     */
    @Override
    public List<Canvases> getCanvasResources() {
        List<Canvases> ret = getResources() != null ? getResources().canvases : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Audio> getAudioResources() {
        List<Audio> ret = getResources() != null ? getResources().audios : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Effect> getEffectResources() {
        List<Effect> ret = getResources() != null ? getResources().effects : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Sticker> getStickerResources() {
        List<Sticker> ret = getResources() != null ? getResources().stickers : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Text> getTextResources() {
        List<Text> ret = getResources() != null ? getResources().texts : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Transition> getTransitionResources() {
        List<Transition> ret = getResources() != null ? getResources().transitions : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public List<Video> getVideoResources() {
        List ret = getResources() != null ? getResources().videos : null;
        return ret != null ? ret : CollectionsKt.emptyList();
    }

    @Override
    public void init() {
        // Starts a new draft from scratch and discards the old one. It then runs
        // initEffectRelationHelper and creates a fresh order coordinator, so it must be called
        // before getOrderCoordinator.
        long now = CommonExtensionsKt.getNow();
        MuseTemplate template = new MuseTemplate();
        template.id = String.valueOf(now);
        template.createdOn = now;
        template.modifiedOn = now;
        template.name = "template_" + now;
        template.ver = String.valueOf(19);
        d = template;
        initEffectRelationHelper();
        oc = new OrderCoordinator();
    }

    @Override
    public OrderCoordinator getOrderCoordinator() {
        // Throws NullPointerException if init has never run, since no other method sets oc.
        OrderCoordinator coordinator = oc;
        Intrinsics.checkNotNull(coordinator);
        return coordinator;
    }

    @Override
    public void reset() {
        // Clears the content but keeps id, name, timestamps and settings. putResource, the track
        // getters and the update methods rebuild the cleared containers when they are next needed.
        getD().resources = null;
        getD().tracks = null;
        getD().videos = null;
        getD().clips = null;
        getD().splitVideos = null;
    }

    @Override
    public String getInJson() {
        String serializeToJson = getD().serializeToJson();
        return serializeToJson;
    }

    @Override
    public void restoreFromJson(String jstr) {
        // Loads the JSON into the current draft object instead of replacing it, creating a blank
        // draft first if none exists. A JSONException is logged with the whole input under the
        // draft tag and swallowed, so the method returns normally.
        try {
            // keeps the JSONException catch valid when deserializeFromJson declares no checked exception
            if (false) {
                throw (JSONException) null;
            }
            MuseTemplateBean.MuseTemplate d = getD();
            Intrinsics.checkNotNull(d);
            d.deserializeFromJson(jstr);
        } catch (JSONException e) {
            String localizedMessage = e.getLocalizedMessage();
            String message = new StringBuilder().append("MuseTemplateEditDataHelper restoreFromJson error: ")
                    .append(localizedMessage == null ? "" : localizedMessage)
                    .append(", json malformed. json content: ").append(jstr).toString();
            DebugLog.e("MUSES-CORE-Draft", message);
        }
    }

    @Override
    public void putResource(BaseResource resource) {
        // The resources object must exist before resourceAdded runs, because resourceAdded passes
        // it to assureResourceNotNull and reads fields from it.
        if (getResources() == null) {
            getD().resources = new TemplateResources();
        }
        resourceAdded(resource);
    }

    @Override
    public void removeResource(BaseResource resource) {
        // With no resources object there is nothing to remove, so an empty one is created and the
        // call ends there.
        if (getResources() == null) {
            getD().resources = new TemplateResources();
        } else {
            resourceRemoved(resource);
        }
    }

    /**
     * Bulk-adds the map's values to the list for their kind while holding a lock on the current
     * draft object. Unlike putResource there is no id check, so a value already present is added
     * again; values of other kinds are skipped.
     */
    public final void putResourceMapToDraft(Map<String, ? extends BaseResource> resources) {
        // Locks whatever object getD returns, first creating a blank draft if none exists.
        synchronized (getD()) {
            if (getResources() == null) {
                getD().resources = new TemplateResources();
            }
            for (Map.Entry e : resources.entrySet()) {
                String vid = (String) e.getKey();
                BaseResource atom = (BaseResource) e.getValue();
                if (atom instanceof MuseTemplateBean.Text) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Text.class).texts.add((MuseTemplateBean.Text) atom);
                } else if (atom instanceof MuseTemplateBean.Audio) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Audio.class).audios.add((MuseTemplateBean.Audio) atom);
                } else if (atom instanceof MuseTemplateBean.Transition) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Transition.class).transitions.add((MuseTemplateBean.Transition) atom);
                } else if (atom instanceof MuseTemplateBean.Video) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Video.class).videos.add((MuseTemplateBean.Video) atom);
                } else if (atom instanceof MuseTemplateBean.Effect) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Effect.class).effects.add((MuseTemplateBean.Effect) atom);
                } else if (atom instanceof Canvases) {
                    INSTANCE.assureResourceNotNull(getD().resources, Canvases.class).canvases.add((Canvases) atom);
                } else if (atom instanceof MuseTemplateBean.Sticker) {
                    INSTANCE.assureResourceNotNull(getD().resources, MuseTemplateBean.Sticker.class).stickers.add((MuseTemplateBean.Sticker) atom);
                }
            }
        }
    }

    public final void fill(MuseTemplate entity) {
        // Deep-copies entity through a Gson round trip, so later changes to entity do not reach
        // the draft. The copy then takes the current draft id before replacing the draft; because
        // getDraftId runs first, a call with no draft loaded gives the copy a fresh timestamp id.
        Gson gson = new Gson();
        Type type = new MusesTemplateEditDataHelper$fill$type$1().getType();
        MuseTemplate op = (MuseTemplate) gson.fromJson(gson.toJson(entity), type);
        op.id = getDraftId();
        d = op;
    }

    @Override
    public MuseTemplate getData() {
        return getD();
    }

    @Override
    public TemplateTrack getVideoTrack(int targetOrder, boolean force) {
        return getTrackByType("video", targetOrder, force);
    }

    @Override
    public TemplateTrack getAudioTrack(int targetOrder, boolean force) {
        return getTrackByType("audio", targetOrder, force);
    }

    @Override
    public TemplateTrack getTextTrack(int targetOrder, boolean force) {
        return getTrackByType("text", targetOrder, force);
    }

    @Override
    public TemplateTrack getStickerTrack(int targetOrder, boolean force) {
        return getTrackByType("sticker", targetOrder, force);
    }

    @Override
    public TemplateTrack getImageEffectTrack(int targetOrder, boolean force) {
        return getTrackByType("effect", targetOrder, force);
    }

    @Override
    public TemplateTrack getFilterTrack(int targetOrder, boolean force) {
        return getTrackByType("filter", targetOrder, force);
    }

    @Override
    public TemplateTrack getMergeEffectTrack(int targetOrder, boolean force) {
        return getTrackByType("merge", targetOrder, force);
    }

    @Override
    public TemplateTrack getDummyEffectTrack(int targetOrder, boolean force) {
        return getTrackByType("dummy", targetOrder, force);
    }

    @Override
    public TemplateTrack getKeepRatioTrack(int targetOrder, boolean force) {
        return getTrackByType("keep_ratio", targetOrder, force);
    }

    @Override
    public List<TemplateTrack> getVideoTracks() {
        return getTracksByType("video");
    }

    @Override
    public List<TemplateTrack> getAudioTracks() {
        return getTracksByType("audio");
    }

    @Override
    public List<TemplateTrack> getTextTracks() {
        return getTracksByType("text");
    }

    @Override
    public List<TemplateTrack> getStickerTracks() {
        return getTracksByType("sticker");
    }

    @Override
    public List<TemplateTrack> getImageEffectTracks() {
        return getTracksByType("effect");
    }

    @Override
    public List<TemplateTrack> getFilterTracks() {
        return getTracksByType("filter");
    }

    public final void updateClips(List<? extends OriginalVideoClip> clips) {
        // Replaces the contents of the existing list rather than the list itself, so any holder of
        // the old reference sees the new clips.
        if (getD().clips == null) {
            getD().clips = new ArrayList<>();
        } else {
            getD().clips.clear();
        }
        getD().clips.addAll(clips);
    }

    public final void updateSelectedVideos(List<? extends MuseTemplateBean.Video> videos) {
        // Refills the existing list in place, the same way updateClips does, and creates it only
        // when it is missing.
        if (getD().videos == null) {
            getD().videos = new ArrayList<>();
        } else {
            getD().videos.clear();
        }
        getD().videos.addAll(videos);
    }

    /**
     * Replaces the segments of the first track of the given type while keeping the list object. It
     * returns without a change when there are no tracks, none of that type, or that track's
     * segment list is null, and it never creates a track.
     */
    public final void updateTrackByType(String type, List<? extends Segment> segments) {
        List<TemplateTrack> tracks = getD().tracks;
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        List<TemplateTrack> typedTracks = new ArrayList<>();
        for (TemplateTrack candidate : getD().tracks) {
            if (Intrinsics.areEqual(candidate.type, type)) {
                typedTracks.add(candidate);
            }
        }
        TemplateTrack track = CollectionsKt.firstOrNull(typedTracks);
        if (track == null) {
            return;
        }
        List<Segment> trackSegments = track.segments;
        if (trackSegments == null) {
            return;
        }
        trackSegments.clear();
        trackSegments.addAll(segments);
    }

    @Override
    public void buildEffectRangeHeap() {
        List<Segment> segments = new ArrayList<>();
        for (TemplateTrack track : getFilterTracks()) {
            if (track.segments != null) {
                CollectionsKt.addAll(segments, track.segments);
            }
        }
        List<Segment> segmentList = new ArrayList<>();
        for (Segment segment : segments) {
            if (segment.targetOrder < 0) {
                segmentList.add(segment);
            }
        }
        List<Segment> targetSegments = new ArrayList<>();
        for (Segment segment : segmentList) {
            Effect effect = null;
            // Linear search over the effect resources for each segment, where the first id match
            // wins. areEqual is null-safe, so a null resId matches an effect with a null id.
            for (Effect candidate : INSTANCE.getEffectResources()) {
                if (Intrinsics.areEqual(candidate.id, segment.resId)) {
                    effect = candidate;
                    break;
                }
            }
            if ((effect != null ? effect.applyTargetType : -1) == 0) {
                targetSegments.add(segment);
            }
        }
        // Segments with internalOrder 7, 3 and 5 are pushed as 3, 5, 7. The sort returns a new
        // list and leaves the track lists unchanged.
        for (Segment segment : CollectionsKt.sortedWith(targetSegments, new MusesTemplateEditDataHelper$buildEffectRangeHeap$$inlined$sortedBy$1<Segment>())) {
            INSTANCE.pushOntoRangeHeap(segment.internalOrder, segment);
        }

        // The second pass repeats the same filtering for image-effect tracks, so all of its pushes
        // come after every filter push.
        List<Segment> segments2 = new ArrayList<>();
        for (TemplateTrack track : getImageEffectTracks()) {
            if (track.segments != null) {
                CollectionsKt.addAll(segments2, track.segments);
            }
        }
        List<Segment> segmentList2 = new ArrayList<>();
        for (Segment segment : segments2) {
            if (segment.targetOrder < 0) {
                segmentList2.add(segment);
            }
        }
        List<Segment> targetSegments2 = new ArrayList<>();
        for (Segment segment : segmentList2) {
            Effect effect2 = null;
            for (Effect candidate : INSTANCE.getEffectResources()) {
                if (Intrinsics.areEqual(candidate.id, segment.resId)) {
                    effect2 = candidate;
                    break;
                }
            }
            if ((effect2 != null ? effect2.applyTargetType : -1) == 0) {
                targetSegments2.add(segment);
            }
        }
        for (Segment segment2 : CollectionsKt.sortedWith(targetSegments2, new MusesTemplateEditDataHelper$buildEffectRangeHeap$$inlined$sortedBy$2<Segment>())) {
            INSTANCE.pushOntoRangeHeap(segment2.internalOrder, segment2);
        }
    }
}
