/*
 * Carries four float edges between components as a Parcelable. writeToParcel writes left, top,
 * right and bottom, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.iqiyi.paopao.widget.image;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePreviewEntity implements android.os.Parcelable {
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * The order must match writeToParcel; swapping two reads would put values into the wrong
     * edges.
     */
    public ImagePreviewEntity(Parcel in) {
        this.left = in.readFloat();
        this.top = in.readFloat();
        this.right = in.readFloat();
        this.bottom = in.readFloat();
    }

    public static final Creator<ImagePreviewEntity> CREATOR = new Creator<ImagePreviewEntity>() {
        public ImagePreviewEntity createFromParcel(Parcel in) {
            return new ImagePreviewEntity(in);
        }

        public ImagePreviewEntity[] newArray(int size) {
            return new ImagePreviewEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
    }
}
