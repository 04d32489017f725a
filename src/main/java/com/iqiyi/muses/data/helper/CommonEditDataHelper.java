/*
 * Holds one editable template draft and serves reads and edits on it. Resources are kept in one
 * list per kind under the draft's resources object, and tracks sit in a single list told apart by
 * a type string plus an order number. init must run first because it creates the draft and the
 * order coordinator; fill, the getters and the edits then act on that draft, and methods that read
 * it throw NullPointerException after destroy. Lists and settings are created lazily, so reads
 * fall back to empty lists while writes allocate what they touch. buildEffectRangeHeap feeds
 * chosen filter and effect segments to the inherited pushOntoRangeHeap.
 */
package com.iqiyi.muses.data.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.manager.OrderCoordinator;
import com.iqiyi.muses.model.OriginalVideoClip;
import com.iqiyi.muses.scrap.DebugLog;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

public final class CommonEditDataHelper extends EffectRelationHelper implements IEditDataHelper<MuseTemplateBean.MuseTemplate>, ITemplate {

    /**
     * The draft being edited. init creates it, fill replaces it and destroy sets it to null. Every
     * access goes through Intrinsics.checkNotNull, so any use before init or after destroy throws
     * NullPointerException.
     */
    public MuseTemplateBean.MuseTemplate d;
    /**
     * Created in init and not cleared by destroy. getOrderCoordinator throws until init has run.
     */
    public OrderCoordinator oc;

    /**
     * Appends the resource unless an entry with an equal id is already present, with null matching
     * null. The scan stops at the first match, so calling putResource twice with the same id
     * leaves a single entry. The list must not be null, because isEmpty is called on it first.
     */
    private final <T extends MuseTemplateBean.BaseResource> void addUnique(List<? extends T> list, T resource) {
        boolean exists = false;
        if (!list.isEmpty()) {
            Iterator<? extends T> it = list.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(it.next().id, resource.id)) {
                    exists = true;
                    break;
                }
            }
        }
        if (exists) {
            return;
        }
        // only a mutable list takes the new resource
        if (!TypeIntrinsics.isMutableList(list)) {
            // Nulling the local makes the null check below return without adding.
            list = null;
        }
        List list2 = (List) list;
        if (list2 == null) {
            return;
        }
        list2.add(resource);
    }

    /**
     * Ensures the list for the given resource class exists, creating an empty ArrayList only when
     * that field is null. It returns the same resources object so callers can read the list
     * straight off it. In each branch, setting target to null when the list already exists is what
     * skips the creation. templateResources must not be null. A class other than the seven handled
     * here, images for one, changes nothing.
     */
    private final <T extends MuseTemplateBean.BaseResource> MuseTemplateBean.TemplateResources assureResourceNotNull(MuseTemplateBean.TemplateResources templateResources, Class<T> cls) {
        MuseTemplateBean.TemplateResources target = templateResources;
        if (Intrinsics.areEqual(cls, MuseTemplateBean.Text.class)) {
            if (!(target.texts == null)) {
                target = null;
            }
            if (target != null) {
                target.texts = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Audio.class)) {
            if (!(target.audios == null)) {
                target = null;
            }
            if (target != null) {
                target.audios = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Transition.class)) {
            if (!(target.transitions == null)) {
                target = null;
            }
            if (target != null) {
                target.transitions = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Video.class)) {
            if (!(target.videos == null)) {
                target = null;
            }
            if (target != null) {
                target.videos = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Effect.class)) {
            if (!(target.effects == null)) {
                target = null;
            }
            if (target != null) {
                target.effects = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Canvases.class)) {
            if (!(target.canvases == null)) {
                target = null;
            }
            if (target != null) {
                target.canvases = new ArrayList();
            }
        } else if (Intrinsics.areEqual(cls, MuseTemplateBean.Sticker.class)) {
            if (!(target.stickers == null)) {
                target = null;
            }
            if (target != null) {
                target.stickers = new ArrayList();
            }
        }
        return templateResources;
    }

    /**
     * May return null until putResource, removeResource or putResourceMapToDraft creates the
     * resources object, so callers check before dereferencing. It still throws when there is no
     * draft.
     */
    private final MuseTemplateBean.TemplateResources getResources() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        return museTemplate.resources;
    }

    /**
     * Finds the track whose type and order both match. With createIfMissing set, a first pass
     * appends a new track with an empty segment list when nothing matches. Without it, a missing
     * track yields null. For example, if audio tracks of order 0 and 1 exist, getAudioTrack(2,
     * false) returns null, while getAudioTrack(2, true) first appends a track built from ("audio",
     * 2) at the end of the list.
     */
    private final MuseTemplateBean.TemplateTrack getTrackByType(String type, int i, boolean createIfMissing) {
        Object obj;
        if (createIfMissing) {
            List<MuseTemplateBean.TemplateTrack> tracks = getTracks();
            List<MuseTemplateBean.TemplateTrack> list = tracks;
            boolean missing = true;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<MuseTemplateBean.TemplateTrack> it = list.iterator();
                while (it.hasNext()) {
                    MuseTemplateBean.TemplateTrack templateTrack = it.next();
                    if (Intrinsics.areEqual(templateTrack.type, type) && templateTrack.order == i) {
                        missing = false;
                        break;
                    }
                }
            }
            if (missing) {
                MuseTemplateBean.TemplateTrack templateTrack2 = new MuseTemplateBean.TemplateTrack(type, i);
                // The empty segment list lets callers add segments at once, without a null check.
                templateTrack2.segments = new ArrayList();
                getTracks().add(templateTrack2);
            }
        }
        // The lookup returns the first match in list order, so if two tracks share a type and
        // order, the earlier one is returned.
        Iterator<MuseTemplateBean.TemplateTrack> it2 = getTracks().iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            Object next = it2.next();
            MuseTemplateBean.TemplateTrack templateTrack3 = (MuseTemplateBean.TemplateTrack) next;
            if (Intrinsics.areEqual(templateTrack3.type, type) && templateTrack3.order == i) {
                obj = next;
                break;
            }
        }
        return (MuseTemplateBean.TemplateTrack) obj;
    }

    /**
     * Creates the tracks list on first use. Tracks added to the returned list therefore land
     * directly in the draft.
     */
    private final List<MuseTemplateBean.TemplateTrack> getTracks() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        if (museTemplate.tracks == null) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            museTemplate2.tracks = new ArrayList<>();
        }
        MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
        Intrinsics.checkNotNull(museTemplate3);
        ArrayList<MuseTemplateBean.TemplateTrack> arrayList = museTemplate3.tracks;
        return arrayList;
    }

    /**
     * Returns a fresh list of the tracks with this type, in draft order. The list is a copy, but
     * the tracks inside it are the draft's own objects, so edits to them show up in the draft.
     */
    private final List<MuseTemplateBean.TemplateTrack> getTracksByType(String type) {
        Iterable<MuseTemplateBean.TemplateTrack> tracks = getTracks();
        Collection arrayList = new ArrayList();
        for (Object obj : tracks) {
            if (Intrinsics.areEqual(((MuseTemplateBean.TemplateTrack) obj).type, type)) {
                arrayList.add(obj);
            }
        }
        return (List) arrayList;
    }

    /**
     * Routes the resource to the list for its runtime kind, creating that list when needed and
     * skipping the resource when its id is already listed. The draft's resources object must
     * exist; putResource makes sure of that before calling. A resource of any other kind, such as
     * an image, is ignored.
     */
    private final <T extends MuseTemplateBean.BaseResource> void resourceAdded(T resource) {
        if (resource instanceof MuseTemplateBean.Text) {
            MuseTemplateBean.MuseTemplate museTemplate = this.d;
            Intrinsics.checkNotNull(museTemplate);
            MuseTemplateBean.TemplateResources templateResources = museTemplate.resources;
            List list = assureResourceNotNull(templateResources, MuseTemplateBean.Text.class).texts;
            addUnique(list, resource);
        } else if (resource instanceof MuseTemplateBean.Audio) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            MuseTemplateBean.TemplateResources templateResources2 = museTemplate2.resources;
            List list2 = assureResourceNotNull(templateResources2, MuseTemplateBean.Audio.class).audios;
            addUnique(list2, resource);
        } else if (resource instanceof MuseTemplateBean.Transition) {
            MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
            Intrinsics.checkNotNull(museTemplate3);
            MuseTemplateBean.TemplateResources templateResources3 = museTemplate3.resources;
            List list3 = assureResourceNotNull(templateResources3, MuseTemplateBean.Transition.class).transitions;
            addUnique(list3, resource);
        } else if (resource instanceof MuseTemplateBean.Video) {
            MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
            Intrinsics.checkNotNull(museTemplate4);
            MuseTemplateBean.TemplateResources templateResources4 = museTemplate4.resources;
            List list4 = assureResourceNotNull(templateResources4, MuseTemplateBean.Video.class).videos;
            addUnique(list4, resource);
        } else if (resource instanceof MuseTemplateBean.Effect) {
            MuseTemplateBean.MuseTemplate museTemplate5 = this.d;
            Intrinsics.checkNotNull(museTemplate5);
            MuseTemplateBean.TemplateResources templateResources5 = museTemplate5.resources;
            List list5 = assureResourceNotNull(templateResources5, MuseTemplateBean.Effect.class).effects;
            addUnique(list5, resource);
        } else if (resource instanceof MuseTemplateBean.Canvases) {
            MuseTemplateBean.MuseTemplate museTemplate6 = this.d;
            Intrinsics.checkNotNull(museTemplate6);
            MuseTemplateBean.TemplateResources templateResources6 = museTemplate6.resources;
            List list6 = assureResourceNotNull(templateResources6, MuseTemplateBean.Canvases.class).canvases;
            addUnique(list6, resource);
        } else if (resource instanceof MuseTemplateBean.Sticker) {
            MuseTemplateBean.MuseTemplate museTemplate7 = this.d;
            Intrinsics.checkNotNull(museTemplate7);
            MuseTemplateBean.TemplateResources templateResources7 = museTemplate7.resources;
            List list7 = assureResourceNotNull(templateResources7, MuseTemplateBean.Sticker.class).stickers;
            addUnique(list7, resource);
        }
    }

    /**
     * Removes every entry of the resource's kind whose id equals the resource's id, using the
     * matching IdMatcher predicate. A missing resources object or list makes this a no-op. Kinds
     * outside the seven are ignored.
     */
    private final <T extends MuseTemplateBean.BaseResource> void resourceRemoved(T resource) {
        List<MuseTemplateBean.Sticker> list;
        List<MuseTemplateBean.Canvases> list2;
        List<MuseTemplateBean.Effect> list3;
        List<MuseTemplateBean.Video> list4;
        List<MuseTemplateBean.Transition> list5;
        List<MuseTemplateBean.Audio> list6;
        List<MuseTemplateBean.Text> list7;
        if (resource instanceof MuseTemplateBean.Text) {
            MuseTemplateBean.MuseTemplate museTemplate = this.d;
            Intrinsics.checkNotNull(museTemplate);
            MuseTemplateBean.TemplateResources templateResources = museTemplate.resources;
            if (templateResources != null && (list7 = templateResources.texts) != null) {
                CollectionsKt.removeAll(list7, new TextIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Audio) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            MuseTemplateBean.TemplateResources templateResources2 = museTemplate2.resources;
            if (templateResources2 != null && (list6 = templateResources2.audios) != null) {
                CollectionsKt.removeAll(list6, new AudioIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Transition) {
            MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
            Intrinsics.checkNotNull(museTemplate3);
            MuseTemplateBean.TemplateResources templateResources3 = museTemplate3.resources;
            if (templateResources3 != null && (list5 = templateResources3.transitions) != null) {
                CollectionsKt.removeAll(list5, new TransitionIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Video) {
            MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
            Intrinsics.checkNotNull(museTemplate4);
            MuseTemplateBean.TemplateResources templateResources4 = museTemplate4.resources;
            if (templateResources4 != null && (list4 = templateResources4.videos) != null) {
                CollectionsKt.removeAll(list4, new VideoIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Effect) {
            MuseTemplateBean.MuseTemplate museTemplate5 = this.d;
            Intrinsics.checkNotNull(museTemplate5);
            MuseTemplateBean.TemplateResources templateResources5 = museTemplate5.resources;
            if (templateResources5 != null && (list3 = templateResources5.effects) != null) {
                CollectionsKt.removeAll(list3, new EffectIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Canvases) {
            MuseTemplateBean.MuseTemplate museTemplate6 = this.d;
            Intrinsics.checkNotNull(museTemplate6);
            MuseTemplateBean.TemplateResources templateResources6 = museTemplate6.resources;
            if (templateResources6 != null && (list2 = templateResources6.canvases) != null) {
                CollectionsKt.removeAll(list2, new CanvasesIdMatcher(resource));
            }
        } else if (resource instanceof MuseTemplateBean.Sticker) {
            MuseTemplateBean.MuseTemplate museTemplate7 = this.d;
            Intrinsics.checkNotNull(museTemplate7);
            MuseTemplateBean.TemplateResources templateResources7 = museTemplate7.resources;
            if (templateResources7 != null && (list = templateResources7.stickers) != null) {
                CollectionsKt.removeAll(list, new StickerIdMatcher(resource));
            }
        }
    }

    @Override
    public void buildEffectRangeHeap() {
        Iterable<MuseTemplateBean.TemplateTrack> filterTracks = getFilterTracks();
        Collection arrayList = new ArrayList();
        for (MuseTemplateBean.TemplateTrack templateTrack : filterTracks) {
            // A track whose segments list is null contributes nothing instead of failing.
            if (templateTrack.segments != null) {
                CollectionsKt.addAll(arrayList, templateTrack.segments);
            }
        }
        Iterable<MuseTemplateBean.Segment> iterable = (List) arrayList;
        Collection arrayList2 = new ArrayList();
        for (Object obj : iterable) {
            if (((MuseTemplateBean.Segment) obj).targetOrder < 0) {
                arrayList2.add(obj);
            }
        }
        Iterable<MuseTemplateBean.Segment> iterable2 = (List) arrayList2;
        Collection arrayList3 = new ArrayList();
        for (Object next : iterable2) {
            MuseTemplateBean.Segment segment = (MuseTemplateBean.Segment) next;
            Object obj;
            // Each segment triggers a linear search that takes the first effect with that id. A
            // segment whose resId matches no effect resource is dropped.
            Iterator<MuseTemplateBean.Effect> it2 = getEffectResources().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (Intrinsics.areEqual(((MuseTemplateBean.Effect) obj).id, segment.resId)) {
                    break;
                }
            }
            MuseTemplateBean.Effect effect = (MuseTemplateBean.Effect) obj;
            if (effect != null && effect.applyTargetType == 0) {
                arrayList3.add(next);
            }
        }
        // sortedWith is a stable sort, so segments with equal internalOrder keep their track
        // order.
        Iterable<MuseTemplateBean.Segment> iterable3 = CollectionsKt.sortedWith(arrayList3, new Comparator<MuseTemplateBean.Segment>() {
            @Override
            public final int compare(MuseTemplateBean.Segment a, MuseTemplateBean.Segment b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.internalOrder), Integer.valueOf(b.internalOrder));
            }
        });
        for (MuseTemplateBean.Segment segment2 : iterable3) {
            int i = segment2.internalOrder;
            pushOntoRangeHeap(i, segment2);
        }
        // The same filter, lookup and sort are then applied to tracks of type effect. Their
        // segments are pushed only after every filter segment.
        Iterable<MuseTemplateBean.TemplateTrack> imageEffectTracks = getImageEffectTracks();
        Collection arrayList4 = new ArrayList();
        for (MuseTemplateBean.TemplateTrack templateTrack2 : imageEffectTracks) {
            if (templateTrack2.segments != null) {
                CollectionsKt.addAll(arrayList4, templateTrack2.segments);
            }
        }
        Iterable<MuseTemplateBean.Segment> iterable4 = (List) arrayList4;
        Collection arrayList5 = new ArrayList();
        for (Object obj2 : iterable4) {
            if (((MuseTemplateBean.Segment) obj2).targetOrder < 0) {
                arrayList5.add(obj2);
            }
        }
        Iterable<MuseTemplateBean.Segment> iterable5 = (List) arrayList5;
        Collection arrayList6 = new ArrayList();
        for (Object obj4 : iterable5) {
            MuseTemplateBean.Segment segment3 = (MuseTemplateBean.Segment) obj4;
            Object obj3;
            Iterator<MuseTemplateBean.Effect> it3 = getEffectResources().iterator();
            while (true) {
                if (!it3.hasNext()) {
                    obj3 = null;
                    break;
                }
                obj3 = it3.next();
                if (Intrinsics.areEqual(((MuseTemplateBean.Effect) obj3).id, segment3.resId)) {
                    break;
                }
            }
            MuseTemplateBean.Effect effect2 = (MuseTemplateBean.Effect) obj3;
            if (effect2 != null && effect2.applyTargetType == 0) {
                arrayList6.add(obj4);
            }
        }
        Iterable<MuseTemplateBean.Segment> iterable6 = CollectionsKt.sortedWith(arrayList6, new Comparator<MuseTemplateBean.Segment>() {
            @Override
            public final int compare(MuseTemplateBean.Segment a, MuseTemplateBean.Segment b) {
                return ComparisonsKt.compareValues(Integer.valueOf(a.internalOrder), Integer.valueOf(b.internalOrder));
            }
        });
        for (MuseTemplateBean.Segment segment4 : iterable6) {
            pushOntoRangeHeap(segment4.internalOrder, segment4);
        }
    }

    /**
     * Drops every resource list, images included, but keeps the resources object. Getters then
     * return empty lists and putResource builds new lists. The resources object must not be null
     * here.
     */
    public final void clearResourceMap() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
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
     * Drops only the text list. The next text added through putResource gets a new list.
     */
    public final void clearTextResources() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        MuseTemplateBean.TemplateResources resources = museTemplate.resources;
        resources.texts = null;
    }

    @Override
    public void destroy() {
        // Only the draft is dropped. The order coordinator stays, and any later method that reads
        // the draft throws NullPointerException.
        this.d = null;
    }

    /**
     * Replaces the draft with a deep copy of entity made by a Gson round trip, so later edits here
     * never touch the caller's object. The copy takes the current draft's id, read through
     * getDraftId before this.d is reassigned. So a draft must already exist (init first), and the
     * draft id stays the same across fills.
     */
    public final void fill(MuseTemplateBean.MuseTemplate entity) {
        Gson gson = new Gson();
        MuseTemplateBean.MuseTemplate museTemplate = (MuseTemplateBean.MuseTemplate) gson.fromJson(gson.toJson(entity), new TypeToken<MuseTemplateBean.MuseTemplate>() {
        }.getType());
        museTemplate.id = getDraftId();
        this.d = museTemplate;
    }

    @Override
    public List<MuseTemplateBean.Audio> getAudioResources() {
        // Returns the draft's live list, so changing the result changes the draft. Only when the
        // resources object or this list is null does it return the shared read-only EmptyList,
        // which cannot be added to.
        List<MuseTemplateBean.Audio> list = getResources() != null ? getResources().audios : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getAudioTrack(int i, boolean createIfMissing) {
        // Audio tracks carry the type string audio. A new track is created only when
        // createIfMissing is true.
        return getTrackByType("audio", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getAudioTracks() {
        return getTracksByType("audio");
    }

    @Override
    public List<MuseTemplateBean.Canvases> getCanvasResources() {
        List<MuseTemplateBean.Canvases> list = getResources() != null ? getResources().canvases : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public int getDataType() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        return museTemplate.getEditDataType();
    }

    @Override
    public String getDraftId() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        String draftId = museTemplate.id.toString();
        return draftId;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getDummyEffectTrack(int i, boolean createIfMissing) {
        // The other track kinds follow the same pattern with their own type strings: dummy,
        // filter, effect, keep_ratio, merge, sticker, text and video.
        return getTrackByType("dummy", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.Effect> getEffectResources() {
        List<MuseTemplateBean.Effect> list = getResources() != null ? getResources().effects : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getFilterTrack(int i, boolean createIfMissing) {
        return getTrackByType("filter", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getFilterTracks() {
        return getTracksByType("filter");
    }

    @Override
    public MuseTemplateBean.TemplateTrack getImageEffectTrack(int i, boolean createIfMissing) {
        // Image-effect tracks use the type string effect. This is the group that
        // buildEffectRangeHeap reads, through getImageEffectTracks, after the filter tracks.
        return getTrackByType("effect", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getImageEffectTracks() {
        return getTracksByType("effect");
    }

    @Override
    public String getInJson() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        // Serialization is done by the draft itself. This method only requires that a draft
        // exists.
        String serializeToJson = museTemplate.serializeToJson();
        return serializeToJson;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getKeepRatioTrack(int i, boolean createIfMissing) {
        return getTrackByType("keep_ratio", i, createIfMissing);
    }

    @Override
    public MuseTemplateBean.TemplateTrack getMergeEffectTrack(int i, boolean createIfMissing) {
        return getTrackByType("merge", i, createIfMissing);
    }

    @Override
    public OrderCoordinator getOrderCoordinator() {
        OrderCoordinator orderCoordinator = this.oc;
        Intrinsics.checkNotNull(orderCoordinator);
        return orderCoordinator;
    }

    @Override
    public MuseTemplateBean.TemplateSetting getSettings() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        if (museTemplate.settings == null) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            museTemplate2.settings = new MuseTemplateBean.TemplateSetting();
        }
        MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
        Intrinsics.checkNotNull(museTemplate3);
        MuseTemplateBean.TemplateSetting templateSetting = museTemplate3.settings;
        return templateSetting;
    }

    @Override
    public List<MuseTemplateBean.Sticker> getStickerResources() {
        List<MuseTemplateBean.Sticker> list = getResources() != null ? getResources().stickers : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getStickerTrack(int i, boolean createIfMissing) {
        return getTrackByType("sticker", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getStickerTracks() {
        return getTracksByType("sticker");
    }

    @Override
    public List<MuseTemplateBean.Text> getTextResources() {
        List<MuseTemplateBean.Text> list = getResources() != null ? getResources().texts : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getTextTrack(int i, boolean createIfMissing) {
        return getTrackByType("text", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getTextTracks() {
        return getTracksByType("text");
    }

    @Override
    public List<MuseTemplateBean.Transition> getTransitionResources() {
        List<MuseTemplateBean.Transition> list = getResources() != null ? getResources().transitions : null;
        return list != null ? list : (List) EmptyList.INSTANCE;
    }

    @Override
    public List<MuseTemplateBean.Video> getVideoResources() {
        List<MuseTemplateBean.Video> list;
        MuseTemplateBean.TemplateResources resources = getResources();
        // Uses the same empty-list fallback as the other resource getters, but calls getResources
        // only once.
        return (resources == null || (list = resources.videos) == null) ? (List) EmptyList.INSTANCE : list;
    }

    @Override
    public MuseTemplateBean.TemplateTrack getVideoTrack(int i, boolean createIfMissing) {
        return getTrackByType("video", i, createIfMissing);
    }

    @Override
    public List<MuseTemplateBean.TemplateTrack> getVideoTracks() {
        return getTracksByType("video");
    }

    @Override
    public void init() {
        long now = CommonExtensionsKt.getNow();
        MuseTemplateBean.MuseTemplate museTemplate = new MuseTemplateBean.MuseTemplate();
        museTemplate.id = String.valueOf(now);
        museTemplate.createdOn = now;
        museTemplate.modifiedOn = now;
        museTemplate.name = "common_" + now;
        museTemplate.ver = String.valueOf(19);
        this.d = museTemplate;
        initEffectRelationHelper();
        this.oc = new OrderCoordinator();
    }

    @Override
    public void putResource(MuseTemplateBean.BaseResource resource) {
        if (getResources() == null) {
            MuseTemplateBean.MuseTemplate museTemplate = this.d;
            Intrinsics.checkNotNull(museTemplate);
            museTemplate.resources = new MuseTemplateBean.TemplateResources();
        }
        resourceAdded(resource);
    }

    /**
     * Bulk-adds the map's values to the draft while holding a lock on the current draft object;
     * the keys are ignored. Unlike putResource there is no id check, so a value whose id is
     * already listed gets a second entry, and values of other kinds are skipped. No other method
     * here takes this lock.
     */
    public final void putResourceMapToDraft(Map<String, ? extends MuseTemplateBean.BaseResource> resources) {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        MuseTemplateBean.MuseTemplate museTemplate2 = museTemplate;
        synchronized (museTemplate2) {
            if (getResources() == null) {
                MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
                Intrinsics.checkNotNull(museTemplate3);
                museTemplate3.resources = new MuseTemplateBean.TemplateResources();
            }
            for (Map.Entry<String, ? extends MuseTemplateBean.BaseResource> entry : resources.entrySet()) {
                String key = entry.getKey();
                MuseTemplateBean.BaseResource value = entry.getValue();
                if (value instanceof MuseTemplateBean.Text) {
                    MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
                    Intrinsics.checkNotNull(museTemplate4);
                    MuseTemplateBean.TemplateResources templateResources = museTemplate4.resources;
                    List list = assureResourceNotNull(templateResources, MuseTemplateBean.Text.class).texts;
                    // The list cannot be null here, because assureResourceNotNull has just created
                    // it if it was missing.
                    list.add(value);
                } else if (value instanceof MuseTemplateBean.Audio) {
                    MuseTemplateBean.MuseTemplate museTemplate5 = this.d;
                    Intrinsics.checkNotNull(museTemplate5);
                    MuseTemplateBean.TemplateResources templateResources2 = museTemplate5.resources;
                    List list2 = assureResourceNotNull(templateResources2, MuseTemplateBean.Audio.class).audios;
                    list2.add(value);
                } else if (value instanceof MuseTemplateBean.Transition) {
                    MuseTemplateBean.MuseTemplate museTemplate6 = this.d;
                    Intrinsics.checkNotNull(museTemplate6);
                    MuseTemplateBean.TemplateResources templateResources3 = museTemplate6.resources;
                    List list3 = assureResourceNotNull(templateResources3, MuseTemplateBean.Transition.class).transitions;
                    list3.add(value);
                } else if (value instanceof MuseTemplateBean.Video) {
                    MuseTemplateBean.MuseTemplate museTemplate7 = this.d;
                    Intrinsics.checkNotNull(museTemplate7);
                    MuseTemplateBean.TemplateResources templateResources4 = museTemplate7.resources;
                    List list4 = assureResourceNotNull(templateResources4, MuseTemplateBean.Video.class).videos;
                    list4.add(value);
                } else if (value instanceof MuseTemplateBean.Effect) {
                    MuseTemplateBean.MuseTemplate museTemplate8 = this.d;
                    Intrinsics.checkNotNull(museTemplate8);
                    MuseTemplateBean.TemplateResources templateResources5 = museTemplate8.resources;
                    List list5 = assureResourceNotNull(templateResources5, MuseTemplateBean.Effect.class).effects;
                    list5.add(value);
                } else if (value instanceof MuseTemplateBean.Canvases) {
                    MuseTemplateBean.MuseTemplate museTemplate9 = this.d;
                    Intrinsics.checkNotNull(museTemplate9);
                    MuseTemplateBean.TemplateResources templateResources6 = museTemplate9.resources;
                    List list6 = assureResourceNotNull(templateResources6, MuseTemplateBean.Canvases.class).canvases;
                    list6.add(value);
                } else if (value instanceof MuseTemplateBean.Sticker) {
                    MuseTemplateBean.MuseTemplate museTemplate10 = this.d;
                    Intrinsics.checkNotNull(museTemplate10);
                    MuseTemplateBean.TemplateResources templateResources7 = museTemplate10.resources;
                    List list7 = assureResourceNotNull(templateResources7, MuseTemplateBean.Sticker.class).stickers;
                    list7.add(value);
                }
            }
        }
    }

    @Override
    public void removeResource(MuseTemplateBean.BaseResource resource) {
        if (getResources() == null) {
            MuseTemplateBean.MuseTemplate museTemplate = this.d;
            Intrinsics.checkNotNull(museTemplate);
            museTemplate.resources = new MuseTemplateBean.TemplateResources();
            return;
        }
        resourceRemoved(resource);
    }

    @Override
    public void reset() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        museTemplate.resources = null;
        MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
        Intrinsics.checkNotNull(museTemplate2);
        museTemplate2.tracks = null;
        MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
        Intrinsics.checkNotNull(museTemplate3);
        museTemplate3.videos = null;
        MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
        Intrinsics.checkNotNull(museTemplate4);
        museTemplate4.clips = null;
        MuseTemplateBean.MuseTemplate museTemplate5 = this.d;
        Intrinsics.checkNotNull(museTemplate5);
        museTemplate5.splitVideos = null;
    }

    @Override
    public void restoreFromJson(String jstr) {
        try {
            // lets the JSONException catch below compile
            if (false) {
                throw (JSONException) null;
            }
            MuseTemplateBean.MuseTemplate museTemplate = this.d;
            Intrinsics.checkNotNull(museTemplate);
            museTemplate.deserializeFromJson(jstr);
        } catch (JSONException e) {
            String localizedMessage = e.getLocalizedMessage();
            DebugLog.e("MUSES-CORE-Draft", "MuseTemplateEditDataHelper restoreFromJson error: " + (localizedMessage == null ? "" : localizedMessage) + ", json malformed. json content: " + jstr);
        }
    }

    /**
     * Replaces the clip list's contents in place. If a list already exists it is reused, so
     * anything holding it sees the new clips. clips must not be null, because addAll rejects it.
     */
    public final void updateClips(List<? extends OriginalVideoClip> clips) {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        if (museTemplate.clips == null) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            museTemplate2.clips = new ArrayList<>();
        } else {
            MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
            Intrinsics.checkNotNull(museTemplate3);
            museTemplate3.clips.clear();
        }
        MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
        Intrinsics.checkNotNull(museTemplate4);
        museTemplate4.clips.addAll(clips);
    }

    @Override
    public void updateModifyTime() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        museTemplate.modifiedOn = CommonExtensionsKt.getNow();
    }

    /**
     * Performs the same in-place replacement as updateClips, but for the selected videos list.
     */
    public final void updateSelectedVideos(List<? extends MuseTemplateBean.Video> videos) {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        if (museTemplate.videos == null) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            museTemplate2.videos = new ArrayList<>();
        } else {
            MuseTemplateBean.MuseTemplate museTemplate3 = this.d;
            Intrinsics.checkNotNull(museTemplate3);
            museTemplate3.videos.clear();
        }
        MuseTemplateBean.MuseTemplate museTemplate4 = this.d;
        Intrinsics.checkNotNull(museTemplate4);
        museTemplate4.videos.addAll(videos);
    }

    /**
     * Replaces the segments of the first track of the given type, in list order, and keeps that
     * segment list instance. Nothing happens when there are no tracks, no track of that type, or
     * that track's segment list is null. No track is created, and other tracks of the same type
     * are left unchanged.
     */
    public final void updateTrackByType(String type, List<? extends MuseTemplateBean.Segment> segments) {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        // The commonEditDataHelper local serves only as a flag that the tracks list is non-empty.
        CommonEditDataHelper commonEditDataHelper = null;
        Collection collection = museTemplate.tracks;
        if (!(collection == null || collection.isEmpty())) {
            commonEditDataHelper = this;
        }
        if (commonEditDataHelper != null) {
            MuseTemplateBean.MuseTemplate museTemplate2 = this.d;
            Intrinsics.checkNotNull(museTemplate2);
            Iterable<MuseTemplateBean.TemplateTrack> iterable = museTemplate2.tracks;
            ArrayList arrayList = new ArrayList();
            Iterator<MuseTemplateBean.TemplateTrack> it = iterable.iterator();
            while (it.hasNext()) {
                MuseTemplateBean.TemplateTrack next = it.next();
                if (Intrinsics.areEqual(next.type, type)) {
                    arrayList.add(next);
                }
            }
            MuseTemplateBean.TemplateTrack templateTrack = (MuseTemplateBean.TemplateTrack) CollectionsKt.firstOrNull((List) arrayList);
            if (templateTrack != null) {
                List<MuseTemplateBean.Segment> list = templateTrack.segments;
                if (list != null) {
                    list.clear();
                    list.addAll(segments);
                }
            }
        }
    }

    @Override
    public MuseTemplateBean.MuseTemplate getData() {
        MuseTemplateBean.MuseTemplate museTemplate = this.d;
        Intrinsics.checkNotNull(museTemplate);
        return museTemplate;
    }
}
