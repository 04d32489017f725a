/*
 * Wraps the list of EpisodeVO objects carried in a request's episodeVOs field, and its
 * constructors never store null. It parcels the list as a count followed by each episode, which
 * PlotOneKeyReqDataCreator reads back. Equality and hashing depend on the list alone.
 */
package com.iqiyi.fry.mediapicker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PlotOneKeyReqData implements Parcelable {

    @SerializedName("episodeVOs")
    public final List<EpisodeVO> episodes;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public PlotOneKeyReqData() {
        // Defaults to an empty list, so Gson leaves a missing episodeVOs key as empty rather than
        // null.
        this((List) EmptyList.INSTANCE);
    }

        @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Unlike BusinessTabData, no null flag is written here, because the constructors never
        // store null. The count written must match what the creator reads first.
        Iterator<EpisodeVO> iterator = Helpers.writeSizeAndIterate(this.episodes, out);
        while (iterator.hasNext()) {
            EpisodeVO episodeVO = iterator.next();
            episodeVO.writeToParcel(out, flags);
        }
    }

    public PlotOneKeyReqData(List<EpisodeVO> episodeVOs) {
        // Rejecting null here keeps writeToParcel and hashCode from dereferencing a null list.
        Intrinsics.checkNotNullParameter(episodeVOs, "episodeVOs");
        this.episodes = episodeVOs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlotOneKeyReqData)) {
            return false;
        }
        PlotOneKeyReqData other = (PlotOneKeyReqData) obj;
        if (!Intrinsics.areEqual(this.episodes, other.episodes)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Lists with the same elements in the same order give equal hashes, which is consistent
        // with equals.
        return this.episodes.hashCode();
    }

    public String toString() {
        StringBuilder sb = Helpers.newBuilderOf("PlotOneKeyReqData(episodeVOs=");
        List<EpisodeVO> list = this.episodes;
        return Helpers.appendListChar(sb, list, ')');
    }

    public static final Creator<PlotOneKeyReqData> CREATOR = new PlotOneKeyReqDataCreator();


}
