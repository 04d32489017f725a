/*
 * Tracks which sticker is selected in a tabbed sticker panel and tells registered listeners when
 * that changes. Sticker data comes from a StickerManager: loadStickers and selectSticker both turn
 * a tab index into a category id through the manager's loaded categories and apply the same
 * tabType filter, so the positions passed to selectSticker index the filtered list. The selection
 * is stored in selection and checked against lastSelection. pendingIds is a set of item ids, and
 * selecting an item removes its id.
 */
package app.capture.adapter;

import android.text.TextUtils;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.camera.sticker.StickerManager;
import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class StickerSelector {

    /**
     * Notified in list order on each selection change, and with null when the selection is
     * cleared.
     */
    public final LinkedList<StickerSelector.StickerChangeListener> listeners;
    public final HashSet<Long> pendingIds;
    public StickerSelector.SelectInfo lastSelection;
    public StickerSelector.SelectInfo selection;
    public final StickerManager stickerManager;
    /**
     * Only tab type 2 changes the filtering. It is read on every filter call, so changing it
     * affects later loads and selections.
     */
    public int tabType;


    /**
     * Immutable pair of tab index and sticker id; two values are equal only when both parts match.
     */
    public static final class SelectInfo {

        public final int tabIndex;
        public final long stickerId;

        public SelectInfo(int tabIndex, long stickerId) {
            this.tabIndex = tabIndex;
            this.stickerId = stickerId;
        }

        public String toString() {
            return Helpers.appendLongChar(Helpers.newBuilderOf("StickerSelectInfo(tabIndex=").append(this.tabIndex).append(", stickerId="), this.stickerId, ')');
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StickerSelector.SelectInfo)) {
                return false;
            }
            StickerSelector.SelectInfo selectInfo = (StickerSelector.SelectInfo) other;
            if (this.tabIndex != selectInfo.tabIndex) {
                return false;
            }
            return this.stickerId == selectInfo.stickerId;
        }

        public int hashCode() {
            // Example: tabIndex 1 and stickerId 42 give 31 + 42 = 73, because Long.hashCode of a
            // small non-negative value is the value itself.
            return (this.tabIndex * 31) + Long.hashCode(this.stickerId);
        }
    }

    public interface StickerChangeListener {
        void onStickerChanged(MusesCameraItem musesCameraItem);
    }

    public StickerSelector(StickerManager stickerManager, int tabType) {
        Intrinsics.checkNotNullParameter(stickerManager, "stickerManager");
        this.stickerManager = stickerManager;
        this.tabType = tabType;
        this.listeners = new LinkedList<StickerSelector.StickerChangeListener>();
        this.pendingIds = new HashSet<Long>();
    }

    public final boolean isStickerAvailable(MusesCameraItem sticker) {
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        // A sticker counts as available only when it has a non-empty local path and a file exists
        // there. An empty or null path answers false without touching the file system.
        return TextUtils.isEmpty(sticker.getLocalPath()) ? false : new File(sticker.getLocalPath()).exists();
    }

    /**
     * Loads the stickers of the category at tabIndex, filtered by tabType as the panel shows them.
     * Before the categories are loaded, or for a category without id, it answers a failure (1).
     */
    public final void loadStickers(int tabIndex, StickerManager.StickerListener listener) {
        Long categoryId = stickerManager.categoriesLoaded && tabIndex >= 0 && tabIndex < stickerManager.categories.size()
                ? stickerManager.categories.get(tabIndex).getId() : null;
        if (categoryId == null) {
            listener.onStickersLoaded(1, null);
            return;
        }
        stickerManager.loadStickersByCategory(categoryId, new FilteredStickerListener(listener, this));
    }

    /**
     * Selects the item at position in the filtered sticker list of tab tabIndex. It uses only
     * stickers the manager already holds in stickersByCategory and loads nothing itself. When the
     * categories are loaded, tabIndex must be a valid category index and position a valid index
     * into the filtered list, because both lookups throw otherwise.
     */
    public final void selectSticker(int tabIndex, int position) {
        Long l;
        List<MusesCameraItem> list;
        StickerManager stickerManager = this.stickerManager;
        if (stickerManager.categoriesLoaded) {
            l = stickerManager.categories.get(tabIndex).getId();
            if (l != null) {
                long longValue = l.longValue();
                // The cached list is read while holding the manager's monitor, so the lookup does
                // not overlap code that synchronizes on the same manager.
                synchronized (stickerManager) {
                    list = stickerManager.stickersByCategory.get(Long.valueOf(longValue));
                }
                if (list != null) {
                    List<MusesCameraItem> filterByTabType = filterByTabType(list, this.tabType);
                    if (filterByTabType != null) {
                        MusesCameraItem musesCameraItem = filterByTabType.get(position);
                        // The item's id leaves pendingIds whether or not the selection below goes
                        // ahead.
                        this.pendingIds.remove(musesCameraItem.getItemId());
                        StickerSelector.SelectInfo selectInfo = this.lastSelection;
                        if (selectInfo != null) {
                            Intrinsics.checkNotNull(selectInfo);
                            // The selection is recorded and listeners are told only when
                            // lastSelection exists and names this same tab and sticker; otherwise
                            // the method returns and selection stays unchanged.
                            if (selectInfo.tabIndex == tabIndex) {
                                StickerSelector.SelectInfo selectInfo2 = this.lastSelection;
                                Intrinsics.checkNotNull(selectInfo2);
                                if (selectInfo2.stickerId == musesCameraItem.getItemId()) {
                                    StickerSelector.SelectInfo selectInfo3 = new StickerSelector.SelectInfo(tabIndex, musesCameraItem.getItemId());
                                    this.selection = selectInfo3;
                                    for (StickerSelector.StickerChangeListener listener : this.listeners) {
                                        listener.onStickerChanged(musesCameraItem);
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
            }
        }
        // This is reached when the categories are not loaded or the category has no id.
        // filterByTabType returns null for a null list, so nothing below runs and the call has no
        // effect.
        list = null;
        List<MusesCameraItem> filterByTabType2 = filterByTabType(list, this.tabType);
        if (filterByTabType2 != null) {
            MusesCameraItem musesCameraItem2 = filterByTabType2.get(position);
            this.pendingIds.remove(musesCameraItem2.getItemId());
            StickerSelector.SelectInfo selectInfo4 = this.lastSelection;
            if (selectInfo4 != null) {
                Intrinsics.checkNotNull(selectInfo4);
                if (selectInfo4.tabIndex == tabIndex) {
                    StickerSelector.SelectInfo selectInfo5 = this.lastSelection;
                    Intrinsics.checkNotNull(selectInfo5);
                    if (selectInfo5.stickerId == musesCameraItem2.getItemId()) {
                        StickerSelector.SelectInfo selectInfo6 = new StickerSelector.SelectInfo(tabIndex, musesCameraItem2.getItemId());
                        this.selection = selectInfo6;
                        Iterator<StickerSelector.StickerChangeListener> it = this.listeners.iterator();
                        while (it.hasNext()) {
                            it.next().onStickerChanged(musesCameraItem2);
                        }
                    }
                }
            }
        }
    }

    public final void clearSelection() {
        // Nothing happens when there is no selection, so listeners hear null only once for each
        // cleared selection.
        if (this.selection != null) {
            this.selection = null;
            this.lastSelection = null;
            Iterator<StickerSelector.StickerChangeListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onStickerChanged(null);
            }
        }
    }

    /**
     * For any tab type other than 2 this returns the same list object, and null stays null. For
     * type 2 it returns a new list in the original order, so the caller's list is never modified.
     */
    public final List<MusesCameraItem> filterByTabType(List<MusesCameraItem> list, int i) {
        // Tab type 2 leaves out items whose type is "2"
        if (i == 2) {
            if (list != null) {
                ArrayList<MusesCameraItem> filtered = new ArrayList<>();
                Iterator<MusesCameraItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    MusesCameraItem item = iterator.next();
                    if (!Intrinsics.areEqual(item.getItemType(), "2")) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
        }
        return list;
    }
}
