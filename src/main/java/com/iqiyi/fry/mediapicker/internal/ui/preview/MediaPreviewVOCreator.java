/*
 * Rebuilds a MediaPreviewVO from a parcel by reading its fields back in the exact order and
 * encoding that MediaPreviewVO.writeToParcel uses, then passing them to the full constructor.
 * Reading any field out of turn would shift every value after it.
 */
package com.iqiyi.fry.mediapicker.internal.ui.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.ArrayList;

public final class MediaPreviewVOCreator implements Parcelable.Creator<MediaPreviewVO> {
      @Override
      public MediaPreviewVO createFromParcel(final Parcel parcel) {
          boolean selectable = parcel.readInt() != 0;
          int selectMode = parcel.readInt();
          String mediaPath = parcel.readString();
          String mediaUri = parcel.readString();
          // A 0 flag means null with no value following. Any other flag means the next int is the
          // value, matching writeNullableInt.
          Integer mediaIndex = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          ArrayList<SearchItemInfo> arrayList;
          // A 0 flag gives a null list. Otherwise the next int is the element count and exactly
          // that many items are read, so an empty list comes back empty rather than null.
          if (parcel.readInt() == 0) {
              arrayList = null;
          } else {
              int readInt = parcel.readInt();
              // Sized up front to the count just read, since each pass of the loop adds one
              // element.
              arrayList = new ArrayList<SearchItemInfo>(readInt);
              int n = 0;
              while (n != readInt) {
                  arrayList.add((SearchItemInfo) SearchItemInfo.CREATOR.createFromParcel(parcel));
                  n++;
              }
          }
          ArrayList<SearchItemInfo> cloudMediItems = arrayList;
          Integer mediaType = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          boolean isLocal = parcel.readInt() != 0;
          boolean isTemplate = parcel.readInt() != 0;
          boolean isTemplateLocked = parcel.readInt() != 0;
          boolean isSelected = parcel.readInt() != 0;

          Integer selectNumber = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          Integer selectOldPosition = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          String reasonString = parcel.readString();
          Integer maxSelectCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          Integer maxTotalDuration = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          Integer singleMinDuration = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
          // Uses the 17-argument constructor, so every value stays as written and no mask defaults
          // apply.
          return new MediaPreviewVO(selectable, selectMode, mediaPath, mediaUri, mediaIndex, cloudMediItems, mediaType, isLocal, isTemplate, isTemplateLocked, isSelected, selectNumber, selectOldPosition, reasonString, maxSelectCount, maxTotalDuration, singleMinDuration);
      }

    /**
     * Returns an array of n nulls, as the Parcelable contract expects for typed array reads.
     */
    public MediaPreviewVO[] newArray(int n) {
        return new MediaPreviewVO[n];
    }
}
