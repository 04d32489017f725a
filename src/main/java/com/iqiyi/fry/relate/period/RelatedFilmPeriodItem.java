/*
 * Immutable title and id pair for one period entry, with JSON keys through Gson annotations and a
 * two-string Parcel form. Both fields are checked non-null in the constructor, which equals,
 * hashCode and the Parcel round trip rely on. writeToParcel and CREATOR must both keep title
 * before id.
 */
package com.iqiyi.fry.relate.period;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RelatedFilmPeriodItem implements Parcelable
{
    public static final Parcelable.Creator<RelatedFilmPeriodItem> CREATOR;

    @SerializedName("title")
    public final String title;
    @SerializedName("id")
    public final String id;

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
            if (other instanceof RelatedFilmPeriodItem)
            {
                RelatedFilmPeriodItem item = (RelatedFilmPeriodItem)other;
                if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.id, item.id))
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
        // Computes 31 times the title hash plus the id hash, over the same two fields equals
        // compares, so equal items always hash alike.
        int result = this.title.hashCode() * 31;
        return this.id.hashCode() + result;
    }

    @Override
    public String toString()
    {
        return Helpers.appendAndFinish(Helpers.newBuilder("RelatedFilmPeriodItem(title=").append(this.title).append(", id="), this.id, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.id);
    }

    public RelatedFilmPeriodItem(String title, String id)
    {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(id, "id");

        this.title = title;
        this.id = id;
    }

    public RelatedFilmPeriodItem()
    {
        // Empty strings pass the constructor's non-null checks.
        this("", "");
    }

    static
    {
        final class ItemCreator implements Parcelable.Creator
        {
            @Override
            public Object createFromParcel(Parcel parcel)
            {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads title then id, matching the write order; a null string read from the
                // Parcel would fail the constructor's checks.
                return new RelatedFilmPeriodItem(parcel.readString(), parcel.readString());
            }

            @Override
            public Object[] newArray(int size)
            {
                return new RelatedFilmPeriodItem[size];
            }
        }
        CREATOR = new ItemCreator();
    }
}
