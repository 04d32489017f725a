/*
 * An expandable list adapter whose groups are the EffectTrack objects in effectCollections. A
 * group's children are its elements, one per row, except for layers 0, 1 and 3, where one row
 * draws the whole track. The mutators edit the track lists together with the selectedGroup and
 * selectedChild positions, and they usually end with notifyDataSetChanged, because getChildView
 * and getGroupView are where trackMode, scaleFactor and the selection reach the views. Child views
 * created in getChildView get their empty-click, edge and slide handlers from bindTrackCallbacks,
 * and those handlers report back through listener and the Kotlin function fields. Group order
 * follows the layer ranking in addCollection.
 */
package app.edit.effect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.OriginalVideoClip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.editor.bridge.BaseMuseEditor;
import app.editor.effect.track.AcrossTrackView;
import app.editor.effect.track.MusicTrackView;
import app.editor.effect.track.StickerTrackView;
import app.edit.frame.ClipRange;
import media.frames.FetcherFactory;
import media.frames.FrameFetcher;
import ui.slider.SlideView2;
import ui.slider.WaveScale;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 特效数据适配器（支持多轨道、缩放、选中状态）。
 *
 * 功能概述：
 * - 组管理：按轨道类型分组并排序；
 * - 数据绑定：根据轨道与片段类型绑定不同的轨道视图（EffectElementView 家族）；
 * - 选择管理：维护 selectedGroup/selectedChild/selectedEffect；
 * - 缩放：将 trackMode 与 scaleFactor 同步到每个子视图；
 * - 编辑行为：滑杆调整、越界回调、底线显示等；
 * - 画中画：为每个片段构建缩略图加载器（FrameFetcher）。
 */
public final class EffectElementAdapter extends BaseExpandableListAdapter {
    public final BaseMuseEditor editor;
    public final Context context;
    /**
     * Groups in display order; selectedGroup and every groupPosition index into this list.
     */
    public ArrayList<EffectTrack> effectCollections = new ArrayList();
    public int trackMode = 0;
    public float scaleFactor = 1.0F;
    /**
     * -1 in selectedGroup and selectedChild means nothing is selected. setSelection, addElement,
     * removeElement and clearSelection write both.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;
    /**
     * Set by setSelection, clearSelection and SelectedEffectAction, and replaced in updateElement;
     * addElement and removeElement change only the indices.
     */
    public EffectElement selectedEffect = null;
    /**
     * Optional. Every caller checks it for null, so events are dropped while it is unset.
     */
    public EffectElementAdapter.EffectAdapterListener listener = null;
    public Function2<? super Integer, ? super EffectElement, Unit> onEffectPositionChanged;
    /**
     * SlideChangeHandler calls it with true when a drag starts and with false when it ends.
     */
    public Function1<? super Boolean, Unit> onEditingChanged;
    /**
     * Receives the live element after each slide progress step.
     */
    public Function1<? super EffectElement, Unit> onEffectUpdated;
    /**
     * Frame fetchers keyed by clip file path, shared by every clip of that file.
     */
    public HashMap<String, FrameFetcher> thumbnailCache = new HashMap();
    /**
     * Written by CollectionUpdateAction with the latest across-track adjustment.
     */
    public EffectChange pendingChange = null;

    public EffectElementAdapter(BaseMuseEditor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The identity hash of the track object, so a group keeps its id when tracks are inserted
        // or removed around it, while a new track object for the same layer gets a new id.
        return (long)System.identityHashCode(this.effectCollections.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions, so they repeat across groups and follow the row, not the
        // element.
        return (long)childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Whole-track layers report one child, so for them position 0 returns the track's first
        // element.
        EffectTrack effectCollection = (EffectTrack)this.effectCollections.get(groupPosition);
        return effectCollection.effects.get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The view class depends first on the layer and then on the element type. A recycled
        // convertView is reused only when it already has the needed class, and only newly created
        // views go through bindTrackCallbacks.
        EffectElementView trackView = null;
        EffectTrack effectCollection = (EffectTrack)this.effectCollections.get(groupPosition);
        EffectElement effect = (EffectElement)effectCollection.effects.get(childPosition);
        // Layers 0 and 1 share StickerTrackView, which receives the whole list below.
        if (effectCollection.layer == 1 || effectCollection.layer == 0) {
            if (convertView instanceof StickerTrackView) {
                trackView = (StickerTrackView)convertView;
            }

            if (trackView == null) {
                trackView = new StickerTrackView(parent.getContext());
                this.bindTrackCallbacks((EffectElementView)trackView);
            }
        //音频轨道
        } else if (effectCollection.layer == 3) {
            if (convertView instanceof MusicTrackView) {
                trackView = (MusicTrackView)convertView;
            }

            if (trackView == null) {
                trackView = new MusicTrackView(parent.getContext());
                this.bindTrackCallbacks((EffectElementView)trackView);
            }
        //画中画
        } else if (effect instanceof MultiEffectItem) {
            MultiEffectItem multi = (MultiEffectItem)effect;
            //遍历每一个子item
            for (VideoClip clip: multi.clips) {
                // Rebuilt from the clip's offsets and timeline span each time, so it reflects
                // edits made to the clip since the last bind.
                ClipRange clipParams = new ClipRange(ClipRange.Mode.Video.VIDEO, clip.startOffset, clip.endOffset, clip.origDuration,
                        clip.timelineStart, clip.timelineEnd, clip.filePath, new OriginalVideoClip.Builder("").build());
                clip.clipParams = clipParams;
                //加载缩略图
                FrameFetcher thumbnail = (FrameFetcher)this.thumbnailCache.get(clipParams.filePath);

                if (thumbnail == null) {
                    // Read only when a fetcher is created; cached fetchers keep the width they
                    // were made with.
                    int sampleWidth = WaveScale.sampleWidth;
                    thumbnail = FetcherFactory.createFrameFetcher
                            (this.editor, clipParams, String.valueOf(this.context.getExternalCacheDir()), sampleWidth);
                    this.thumbnailCache.put(clipParams.filePath, thumbnail);
                }

                clip.clipTransform = thumbnail;
            }

            if (convertView instanceof PipClipElementView) {
                trackView = (PipClipElementView)convertView;
            }

            if (trackView == null) {
                trackView = new PipClipElementView(parent.getContext());
                this.bindTrackCallbacks((EffectElementView)trackView);
            }
        //分组
        } else if (effect instanceof EffectGroup) {
            // Grouped elements use EffectTimelineView, and every other element type falls through
            // to EffectElementView2.
            if (convertView instanceof EffectTimelineView) {
                trackView = (EffectTimelineView)convertView;
            }

            if (trackView == null) {
                trackView = new EffectTimelineView(parent.getContext());
                this.bindTrackCallbacks((EffectElementView)trackView);
            }
        } else {
            if (convertView instanceof EffectElementView2) {
                trackView = (EffectElementView2)convertView;
            }

            if (trackView == null) {
                trackView = new EffectElementView2(parent.getContext());
                this.bindTrackCallbacks((EffectElementView)trackView);
            }
        }

        //绑定视图所在的组与位置，供点击回调使用
        trackView.setTag(R.id.bind_group, groupPosition);
        trackView.setTag(R.id.bind_position, childPosition);
        // Mode, scroll and scale reach a child view only when it is bound again, for example after
        // notifyDataSetChanged. trackMode holds the list's horizontal scroll (setRange), as the
        // group views take it.
        trackView.trackMode = this.trackMode;
        trackView.setParentScrollX(this.trackMode);
        trackView.setScaleFactor(this.scaleFactor);
        // Per-element layers get one element and a selection flag that is true only when both
        // positions match. Whole-track layers get the full list and three new callback objects on
        // every bind, which replace the previous ones.
        if (effectCollection.layer != 1 && effectCollection.layer != 0 && effectCollection.layer != 3) {
            trackView.setEffectData(effect);
            boolean selected = groupPosition == this.selectedGroup && childPosition == this.selectedChild;
            trackView.setEffectSelected(selected);
        } else {
            trackView.setEffectElements2(effectCollection.effects, effectCollection.layer);
            // Only layers 0, 1 and 3 reach this branch, so the cast needs StickerTrackView and
            // MusicTrackView to be AcrossTrackView types.
            AcrossTrackView acrossTrackView = (AcrossTrackView)trackView;
            acrossTrackView.setAdjustedEffectTrack(new CollectionUpdateAction(effectCollection, this));
            acrossTrackView.setSelectedElementChange(new SelectedEffectAction(this));
            acrossTrackView.setShowBottomLineView(new BottomLineAction(this));
        }

        // Every child gets the selected element itself, apart from the position-based flag set
        // above.
        trackView.setSelectedItem((EffectElement)this.selectedEffect);
        return (View)trackView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        EffectTrack collection = (EffectTrack)this.effectCollections.get(groupPosition);
        int count;
        // Whole-track layers show one row even when their list is empty; other layers show one row
        // per element.
        if (collection.layer != 1 && collection.layer != 0 && collection.layer != 3) {
            count = collection.effects.size();
        } else {
            count = 1;
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.effectCollections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.effectCollections.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        EffectShaftView trackView = null;
        if (convertView instanceof EffectShaftView) {
            trackView = (EffectShaftView)convertView;
        }

        if (trackView == null) {
            trackView = new EffectShaftView(parent.getContext());
        }

        // Headers take the same trackMode and scaleFactor as the child views, read at bind time.
        trackView.setScrollAndScale(this.trackMode, this.scaleFactor);
        EffectTrack effectCollection = this.effectCollections.get(groupPosition);
        trackView.setEffectCollection(effectCollection);
        trackView.setExpanded(isExpanded);
        return (View)trackView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        EffectTrack effectCollection = (EffectTrack)this.effectCollections.get(groupPosition);
        EffectAdapterListener listener = this.listener;
        if (listener != null) {
            listener.onCollectionExpanded(effectCollection);
        }

    }

    /**
     * 以各视频片段的结束位置作为时间线分隔点
     */
    public final void updateTimelineSeparatePoints() {
        // Starts with 0 and then adds, in editor order, the timeline end of each clip with a
        // positive duration. Clips ending at 3000 and 7000 give [0, 3000, 7000], and a zero-length
        // clip adds nothing.
        ArrayList<Integer> separatePoints = new ArrayList<>();
        separatePoints.add(0);
        Iterable<?> allClips = this.editor.getAllClips(0);

        for (Object item : allClips) {
            // Each item returned by the editor must be an EffectVideoClip.
            OriginalVideoClip clip = ((EffectVideoClip)item).originalVideoClip;
            ClipRange clipParams = ClipRange.fromClip(clip);
            if (clipParams.getDuration() > 0L) {
                separatePoints.add(clipParams.timelineEnd);
            }
        }

        // This is a static field, so every slider shares these points and each call replaces them;
        // bindTrackCallbacks calls this each time a child view is created.
        SlideView2.timeLineSeparatePoints = separatePoints;
    }

    /**
     * 按轨道类型的先后顺序插入新轨道，返回插入位置
     */
    public final int addCollection(EffectTrack collection) {
        // index counts the existing tracks that rank before the new one and ends as the insert
        // position. The ranking is layer 5, then 3, 0, 1 and 2. Layer 6 counts every track of
        // another layer, while any layer not in the switch, such as 4, counts none and goes to
        // position 0. A track of the same layer never counts, so the new track goes ahead of
        // existing ones of its layer. For example, tracks [5, 3, 2] plus layer 0 count 5 and 3, so
        // it is inserted at 2, giving [5, 3, 0, 2].
        int index = 0;

        for (EffectTrack c : this.effectCollections) {
            // 已有轨道是否排在新轨道之前
            boolean before;
            if (collection.layer == c.layer) {
                before = false;
            } else {
                switch(collection.layer) {
                    case 0:
                        before = c.layer == 3 || c.layer == 5;
                        break;
                    case 1:
                        before = c.layer == 3 || c.layer == 0 || c.layer == 5;
                        break;
                    case 2:
                        before = c.layer == 3 || c.layer == 0 || c.layer == 5 || c.layer == 1;
                        break;
                    case 3:
                        before = c.layer == 5;
                        break;
                    case 6:
                        before = true;
                        break;
                    default:
                        before = false;
                        break;
                }
            }

            if (before) {
                ++index;
            }
        }

        this.effectCollections.add(index, collection);
        return index;
    }

    public final void removeElement(EffectElement effectItem) {
        // The element's type is used as its layer to find the track; an unknown type returns
        // without notifying.
        int index = this.findCollectionIndex(effectItem.type);
        if (index < 0) {
            return;
        }
        EffectTrack effectCollection = (EffectTrack)this.effectCollections.get(index);
        int idx = -1;
        int position = 0;

        // The scan does not stop at a match, so with repeated ids the last one is removed.
        for (EffectElement eff : effectCollection.effects) {
            if (eff.id == effectItem.id) {
                idx = position;
            }
            ++position;
        }

        if (idx >= 0) {
            this.effectCollections.get(index).effects.remove(idx);
            // Keeps the selection on the same element. Removing the selected child clears it, and
            // removing an earlier child shifts it down, so removing child 1 while child 3 is
            // selected leaves child 2 selected.
            if (index == this.selectedGroup) {
                if (idx == this.selectedChild) {
                    this.selectedGroup = -1;
                    this.selectedChild = -1;
                } else if (idx < this.selectedChild) {
                    --this.selectedChild;
                }
            }
            // Removing an emptied track shifts later group positions down by one, and the selected
            // group moves with them.
            if (this.effectCollections.get(index).effects.size() == 0) {
                this.effectCollections.remove(index);
                if (index < this.selectedGroup) {
                    --this.selectedGroup;
                } else if (index == this.selectedGroup) {
                    this.selectedGroup = -1;
                    this.selectedChild = -1;
                }
            }
        }

        // Reached whether or not an element matched.
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    /**
    * 将片段加入其类型对应的轨道并选中，返回所在组的位置
    */
    public final int addElement(EffectElement effectElement) {
        // An element already in its track, found by indexOf and so by equals, is only selected.
        // Otherwise it goes to the front of its track, and a missing track is created and placed
        // by addCollection. selectedEffect is not changed.
        int index = 0;

        for (EffectTrack effectCollection : this.effectCollections) {
            if (effectCollection.layer == effectElement.type) {
                this.selectedChild = effectCollection.effects.indexOf(effectElement);
                if (this.selectedChild < 0) {
                    effectCollection.effects.add(0, effectElement);
                    this.selectedChild = 0;
                }

                this.selectedGroup = index;
                this.notifyDataSetChanged();
                return this.selectedGroup;
            }
            ++index;
        }

        EffectTrack effectCollection = new EffectTrack(effectElement.type);
        effectCollection.effects.add(0, effectElement);
        // The insert position becomes the selected group, and groups after it move down by one.
        this.selectedGroup = this.addCollection(effectCollection);
        this.selectedChild = 0;

        this.notifyDataSetChanged();
        return this.selectedGroup;
    }

    /**
     * 在指定层中按 id 替换片段
     */
    public final void updateElement(int id, EffectElement effectElement, int layer) {
        // layer picks the track, while the element's own type decides whether the search looks
        // inside groups.
        int index = this.findCollectionIndex(layer);
        if (index < 0) {
            return;
        }
        List<EffectElement> effects = this.effectCollections.get(index).effects;
        int type = effectElement.type;
        if (type == 0 || type == 1 || type == 3 || type == 4) {
            // 这些类型的片段位于分组内，只替换第一个匹配的片段
            for (EffectElement element : effects) {
                // Every element of such a track must be an EffectGroup.
                EffectGroup group = (EffectGroup)element;
                int position = -1;
                int i = 0;
                for (EffectElement clip : (List<EffectElement>) group.clips) {
                    if (clip.id == id) {
                        position = i;
                        break;
                    }
                    ++i;
                }

                if (position != -1) {
                    group.clips.set(position, effectElement);
                    // selectedEffect is replaced only when it is the clip with this id.
                    if (this.selectedEffect != null && this.selectedEffect.id == id) {
                        this.selectedEffect = effectElement;
                    }
                    break;
                }
            }
        } else {
            // Other types replace every element with the id, not just the first, and leave
            // selectedEffect unchanged.
            int position = 0;
            for (EffectElement element : effects) {
                if (element.id == id) {
                    this.effectCollections.get(index).effects.set(position, effectElement);
                }
                ++position;
            }
        }

        this.notifyDataSetChanged();
    }

    public final void setSelection(int groupPosition, int childPosition, EffectElement effectElement) {
        // The indices and the element are stored as given, so the caller keeps them consistent
        // with effectCollections.
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;
        this.selectedEffect = effectElement;
        this.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void clearSelection() {
        this.selectedGroup = -1;
        this.selectedChild = -1;
        this.selectedEffect = null;
        this.notifyDataSetChanged();
    }

    /**
     * 批量设置指定层的特效片段列表（并用其中同 id 的片段更新当前选中特效的时间信息）
     */
    public final void setElements(List<? extends EffectElement> elements, int layer, boolean notify) {
        EffectTrack newCollection;
        int index;
        // Layer -1 returns at once, skipping the selection refresh and the notify.
        if (layer == -1) {
            return;
        }

        index = this.findCollectionIndex(layer);
        if (index != -1) {
            // An empty list removes the track, and a missing track is created only for a non-empty
            // list.
            if (elements.isEmpty()) {
                this.effectCollections.remove(index);
            } else {
                // elements must be an ArrayList because of the cast.
                this.effectCollections.get(index).setEffects((ArrayList) elements);
            }
        } else if (!elements.isEmpty()) {
            //存在新增时，添加新的
            newCollection = new EffectTrack(layer);
            index = this.addCollection(newCollection);
            this.effectCollections.get(index).setEffects((ArrayList) elements);
        }

        // Refreshes the selected element's order, timeline and inner bounds in place from the clip
        // with its id. Every element is treated as an EffectGroup, and if several groups hold the
        // id, the last one's values remain.
        EffectElement selected = this.selectedEffect;
        if (selected != null) {
            for (EffectElement element : elements) {
                EffectElement other = null;
                for (EffectElement clip : ((EffectGroup<?>)element).clips) {
                    if (selected.id == clip.id) {
                        other = clip;
                        break;
                    }
                }

                if (other != null) {
                    selected.order = other.order;
                    selected.timelineStart = other.timelineStart;
                    selected.timelineEnd = other.timelineEnd;
                    selected.innerStart = other.innerStart;
                    selected.innerEnd = other.innerEnd;
                }
            }
        }

        if (notify) {
            this.notifyDataSetChanged();
        }

    }

    // Kotlin 默认参数入口：掩码第 3 位表示 notify 取默认值 true
    public static void setElements$default(EffectElementAdapter adapter, List elements, int layer, boolean notify, int mask) {
        if ((mask & 4) != 0) {
            notify = true;
        }

        adapter.setElements(elements, layer, notify);
    }

    public final int findCollectionIndex(int layer) {
        int index = 0;

        for (EffectTrack effectCollection : this.effectCollections) {
            if (effectCollection.layer == layer) {
                return index;
            }
            ++index;
        }

        return -1;
    }

    public final int findElementIndex(int groupPosition, int id) {
        // Returns the position of the row, not of the clip inside a group, so a clip found in the
        // third element gives 2. A group's own id is not compared, and out-of-range groups and no
        // match both give -1.
        int index = 0;
        if (groupPosition >= 0 && groupPosition < this.effectCollections.size()) {
            for (EffectElement eff : this.effectCollections.get(groupPosition).effects) {
                if (eff instanceof EffectGroup) {
                    for (EffectElement clip : ((EffectGroup<?>)eff).clips) {
                        if (clip.id == id) {
                            return index;
                        }
                    }
                } else if (eff.id == id) {
                    return index;
                }

                ++index;
            }
        }

        return -1;
    }

    public final void bindTrackCallbacks(EffectElementView trackView) {
        // getChildView calls this only for views it has just created, so each view gets one set of
        // handlers holding that view and this adapter.
        trackView.setOnElementEmptyClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                EffectAdapterListener listener = EffectElementAdapter.this.listener;
                if (listener != null) {
                    listener.onElementEmptyClick();
                }
                return Unit.INSTANCE;
            }
        });
        SlideView2.OnEdgeCollisionCallback edgeCollision;
        edgeCollision = new EdgeCollisionHandler(trackView, this);
        trackView.setOnEdgeCollisionCallback(edgeCollision);
        SlideView2.OnSlideChangedCallback cb;
        cb = new SlideChangeHandler(trackView, this, trackView);
        trackView.setOnSlideChangedCallback(cb);
        // Refreshes the shared separate points from the editor.
        this.updateTimelineSeparatePoints();
    }

    /**
     * Events forwarded from track views and their handlers; every caller does nothing when
     * listener is null.
     */
    public interface EffectAdapterListener {
        void onElementEmptyClick();

        void onSelectionChanged(int groupPosition, int childPosition, EffectElement effect);

        void onBottomLineToggled(View lineView, boolean show);

        void onCollectionExpanded(EffectTrack collection);

        /**
         * previous is the clone taken at slide start and may be null; moved is true only for a
         * whole-element drag.
         */
        void onEffectAdjusted(EffectElement previous, EffectElement current, boolean moved, boolean acrossTrack);
    }

}
