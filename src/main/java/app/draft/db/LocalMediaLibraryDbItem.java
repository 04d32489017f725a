/*
 * Holds one local_media_library row: a final int id plus mutable, nullable media details and the
 * library the row belongs to. fromItem builds a new row from an Item with id 0 and the current
 * time. That lets the insert assign an id and lets queryByLibraryId sort newest first. The mask
 * constructor and the no-arg constructor fill in defaults, and equals, hashCode and toString cover
 * all eleven fields.
 */
package app.draft.db;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

public final class LocalMediaLibraryDbItem {
    /**
     * 0 marks a row not yet stored; the insert query turns it into NULL so the database assigns
     * the id.
     */
    public final int id;

    /**
     * These boxed fields map to nullable columns; null is stored as SQL NULL, not 0.
     */
    public Long itemId;
    public Long libraryId;
    public String mimeType;
    public String name;
    public String localPath;
    public Long duration;
    public Long size;
    public Integer width;
    public Integer height;
    /**
     * Milliseconds since the epoch when built by fromItem; queryByLibraryId sorts on it in
     * descending order.
     */
    public Long timeStamp;

    public LocalMediaLibraryDbItem(int id, Long itemId, Long libraryId, String mimeType, String name,String localPath,
                                   Long duration, Long size, Integer width, Integer height, Long timeStamp) {
        this.id = id;
        this.itemId = itemId;
        this.libraryId = libraryId;
        this.mimeType = mimeType;
        this.name = name;
        this.localPath = localPath;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
        this.timeStamp = timeStamp;
    }

    public static final LocalMediaLibraryDbItem fromItem(Item item,long libraryId) {
        // Passes the Item's getter results straight into the constructor in column order, with id
        // 0 so the insert assigns a fresh id.
        return new LocalMediaLibraryDbItem(0, item.getId(), libraryId, item.getMimeType(), item.getName(),
                item.getLocalPath(), item.getDuration(), item.getSize(), item.getWidth(),item.getHeight(), System.currentTimeMillis());
    }

    // Every argument whose bit is set in defaultsMask is replaced by its default value.
    public LocalMediaLibraryDbItem(int id, Long itemId, Long libraryId, String mimeType, String name, String localPath,
                                   Long duration, Long size, Integer width, Integer height, Long timeStamp,
                                   int defaultsMask) {
        // Bits follow parameter order: 1 is id, 2 is itemId, and so on up to 0x400 for timeStamp.
        // id and the last five fields default to 0, and the five fields between them default to
        // null. For example, mask 0x42 (2 + 0x40) keeps id, nulls itemId and sets duration to 0.
        // Tests written as == 0 with their branches swapped behave the same as the != 0 ones.
        this((defaultsMask & 1) == 0 ? id : 0, (defaultsMask & 2) != 0 ? null : itemId,
                (defaultsMask & 4) != 0 ? null : libraryId, (defaultsMask & 8) != 0 ? null : mimeType,
                (defaultsMask & 0x10) != 0 ? null : name, (defaultsMask & 0x20) == 0 ? localPath : null,
                (defaultsMask & 0x40) != 0 ? Long.valueOf(0L) : duration,
                (defaultsMask & 0x80) != 0 ? Long.valueOf(0L) : size,
                (defaultsMask & 0x100) != 0 ? Integer.valueOf(0) : width,
                (defaultsMask & 0x200) == 0 ? height : Integer.valueOf(0),
                (defaultsMask & 0x400) != 0 ? Long.valueOf(0L) : timeStamp);
    }

    public LocalMediaLibraryDbItem() {
        // 2047 is 0x7FF, which sets all eleven bits, so every field takes its default: id and the
        // last five fields become 0 and the rest null. The arguments passed here are therefore
        // ignored.
        this(0, null, null, null, null, null, null, null, null, null, null, 2047);
    }

    @Override
    public boolean equals(Object object_) {
        if ((this) == object_) {
            return true;
        }
        if (!(object_ instanceof LocalMediaLibraryDbItem)) {
            return false;
        }
        LocalMediaLibraryDbItem localMediaLibraryDbItem = (LocalMediaLibraryDbItem) object_;
        // id takes part in equality, so the same media stored twice under different ids compares
        // unequal.
        if ((id) != (localMediaLibraryDbItem.id)) {
            return false;
        }
        // areEqual is null-safe: two nulls are equal, while null and a value are not.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(itemId, localMediaLibraryDbItem.itemId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(libraryId, localMediaLibraryDbItem.libraryId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(mimeType, localMediaLibraryDbItem.mimeType)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(name, localMediaLibraryDbItem.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(localPath, localMediaLibraryDbItem.localPath)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(duration, localMediaLibraryDbItem.duration)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(size, localMediaLibraryDbItem.size)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(width, localMediaLibraryDbItem.width)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(height, localMediaLibraryDbItem.height)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(timeStamp, localMediaLibraryDbItem.timeStamp)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from id * 31 and adds itemId's hash without another multiply; each later field
        // multiplies by 31 first, and a null field adds 0. Example: id 1 with every other field
        // null gives 31 after this line, then nine more multiplications by 31, wrapping in int
        // arithmetic. The same eleven fields as equals are used, so equal items hash equally.
        int result = ((id) * (31));
        result = (result + ((itemId == null) ? 0 : itemId.hashCode()));
        result = ((result * 31) + ((libraryId == null) ? 0 : libraryId.hashCode()));
        result = ((result * 31) + ((mimeType == null) ? 0 : mimeType.hashCode()));
        result = ((result * 31) + ((name == null) ? 0 : name.hashCode()));
        result = ((result * 31) + ((localPath == null) ? 0 : localPath.hashCode()));
        result = ((result * 31) + ((duration == null) ? 0 : duration.hashCode()));
        result = ((result * 31) + ((size == null) ? 0 : size.hashCode()));
        result = ((result * 31) + ((width == null) ? 0 : width.hashCode()));
        result = ((result * 31) + ((height == null) ? 0 : height.hashCode()));
        result = ((result * 31) + ((timeStamp == null) ? 0 : timeStamp.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; a null field appears as the text null.
        StringBuilder sb = new StringBuilder("LocalMediaLibraryDbItem(id=");
        sb.append((id)).append(", itemId=").append(itemId).append(", libraryId=")
                .append(libraryId).append(", mimeType=").append(mimeType).append(", name=")
                .append(name).append(", localPath=").append(localPath).append(", duration=").append(duration)
                .append(", size=").append(size).append(", width=").append(width)
                .append(", height=").append(height).append(", timeStamp=").append(timeStamp).append(')');
        return sb.toString();
    }
}
