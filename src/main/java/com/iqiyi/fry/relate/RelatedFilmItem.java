/*
 * Immutable record for one related film, with fields mapped to JSON keys through Gson annotations
 * and a Parcel form so it can travel in Bundles and Intents. equals compares all seven fields and
 * hashCode mixes the same fields, so equal items hash alike. The Parcel format is positional:
 * writeToParcel and the static CREATOR must keep one field order, with channelId preceded by a
 * presence flag.
 */
package com.iqiyi.fry.relate;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmItem implements Parcelable
{
    public static final Parcelable.Creator<RelatedFilmItem> CREATOR;

    @SerializedName("title")
    public final String title;
    @SerializedName("cover")
    public final String cover;
    @SerializedName("id")
    public final String id;
    @SerializedName("video_type")
    public final int videoType;
    @SerializedName("is_pugc")
    public final boolean isPugc;
    @SerializedName("has_episodes")
    public final boolean hasEpisodes;
    /**
     * Unlike the other fields this may be null; null survives the Parcel round trip through the
     * flag written before it.
     */
    @SerializedName("channel_id")
    public final Integer channelId;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (other instanceof RelatedFilmItem)
            {
                RelatedFilmItem item = (RelatedFilmItem)other;
                if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.cover, item.cover) && Intrinsics.areEqual(this.id, item.id) && this.videoType == item.videoType && this.isPugc == item.isPugc && this.hasEpisodes == item.hasEpisodes && Intrinsics.areEqual(this.channelId, item.channelId))
                {
                    return true;
                }
            }

            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Each step multiplies the running value by 31 and adds the next field's hash, in field
        // order.
        int result = this.title.hashCode() * 31;
        result = Helpers.addHashCode(this.cover, result, 31);
        result = (Helpers.addHashCode(this.id, result, 31) + this.videoType) * 31;
        // The ternaries reduce to 1 for true and 0 for false, so a true isPugc adds 1 before the
        // next multiply by 31.
        int pugcHash = this.isPugc ? 1 : 0;
        result = (result + (pugcHash != 0 ? 1 : pugcHash)) * 31;
        int episodesHash = this.hasEpisodes ? 1 : 0;
        result = (result + (episodesHash == 0 ? episodesHash : 1)) * 31;
        Integer channelId = this.channelId;
        return result + (channelId == null ? 0 : channelId.hashCode());
    }

    @Override
    public String toString()
    {
        return Helpers.newBuilder("RelatedFilmItem(title=").append(this.title).append(", cover=").append(this.cover).append(", id=").append(this.id).append(", videoType=").append(this.videoType).append(", isPugc=").append(this.isPugc).append(", hasEpisodes=").append(this.hasEpisodes).append(", channelId=").append(this.channelId).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.cover);
        out.writeString(this.id);
        out.writeInt(this.videoType);
        out.writeInt(this.isPugc ? 1 : 0);
        out.writeInt(this.hasEpisodes ? 1 : 0);
        // 0 marks null; otherwise 1 is followed by the value, so the reader consumes one or two
        // ints here.
        Integer value = this.channelId;
        if (value == null)
        {
            out.writeInt(0);
        }
        else
        {
            out.writeInt(1);
            out.writeInt(value);
        }
    }

    public RelatedFilmItem(String title, String cover, String id, int videoType, boolean isPugc, boolean hasEpisodes, Integer channelId)
    {
        Helpers.checkSixPairs(title, "title", cover, "cover", id, "id");

        this.title = title;
        this.cover = cover;
        this.id = id;
        this.videoType = videoType;
        this.isPugc = isPugc;
        this.hasEpisodes = hasEpisodes;
        this.channelId = channelId;
    }

    public RelatedFilmItem()
    {
        // The no-argument form uses empty strings for the three strings and leaves channelId null.
        this("", "", "", 0, false, false, null);
    }

    static
    {
        final class ItemCreator implements Parcelable.Creator
        {
            @Override
            public Object createFromParcel(Parcel parcel)
            {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are evaluated left to right, so reads follow the write order; the last
                // one reads the flag first and reads a value only when the flag is non-zero.
                return new RelatedFilmItem(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            }

            @Override
            public Object[] newArray(int size)
            {
                return new RelatedFilmItem[size];
            }
        }
        CREATOR = new ItemCreator();
    }
}
