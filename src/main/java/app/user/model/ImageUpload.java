/*
 * Describes an uploaded image as parsed by Gson: an id, a URL and an optional width and height,
 * with equals and hashCode over all four fields. The no-argument constructor fills every field
 * with an empty string or zero. When Gson deserialises through that constructor, those values
 * remain for any key missing from the JSON.
 */
package app.user.model;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUpload {
    /**
     * id
     */
    @com.google.gson.annotations.SerializedName("id")
    public final String imageId;

    /**
     * url
     */
    @com.google.gson.annotations.SerializedName("url")
    public final String url;

    @com.google.gson.annotations.SerializedName("width")
    public final Integer width;

    @com.google.gson.annotations.SerializedName("height")
    public final Integer height;

    public ImageUpload() {
        Intrinsics.checkNotNullParameter("", "url");
        this.imageId = "";
        this.url = "";
        this.width = 0;
        this.height = 0;
    }

    public String toString() {
        return "ImageUploadedVO(id=" + this.imageId + ", url=" + this.url + ", width=" + this.width + ", height=" + this.height + ")";
    }

    public int hashCode() {
        String str = this.imageId;
        // url is hashed without a null guard, unlike imageId, width and height, so url must stay
        // non-null for hashCode to work.
        return ((((((str == null ? 0 : str.hashCode()) * 31) + this.url.hashCode()) * 31) + (this.width == null ? 0 : this.width.hashCode())) * 31) + (this.height == null ? 0 : this.height.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageUpload)) {
            return false;
        }
        ImageUpload imageUpload = (ImageUpload) obj;
        if (!Intrinsics.areEqual(this.imageId, imageUpload.imageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, imageUpload.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, imageUpload.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, imageUpload.height)) {
            return false;
        }
        return true;
    }
}
