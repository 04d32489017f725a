/*
 * List row model pairing a SearchItem with its ItemType and loading and downloading flags.
 * fromClip turns a clip into either a description row or a clip row, and DIFF_CALLBACK lets
 * RecyclerView's DiffUtil compare lists of these rows. equals and hashCode use all four fields,
 * while the diff callback compares only the type and the wrapped item.
 */
package app.search.advanced.model;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import app.helpers.Helpers;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesWrapper {
    
    public static final SeriesWrapper Companion = null;
    public static final DiffUtil.ItemCallback<SeriesWrapper> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        // Typed helper: a description against a clip, in either order, is never the same item; two
        // descriptions or two clips compare by their own equals; any other pairing is false.
        public boolean areItemsTheSame(SeriesWrapper seriesWrapper, SeriesWrapper seriesWrapper2) {
            Intrinsics.checkNotNullParameter(seriesWrapper, "oldItem");
            Intrinsics.checkNotNullParameter(seriesWrapper2, "newItem");
            SearchItem searchItem = seriesWrapper.actual;
            SearchItem searchItem2 = seriesWrapper2.actual;
            if (!(searchItem instanceof SeriesDescription) || !(searchItem2 instanceof VideoClipVO)) {
                if (!(searchItem instanceof VideoClipVO) || !(searchItem2 instanceof SeriesDescription)) {
                    if ((searchItem instanceof SeriesDescription) && (searchItem2 instanceof SeriesDescription)) {
                        return Intrinsics.areEqual((SeriesDescription) searchItem, (SeriesDescription) searchItem2);
                    }
                    if ((searchItem instanceof VideoClipVO) && (searchItem2 instanceof VideoClipVO)) {
                        return Intrinsics.areEqual((VideoClipVO) searchItem, (VideoClipVO) searchItem2);
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        @Override
        public boolean areItemsTheSame(Object o1, Object o2) {
            SeriesWrapper oldItem = (SeriesWrapper) o1;
            SeriesWrapper newItem = (SeriesWrapper) o2;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Rows of different ItemType are never the same item, and this is checked before the
            // payload comparison.
            return Intrinsics.areEqual(oldItem.type, newItem.type) && areItemsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Object o1, Object o2) {
            // Contents compare only the wrapped items, so the type and the two flags play no part
            // here.
            return areItemsTheSame((SeriesWrapper) o1, (SeriesWrapper) o2);
        }
    };

    public boolean isDownloading;
    public boolean isLoading;
    public ItemType type;
    /**
     * Only this field is final; type and the flags can change, and all three feed hashCode, so
     * mutate them only while the row is outside hashed collections.
     */
    public final SearchItem actual;

    // Bit 4 of paramIndex defaults isDownloading, bit 8 defaults isLoading, both to false.
    public SeriesWrapper(ItemType itemType, SearchItem searchItem, boolean isDownloading, boolean isLoading, int paramIndex) {
        // fromClip passes 12, so both flags end up false whatever values it supplies.
        isDownloading = ((paramIndex & 4) != 0) ? false : isDownloading;
        isLoading = ((paramIndex & 8) != 0) ? false : isLoading;
        Intrinsics.checkNotNullParameter(itemType, "type");
        Intrinsics.checkNotNullParameter(searchItem, "actual");
        this.type = itemType;
        this.actual = searchItem;
        this.isDownloading = isDownloading;
        this.isLoading = isLoading;
    }

    public static final SeriesWrapper fromClip(VideoClipVO videoClipVO) {
        Intrinsics.checkNotNullParameter(videoClipVO, "videoClipVO");
        // This clip id marks an entry that only carries a series description.
        if (videoClipVO.clipId == -2000000) {
            // The description row wraps the clip's description text; a null description fails
            // SeriesDescription's non-null check.
            return new SeriesWrapper(ItemType.DescriptionType.INSTANCE, new SeriesDescription(videoClipVO.description), false, false, 12);
        }
        return new SeriesWrapper(ItemType.ClipType.INSTANCE, videoClipVO, false, false, 12);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesWrapper)) {
            return false;
        }
        SeriesWrapper seriesWrapper = (SeriesWrapper) obj;
        if (!Intrinsics.areEqual(this.type, seriesWrapper.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actual, seriesWrapper.actual)) {
            return false;
        }
        if (this.isDownloading != seriesWrapper.isDownloading) {
            return false;
        }
        if (this.isLoading != seriesWrapper.isLoading) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int typeHash = this.type.hashCode();
        // e.g. type hash t, item hash a, downloading true and loading false give ((a + 31t) * 31 +
        // 1) * 31 + 0.
        int actualHash = (this.actual.hashCode() + (typeHash * 31)) * 31;
        int downloadingHash = (actualHash + (this.isDownloading ? 1 : 0)) * 31;
        return downloadingHash + (this.isLoading ? 1 : 0);
    }

    @Override
    public String toString() {
        return Helpers.appendBooleanAndBuild(Helpers.newBuilderOf("SeriesWrapper(type=").append(this.type).append(", actual=").append(this.actual).append(", isDownloading=").append(this.isDownloading).append(", isLoading="), this.isLoading, ')');
    }
}
