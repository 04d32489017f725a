/*
 * Request body for creating a media library, mapped by Gson to the keys cover, desc, name and
 * privacy. equals, hashCode and toString all use the same four fields, so two requests with equal
 * values are interchangeable as map or set keys.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CreateMediaLibraryVO {
    @SerializedName("cover")
    public final String cover;
    @SerializedName("desc")
    public final String desc;
    @SerializedName("name")
    public final String name;
    @SerializedName("privacy")
    public final int privacy;

    /**
     * The default request has empty strings for the three text fields and privacy 0.
     */
    public CreateMediaLibraryVO() {
        this("", "", "", 0);
    }

    public CreateMediaLibraryVO(String cover, String desc, String name, int privacy) {
        // Only name is required; cover and desc may be null, and equals, hashCode and toString all
        // accept null for them.
        Intrinsics.checkNotNullParameter(name, "name");
        this.cover = cover;
        this.desc = desc;
        this.name = name;
        this.privacy = privacy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreateMediaLibraryVO)) {
            return false;
        }
        CreateMediaLibraryVO createMediaLibraryVO = (CreateMediaLibraryVO) other;
        return Intrinsics.areEqual(this.cover, createMediaLibraryVO.cover) && Intrinsics.areEqual(this.desc, createMediaLibraryVO.desc) && Intrinsics.areEqual(this.name, createMediaLibraryVO.name) && this.privacy == createMediaLibraryVO.privacy;
    }

    @Override
    public int hashCode() {
        String cover = this.cover;
        int descHash = 0;
        // A null cover or desc adds 0 at its step; for example, with both null the running value
        // is still 0 when it is passed with name to Helpers.hashString, and privacy is added last.
        int hashCode = (cover != null ? cover.hashCode() : 0) * 31;
        String desc = this.desc;
        if (desc != null) {
            descHash = desc.hashCode();
        }
        return Helpers.hashString(this.name, (hashCode + descHash) * 31, 31) + this.privacy;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("CreateMediaLibraryVO(cover=");
        sb.append((Object) this.cover);
        sb.append(", desc=");
        sb.append((Object) this.desc);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", privacy=");
        return Helpers.finishInt(sb, this.privacy, ')');
    }
}
