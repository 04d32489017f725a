/*
 * Rebuilds a VideoEditingVO from a Parcel, reading values in exactly the order
 * VideoEditingVO.writeToParcel writes them. Each list comes as an int count followed by its
 * elements, and each list of tracks adds one count per track. The key-frame map comes as nested
 * counts with int keys, then the plain ints follow, and each nullable object sits behind an int
 * flag. Any change to the write order or to a field's type must be mirrored here, or every later
 * read is shifted.
 */
package com.iqiyi.fry.edit.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.edit.keyframe.KeyFrameClipVO;
import com.iqiyi.fry.edit.parameter.model.ParameterData;
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoAdjust;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;

import java.util.ArrayList;
import java.util.HashMap;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEditingCreator implements Parcelable.Creator {
    /**
     * Reads the 13 collections in field order, from videoClips through separateAdjust, then the
     * scalars and nullable objects, and passes all 25 values to the full constructor.
     */
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A count of 0 yields an empty list, and a negative count makes new ArrayList throw
        // IllegalArgumentException. The loop advances only by the index that
        // Helpers.readParcelInto returns.
        int i = parcel.readInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 != i; i2 = Helpers.readParcelInto(EditVideoClipVO.CREATOR, parcel, arrayList, i2, 1)) {
        }
        int i3 = parcel.readInt();
        ArrayList arrayList2 = new ArrayList(i3);
        for (int i4 = 0; i4 != i3; i4 = Helpers.readParcelInto(EditMusicClipVO.CREATOR, parcel, arrayList2, i4, 1)) {
        }
        // Track lists are nested. For 2 tracks holding 3 and 0 clips, the ints read are 2, then 3
        // followed by three clips, then 0.
        int readInt = parcel.readInt();
        ArrayList arrayList3 = new ArrayList(readInt);
        int i5 = 0;
        while (i5 != readInt) {
            int readInt2 = parcel.readInt();
            ArrayList arrayList4 = new ArrayList(readInt2);
            int i6 = 0;
            while (i6 != readInt2) {
                i6 = Helpers.readParcelInto(EditMusicClipVO.CREATOR, parcel, arrayList4, i6, 1);
            }
            arrayList3.add(arrayList4);
            i5++;
        }
        int readInt3 = parcel.readInt();
        ArrayList arrayList5 = new ArrayList(readInt3);
        int i7 = 0;
        while (i7 != readInt3) {
            int readInt4 = parcel.readInt();
            ArrayList arrayList6 = new ArrayList(readInt4);
            int i8 = 0;
            while (i8 != readInt4) {
                i8 = Helpers.readParcelInto(EditVideoClipVO.CREATOR, parcel, arrayList6, i8, 1);
            }
            arrayList5.add(arrayList6);
            i7++;
        }
        int readInt5 = parcel.readInt();
        ArrayList arrayList7 = new ArrayList(readInt5);
        int i9 = 0;
        while (i9 != readInt5) {
            int readInt6 = parcel.readInt();
            ArrayList arrayList8 = new ArrayList(readInt6);
            int i10 = 0;
            while (i10 != readInt6) {
                i10 = Helpers.readParcelInto(EditMusicClipVO.CREATOR, parcel, arrayList8, i10, 1);
            }
            arrayList7.add(arrayList8);
            i9++;
        }
        int readInt7 = parcel.readInt();
        ArrayList arrayList9 = new ArrayList(readInt7);
        int i11 = 0;
        while (i11 != readInt7) {
            int readInt8 = parcel.readInt();
            ArrayList arrayList10 = new ArrayList(readInt8);
            int i12 = 0;
            while (i12 != readInt8) {
                i12 = Helpers.readParcelInto(EditStickerVO.CREATOR, parcel, arrayList10, i12, 1);
            }
            arrayList9.add(arrayList10);
            i11++;
        }
        // stickers is a flat list, so it uses the single-level pattern after the nested
        // stickerTracks.
        int i13 = parcel.readInt();
        ArrayList arrayList11 = new ArrayList(i13);
        for (int i14 = 0; i14 != i13; i14 = Helpers.readParcelInto(EditStickerVO.CREATOR, parcel, arrayList11, i14, 1)) {
        }
        int readInt9 = parcel.readInt();
        ArrayList arrayList12 = new ArrayList(readInt9);
        int i15 = 0;
        while (i15 != readInt9) {
            int readInt10 = parcel.readInt();
            ArrayList arrayList13 = new ArrayList(readInt10);
            int i16 = 0;
            while (i16 != readInt10) {
                i16 = Helpers.readParcelInto(EditTextVO.CREATOR, parcel, arrayList13, i16, 1);
            }
            arrayList12.add(arrayList13);
            i15++;
        }
        int i17 = parcel.readInt();
        ArrayList arrayList14 = new ArrayList(i17);
        for (int i18 = 0; i18 != i17; i18 = Helpers.readParcelInto(EditTextVO.CREATOR, parcel, arrayList14, i18, 1)) {
        }
        int i19 = parcel.readInt();
        ArrayList arrayList15 = new ArrayList(i19);
        for (int i20 = 0; i20 != i19; i20 = Helpers.readParcelInto(EditTextVO.CREATOR, parcel, arrayList15, i20, 1)) {
        }
        // keyFrameMap comes as an entry count, then per entry an int key, an inner count and that
        // many pairs of int key and KeyFrameClipVO.
        int readInt11 = parcel.readInt();
        HashMap hashMap = new HashMap(readInt11);
        int i21 = 0;
        int i22 = 0;
        while (i22 != readInt11) {
            Integer valueOf = Integer.valueOf(parcel.readInt());
            int readInt12 = parcel.readInt();
            HashMap hashMap2 = new HashMap(readInt12);
            while (i21 != readInt12) {
                Integer valueOf2 = Integer.valueOf(parcel.readInt());
                // A repeated inner key keeps the KeyFrameClipVO read later.
                hashMap2.put(valueOf2, KeyFrameClipVO.CREATOR.createFromParcel(parcel));
                i21++;
            }
            hashMap.put(valueOf, hashMap2);
            i22++;
            // This resets the inner counter, which is declared outside the outer loop. Without the
            // reset, the next inner map's count would be compared against the previous map's final
            // index.
            i21 = 0;
        }
        int i23 = parcel.readInt();
        ArrayList arrayList16 = new ArrayList(i23);
        for (int i24 = 0; i24 != i23; i24 = Helpers.readParcelInto(EditSpecialEffectVO.CREATOR, parcel, arrayList16, i24, 1)) {
        }
        int i25 = parcel.readInt();
        ArrayList arrayList17 = new ArrayList(i25);
        for (int i26 = 0; i26 != i25; i26 = Helpers.readParcelInto(JDVideoAdjust.CREATOR, parcel, arrayList17, i26, 1)) {
        }
        // The five ints are videoWidth, videoHeight, initialWidth, initialHeight and ratioType, in
        // that order.
        int readInt13 = parcel.readInt();
        int readInt14 = parcel.readInt();
        int readInt15 = parcel.readInt();
        int readInt16 = parcel.readInt();
        int readInt17 = parcel.readInt();
        // An int flag precedes each nullable object. A flag of 0 means null and no object data
        // follows; any other value means the type's CREATOR reads the object.
        VideoEndData videoEndData = (VideoEndData) (parcel.readInt() == 0 ? null : VideoEndData.CREATOR.createFromParcel(parcel));
        ParameterData createFromParcel = (ParameterData) (parcel.readInt() == 0 ? null : ParameterData.CREATOR.createFromParcel(parcel));
        // Java evaluates arguments left to right, so the trailing readInt calls fill
        // extractMusicOrder, sourceType, bgmAllSilent (true when non-zero) and createFrom in that
        // order. The oneClickVO flag is read last.
        return new VideoEditingVO(arrayList, arrayList2, arrayList3, arrayList5, arrayList7, arrayList9, arrayList11, arrayList12, arrayList14, arrayList15, hashMap, arrayList16, arrayList17, readInt13, readInt14, readInt15, readInt16, readInt17, videoEndData, createFromParcel, parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), (OneClickVO) (parcel.readInt() == 0 ? null : OneClickVO.CREATOR.createFromParcel(parcel)));
    }

    /**
     * Returns an array of length i whose elements are all null.
     */
    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return new VideoEditingVO[i];
    }
}
