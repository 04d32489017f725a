/*
 * Gson model for a group of stars under a subject, holding a group id, an index, a name, a star
 * list and a subject id. Both constructors reject a null groupId, name or starList, which lets
 * hashCode call groupId.hashCode() without a check. starList is the only reassignable field, and
 * because equals and hashCode include it, replacing or editing the list changes equality.
 */
package app.content.model;

import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;
import java.util.List;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectContentStar {
    @SerializedName("group_id")
    public final String groupId;
    @SerializedName("index")
    public final int index;
    @SerializedName("name")
    public final String name;
    @SerializedName("star_list")
    public List<Star> starList;
    @SerializedName("subject_id")
    public final int subjectId;

    /**
     * The defaults are groupId "-1", index -1, an empty name, a fresh mutable list and subject id
     * 0. Each call creates its own list, so instances built this way never share one.
     */
    public SubjectContentStar() {
        this("-1", -1, "", new ArrayList(), 0);
    }

    /**
     * Kotlin's parameter checks throw for a null groupId, name or starList before any field is
     * set.
     */
    public SubjectContentStar(String groupId, int index, String name, List<Star> starList, int subjectId) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(starList, "starList");
        this.groupId = groupId;
        this.index = index;
        this.name = name;
        this.starList = starList;
        this.subjectId = subjectId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubjectContentStar)) {
            return false;
        }
        SubjectContentStar subjectContentStar = (SubjectContentStar) obj;
        if (!Intrinsics.areEqual(this.groupId, subjectContentStar.groupId)) {
            return false;
        }
        if (this.index != subjectContentStar.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, subjectContentStar.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.starList, subjectContentStar.starList)) {
            return false;
        }
        return this.subjectId == subjectContentStar.subjectId;
    }

    public int hashCode() {
        // Mixes groupId and index by hand with the 31 multiplier, then folds name and starList
        // through Helpers.combineHash and adds subjectId last.
        return Helpers.combineHash(this.starList, Helpers.combineHash(this.name, ((this.groupId.hashCode() * 31) + this.index) * 31, 31), 31) + this.subjectId;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("SubjectContentStar(groupId=");
        sb.append(this.groupId);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", starList=");
        sb.append(this.starList);
        sb.append(", subjectId=");
        return Helpers.finishBuilder(sb, this.subjectId, ')');
    }
}
