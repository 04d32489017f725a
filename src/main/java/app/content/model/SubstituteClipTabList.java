/*
 * Gson model pairing the first-level tab list with the second-level tab list, read from tab_list
 * and tab_two_list. Both fields are public, reassignable and may be null. equals treats two null
 * lists as equal, and hashCode counts a null list as 0.
 */
package app.content.model;

import com.iqiyi.fry.repository.dorvavik.vo.SubstituteClipTabVO;
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;

import java.util.List;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteClipTabList {
    @SerializedName("tab_list")
    public List<SubstituteClipTabVO> tabList;
    @SerializedName("tab_two_list")
    public List<SubstituteSecondTab> secondTabList;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubstituteClipTabList)) {
            return false;
        }
        SubstituteClipTabList substituteClipTabList = (SubstituteClipTabList) obj;
        if (!Intrinsics.areEqual(this.tabList, substituteClipTabList.tabList)) {
            return false;
        }
        return Intrinsics.areEqual(this.secondTabList, substituteClipTabList.secondTabList);
    }

    /**
     * Computes tabHash × 31 + secondHash. With tabList null and secondTabList hashing to 5 the
     * result is 5, while the reverse gives 155.
     */
    public int hashCode() {
        List<SubstituteClipTabVO> tabList = this.tabList;
        int secondHash = 0;
        int tabHash = (tabList == null ? 0 : tabList.hashCode()) * 31;
        List<SubstituteSecondTab> secondTabList = this.secondTabList;
        if (secondTabList != null) {
            secondHash = secondTabList.hashCode();
        }
        return tabHash + secondHash;
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("SubstituteClipTabList(tabList=");
        sb.append(this.tabList);
        sb.append(", secondTabList=");
        sb.append(this.secondTabList);
        sb.append(')');
        return sb.toString();
    }
}
