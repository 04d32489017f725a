/*
 * Holds a list of media items together with a list of library ids and carries them between Android
 * components as a Parcelable, with equality and hashing taken from both lists. writeToParcel
 * writes the item count and the items, then the id count and the ids. ImportDataCreator reads them
 * back in exactly that order, so a change to one side must be made on the other too. Both lists
 * must be non-null when the object is built.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class ImportData implements Parcelable {
    /**
     * Parcelable requires a public static CREATOR field; here it points at the separate
     * ImportDataCreator class instead of a nested one.
     */
    public static final Parcelable.Creator<ImportData> CREATOR = new ImportDataCreator();
    public final List<Item> itemList;
    public final List<Long> libraryIds;

    public ImportData(List<Item> itemList, List<Long> libraryIds) {
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(libraryIds, "libraryIds");
        this.itemList = itemList;
        this.libraryIds = libraryIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this != obj) {
            if (!(obj instanceof ImportData)) {
                return false;
            }
            ImportData data = (ImportData) obj;
            if (!Intrinsics.areEqual((java.lang.Object) this.itemList, (java.lang.Object) data.itemList)) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.libraryIds, (java.lang.Object) data.libraryIds)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Item> list = this.itemList;
        // Combines the two list hashes as itemList * 31 + libraryIds; two empty lists each hash to
        // 1, giving 1 * 31 + 1 = 32.
        int hashCode = list.hashCode() * 31;
        List<Long> ids = this.libraryIds;
        return hashCode + ids.hashCode();
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = Helpers.newStringBuilder("ImportData(itemList=");
        sb.append(this.itemList);
        sb.append(", libraryIds=");
        return Helpers.appendListChar(sb, this.libraryIds, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The item count has to come before the items, because the creator reads that count first
        // to know how many items follow.
        Iterator it = Helpers.writeSizeAndIterate(this.itemList, out);
        while (it.hasNext()) {
            ((Item) it.next()).writeToParcel(out, flags);
        }
        Iterator idIterator = Helpers.writeSizeAndIterate(this.libraryIds, out);
        while (idIterator.hasNext()) {
            // Each id is unboxed with longValue before it is written, so every element of
            // libraryIds must be non-null.
            out.writeLong(((Number) idIterator.next()).longValue());
        }
    }
}
