/*
 * Rebuilds a CoverInfo from a Parcel by reading values in the order CoverInfo.writeToParcel wrote
 * them, restoring each list as null, empty or filled according to its flag, and handing everything
 * to the full constructor.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw Creator type, so createFromParcel returns Object; CoverInfo.CREATOR assigns
 * it to a Creator<CoverInfo>.
 */
public final class CoverInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        int duration = in.readInt();

        int width = in.readInt();

        int height = in.readInt();

        String path = in.readString();

        String coverPath = in.readString();

        String originCoverPath = in.readString();

        // Each list starts with a presence flag; a non-zero flag is followed by the size
        List<ImageRatioInfo> imageRatioInfos;
        int imageRatioInfos$flag = in.readInt();
        if (imageRatioInfos$flag == 0) {
            imageRatioInfos = null;
        } else {
            // Example: the ints 1, 2 read a size of 2 and then two ImageRatioInfo records; the
            // ints 1, 0 give an empty list, not null.
            int size = in.readInt();
            imageRatioInfos = new ArrayList<ImageRatioInfo>(size);
            for (int index = 0; index != size; index++) {
                // Each element is read by its own creator, which consumes exactly what its
                // writeToParcel produced and leaves the parcel at the next flag.
                imageRatioInfos.add(ImageRatioInfo.CREATOR.createFromParcel(in));
            }
        }

        List<EditTextVO> textStickers;
        int textStickers$flag = in.readInt();
        if (textStickers$flag == 0) {
            textStickers = null;
        } else {
            int size = in.readInt();
            textStickers = new ArrayList<EditTextVO>(size);
            for (int index = 0; index != size; index++) {
                textStickers.add(EditTextVO.CREATOR.createFromParcel(in));
            }
        }

        List<EditStickerVO> stickers;
        int stickers$flag = in.readInt();
        if (stickers$flag == 0) {
            stickers = null;
        } else {
            int size = in.readInt();
            stickers = new ArrayList<EditStickerVO>(size);
            for (int index = 0; index != size; index++) {
                stickers.add(EditStickerVO.CREATOR.createFromParcel(in));
            }
        }

        return new CoverInfo(duration, width, height, path, coverPath, originCoverPath, imageRatioInfos,
                textStickers, stickers);
    }

    @Override
    public Object[] newArray(int size) {
        return new CoverInfo[size];
    }
}
