/*
 * Value holder for one picked media file: its URI, system path, MIME type, size and dimensions,
 * plus a sandbox path and signature that fromItem leaves empty. fromItem builds one from a media
 * picker Item through the mask constructor. That constructor fills in defaults before the main
 * constructor rejects any null reference argument. equals, hashCode and toString all cover the
 * same nine fields in the same order, so items with equal fields compare and hash alike.
 */
package app.draft.db;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMaterialDbItem {
    public final long id;
    
    /**
     * This field is mutable, unlike mediaUri and systemPath, and fromItem sets it to "".
     */
    public String sandBoxPath;
    
    public final String mediaUri;
    
    public final String systemPath;
    
    public final String mediaType;
    
    public long size;
    
    public int width;
    
    public int height;
    
    public String signature;
    
    public VideoMaterialDbItem(
            long id,
            String sandBoxPath,
            String mediaUri,
            String systemPath,
            String mediaType,
            long size,
            int width,
            int height,
            String signature
    ) {
        // Each reference argument must be non-null; checkNotNullParameter throws, naming the
        // parameter, otherwise.
        Intrinsics.checkNotNullParameter(sandBoxPath, "sandBoxPath");
        Intrinsics.checkNotNullParameter(mediaUri, "mediaUri");
        Intrinsics.checkNotNullParameter(systemPath, "systemPath");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Intrinsics.checkNotNullParameter(signature, "signature");
        this.id = id;
        this.sandBoxPath = sandBoxPath;
        this.mediaUri = mediaUri;
        this.systemPath = systemPath;
        this.mediaType = mediaType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.signature = signature;
    }
    
    public static final VideoMaterialDbItem fromItem(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The URI's string form is stored, not the Uri object.
        String uriStr = item.getUri().toString();
        String localPath = item.getLocalPath();
        // A missing local path becomes an empty string, so it passes the constructor's null check.
        if (localPath == null)
            localPath = "";
        // mimeType is passed through unchanged, so a null value here makes the constructor throw.
        String mimeType = item.getMimeType();
        long size = item.getSize();
        int width = item.getWidth();
        int height = item.getHeight();
        Intrinsics.checkNotNullExpressionValue(uriStr, "toString()");
        // Mask 257 is 0x100 | 1, so id becomes 0 and the null signature becomes "", which lets the
        // null check pass; sandBoxPath is given "" directly.
        return new VideoMaterialDbItem(
                0,
                "",
                uriStr,
                localPath,
                mimeType,
                size, width, height, null, 257);
    }
    
    // Each set bit of defaultsMask replaces the matching argument with its default value
    public VideoMaterialDbItem(
            long id,
            String sandBoxPath,
            String mediaUri,
            String systemPath,
            String mediaType,
            long size,
            int width,
            int height,
            String signature,
            int defaultsMask
    ) {
        // Bits 4, 8 and 0x10 (mediaUri, systemPath, mediaType) have no default and are always
        // passed through. For example, mask 0x60 keeps id and sandBoxPath but sets size and width
        // to 0.
        this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? "" : sandBoxPath, mediaUri, systemPath,
                mediaType, (defaultsMask & 0x20) != 0 ? 0L : size, (defaultsMask & 0x40) != 0 ? 0 : width,
                (defaultsMask & 0x80) != 0 ? 0 : height, (defaultsMask & 0x100) != 0 ? "" : signature);
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        
        if (!(o instanceof VideoMaterialDbItem))
            return false;
        
        VideoMaterialDbItem that = (VideoMaterialDbItem) o;
        // Primitive fields are compared with ==, and references with the null-safe
        // Intrinsics.areEqual.
        if (this.id != that.id)
            return false;
        if (!Intrinsics.areEqual(this.sandBoxPath, that.sandBoxPath))
            return false;
        if (!Intrinsics.areEqual(this.mediaUri, that.mediaUri))
            return false;
        if (!Intrinsics.areEqual(this.systemPath, that.systemPath))
            return false;
        if (!Intrinsics.areEqual(this.mediaType, that.mediaType))
            return false;
        if (this.size != that.size)
            return false;
        if (this.width != that.width)
            return false;
        if (this.height != that.height)
            return false;
        if (!Intrinsics.areEqual(this.signature, that.signature))
            return false;
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // This is the usual 31-multiplier combination over the nine fields that equals compares,
        // so equal items get equal hashes; a null reference counts as 0.
        int result = ((Long.hashCode(this.id)) * 31
                + (this.sandBoxPath != null ? this.sandBoxPath.hashCode() : 0));
        result = result * 31 + (this.mediaUri != null ? this.mediaUri.hashCode() : 0);
        result = result * 31 + (this.systemPath != null ? this.systemPath.hashCode() : 0);
        result = result * 31 + (this.mediaType != null ? this.mediaType.hashCode() : 0);
        // size goes through Long.hashCode, while width and height are added as raw ints.
        result = ((result * 31 + Long.hashCode(this.size)) * 31 + this.width) * 31 + this.height;
        result = result * 31 + (this.signature).hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output looks like VideoMaterialDbItem(id=0, sandBoxPath=, ...), with every field in
        // declaration order.
        sb.append("VideoMaterialDbItem(id=").append(this.id)
                .append(", sandBoxPath=").append(this.sandBoxPath)
                .append(", mediaUri=").append(this.mediaUri)
                .append(", systemPath=").append(this.systemPath)
                .append(", mediaType=").append(this.mediaType)
                .append(", size=").append(this.size)
                .append(", width=").append(this.width)
                .append(", height=").append(this.height)
                .append(", signature=").append(this.signature);
        sb.append(')');
        return sb.toString();
    }
}
