/*
 * Bundles the settings for opening library management: the chosen library, a single-library flag,
 * the selected media, a result flag, a hash tag, an activity id and a pip clip flag, with Gson
 * names for JSON. writeToParcel and MediaLibraryManagementRequestDataCreator must agree on the
 * field order. They must also agree on the 0/1 flags written before the nullable library and the
 * nullable media list. This class defines no equals or hashCode, so two instances are equal only
 * when they are the same object.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.entity.Item;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryManagementRequestData implements Parcelable {
    public static final Parcelable.Creator<MediaLibraryManagementRequestData> CREATOR = new MediaLibraryManagementRequestDataCreator();
    @SerializedName("selected_library")
    public LibraryDescVO selectedLibrary;
    @SerializedName("show_single_library")
    public boolean showSingleLibrary;
    @SerializedName("selected_medias")
    public List<Item> selectedMedias;
    @SerializedName("request_for_result")
    public boolean requestForResult;
    @SerializedName("hash_tag")
    public String hashTag;
    @SerializedName("solicit_activity_id")
    public long solicitActivityId;
    @SerializedName("isSelectPipClip")
    public boolean selectPipClip;



    public MediaLibraryManagementRequestData(LibraryDescVO selectedLibrary, boolean showSingleLibrary, List<Item> selectedMedias, boolean requestForResult, String hashTags, long solicitActivityId, boolean selectPipClip) {
        // hashTags must be non-null; selectedLibrary and selectedMedias may be null and are stored
        // as given.
        Intrinsics.checkNotNullParameter(hashTags, "hashTags");
        this.selectedLibrary = selectedLibrary;
        this.showSingleLibrary = showSingleLibrary;
        this.selectedMedias = selectedMedias;
        this.requestForResult = requestForResult;
        this.hashTag = hashTags;
        this.solicitActivityId = solicitActivityId;
        this.selectPipClip = selectPipClip;
    }

    // Each argument whose bit is set in mask is replaced by its default value.
    public MediaLibraryManagementRequestData(LibraryDescVO selectedLibrary, boolean showSingleLibrary, List selectedMedias, boolean requestForResult, String hashTag, long solicitActivityId, boolean selectPipClip, int mask) {
        // Bit 4 puts Kotlin's shared empty list, which cannot be modified, in place of the media
        // list; bit 16 puts "" in place of the hash tag so the non-null check passes.
        this((mask & 1) != 0 ? null : selectedLibrary, (mask & 2) != 0 ? false : showSingleLibrary, (mask & 4) != 0 ? (List) EmptyList.INSTANCE : selectedMedias, (mask & 8) != 0 ? false : requestForResult, (mask & 16) != 0 ? "" : hashTag, (mask & 32) != 0 ? 0 : solicitActivityId, (mask & 64) != 0 ? false : selectPipClip);
    }

    public MediaLibraryManagementRequestData() {
        // Mask 127 sets all seven bits. The values passed here become a null library, false flags,
        // an empty list, "" for the tag and 0 for the id, and the null tag is replaced before the
        // non-null check.
        this((LibraryDescVO) null, false, (List) null, false, (java.lang.String) null, 0, false, 127);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        LibraryDescVO libraryDescVO = this.selectedLibrary;
        // A presence flag comes before the library so the creator knows whether LibraryDescVO
        // fields follow.
        if (libraryDescVO == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            libraryDescVO.writeToParcel(out, flags);
        }
        out.writeInt(this.showSingleLibrary ? 1 : 0);
        List<Item> list = this.selectedMedias;
        if (list == null) {
            out.writeInt(0);
        } else {
            // The creator reads a nonzero flag and then a size before the items, so this call must
            // write both before the items are iterated.
            Iterator it = Helpers.writeIntAndIterate(out, 1, list);
            while (it.hasNext()) {
                ((Item) it.next()).writeToParcel(out, flags);
            }
        }
        out.writeInt(this.requestForResult ? 1 : 0);
        // The hash tag is written with writeString and the creator reads it back with readString.
        out.writeString(this.hashTag);
        out.writeLong(this.solicitActivityId);
        out.writeInt(this.selectPipClip ? 1 : 0);
    }


}
