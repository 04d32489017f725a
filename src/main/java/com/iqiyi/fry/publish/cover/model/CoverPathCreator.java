/*
 * Reads a CoverPath back from a Parcel in the order CoverPath.writeToParcel writes it: two
 * strings, then three flagged lists, each restored as null on a zero flag or otherwise as a list
 * of exactly the stored size.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw Creator type, so createFromParcel and newArray return Object and Object[]; CoverPath.CREATOR
 * holds it as a typed Creator.
 */
public final class CoverPathCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        String path = in.readString();

        String originCoverPath = in.readString();

        // Each list starts with a presence flag; a non-zero flag is followed by the size
        List<ImageRatioInfo> imageRatioInfos;
        int imageRatioInfos$flag = in.readInt();
        if (imageRatioInfos$flag == 0) {
            imageRatioInfos = null;
        } else {
            // Example: the ints 1, 3 read a size of 3 and then three ImageRatioInfo records, each
            // consuming a string and an EditInfo.
            int size = in.readInt();
            imageRatioInfos = new ArrayList<ImageRatioInfo>(size);
            for (int index = 0; index != size; index++) {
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

        // The lists go to the constructor as read, so the new CoverPath holds these ArrayList
        // instances directly.
        return new CoverPath(path, originCoverPath, imageRatioInfos, textStickers, stickers);
    }

    @Override
    public Object[] newArray(int size) {
        return new CoverPath[size];
    }
}
