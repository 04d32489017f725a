/*
 * SubstituteSecondTab describes a second-level tab: its entity fields, an optional list of
 * TVSeriesEntity items and an optional list of star ids. selectedIndex holds the chosen series
 * position as a decimal string, and getSelectedEntity turns that string into an item of tvSeries.
 * Parceling is split: writeToParcel here produces the layout that SubstituteSecondTabCreator reads
 * back. In that layout each list is written as a presence flag, then its size, then its elements.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubstituteSecondTab implements Parcelable {
    public static final Parcelable.Creator<SubstituteSecondTab> CREATOR = new SubstituteSecondTabCreator();
    @SerializedName("channel_type_id")
    public final int channelType;
    @SerializedName("entity_id")
    public final String entityId;
    @SerializedName("entity_name")
    public final String entityName;
    @SerializedName("entity_type")
    public final int entityType;
    /**
     * selectedIndex is left out of equals, hashCode, toString and the parcel. An unparceled copy
     * therefore goes back to the "-1" set by the constructor.
     */
    public String selectedIndex;
    @SerializedName("star_id_list")
    public final List<Long> starIdList;
    @SerializedName("entity_info_list")
    public final List<TVSeriesEntity> tvSeries;

    public SubstituteSecondTab(String entityId, String entityName, int entityType, int channelType, List<TVSeriesEntity> tvSeries, List<Long> starIdList) {
        Intrinsics.checkNotNullParameter(entityId, "entityId");
        Intrinsics.checkNotNullParameter(entityName, "entityName");
        this.entityId = entityId;
        this.entityName = entityName;
        this.entityType = entityType;
        this.channelType = channelType;
        this.tvSeries = tvSeries;
        this.starIdList = starIdList;
        // "-1" means nothing is selected, and getSelectedEntity returns null for it.
        this.selectedIndex = "-1";
    }

    /**
     * The result is null for an empty or null index, a negative number, a null tvSeries, or a
     * position past the end. For example, "2" with three series returns the third one, while "3"
     * returns null. Any other non-numeric text makes Integer.parseInt throw a
     * NumberFormatException.
     */
    public final TVSeriesEntity getSelectedEntity() {
        String index = this.selectedIndex;
        if (!(index == null || index.length() == 0) && Integer.parseInt(this.selectedIndex) >= 0) {
            int position = 0;
            String currentIndex = this.selectedIndex;
            if (!(currentIndex == null || currentIndex.length() == 0)) {
                position = Integer.parseInt(this.selectedIndex);
            }
            if (position >= 0) {
                List<TVSeriesEntity> series = this.tvSeries;
                if (series != null && position < series.size()) {
                    return this.tvSeries.get(position);
                }
            }
        }
        return null;
    }

    /**
     * True only when entityType is exactly 3.
     */
    public final boolean isSpecialEntity() {
        return this.entityType == 3;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubstituteSecondTab)) {
            return false;
        }
        SubstituteSecondTab substituteSecondTab = (SubstituteSecondTab) obj;
        // selectedIndex is not compared, so two tabs that differ only in their selection are
        // equal.
        return Intrinsics.areEqual(this.entityId, substituteSecondTab.entityId) && Intrinsics.areEqual(this.entityName, substituteSecondTab.entityName) && this.entityType == substituteSecondTab.entityType && this.channelType == substituteSecondTab.channelType && Intrinsics.areEqual(this.tvSeries, substituteSecondTab.tvSeries) && Intrinsics.areEqual(this.starIdList, substituteSecondTab.starIdList);
    }

    public int hashCode() {
        // The entityId, entityName, entityType and channelType values come first. A null list then
        // counts as 0, just as equals treats two null lists as equal.
        int result = (((Helpers.hashString(this.entityName, this.entityId.hashCode() * 31, 31) + this.entityType) * 31) + this.channelType) * 31;
        List<TVSeriesEntity> series = this.tvSeries;
        int starIdsHash = 0;
        int withSeries = (result + (series == null ? 0 : series.hashCode())) * 31;
        List<Long> starIds = this.starIdList;
        if (starIds != null) {
            starIdsHash = starIds.hashCode();
        }
        return withSeries + starIdsHash;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("SubstituteSecondTab(entityId=");
        builder.append(this.entityId);
        builder.append(", entityName=");
        builder.append(this.entityName);
        builder.append(", entityType=");
        builder.append(this.entityType);
        builder.append(", channelType=");
        builder.append(this.channelType);
        builder.append(", tvSeries=");
        builder.append(this.tvSeries);
        builder.append(", starIdList=");
        return Helpers.appendListChar(builder, this.starIdList, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.entityId);
        parcel.writeString(this.entityName);
        parcel.writeInt(this.entityType);
        parcel.writeInt(this.channelType);
        List<TVSeriesEntity> series = this.tvSeries;
        if (series == null) {
            parcel.writeInt(0);
        } else {
            // writeIntAndIterate writes the presence flag and the list size, then returns the list's iterator
            Iterator seriesIterator = Helpers.writeIntAndIterate(parcel, 1, series);
            while (seriesIterator.hasNext()) {
                ((TVSeriesEntity) seriesIterator.next()).writeToParcel(parcel, flags);
            }
        }
        List<Long> starIds = this.starIdList;
        if (starIds == null) {
            parcel.writeInt(0);
            // Returning here skips the star id loop when that list is null, so only its 0 flag is
            // written.
            return;
        }
        Iterator starIdIterator = Helpers.writeIntAndIterate(parcel, 1, starIds);
        while (starIdIterator.hasNext()) {
            parcel.writeLong(((Number) starIdIterator.next()).longValue());
        }
    }
}
