/*
 * Describes a mask effect on a video clip: shape type, mode, center, scale, rotation, radius,
 * rounding, feather and an image path. It is read from JSON through the snake_case names and
 * passed between Android components as a Parcelable. valueAt turns it into the engine's mask
 * effect and derives a radius pair from the scale. The parcel layout is two ints, two strings, two
 * PointF parcelables, four floats and a trailing string, and CREATOR must read that same sequence.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.model.MuseImageEffect;

import java.util.Objects;

public final class JDVideoMask extends JDBaseVideoEffect implements Parcelable {
    public static final Parcelable.Creator<JDVideoMask> CREATOR = new Parcelable.Creator<JDVideoMask>() {
        @Override
        public JDVideoMask createFromParcel(Parcel parcel) {
            // Each PointF is read with this class's loader, and each readParcelable must line up
            // with a writeParcelable call in writeToParcel.
            return new JDVideoMask(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
                    (PointF) parcel.readParcelable(JDVideoMask.class.getClassLoader()),
                    (PointF) parcel.readParcelable(JDVideoMask.class.getClassLoader()), parcel.readFloat(),
                    parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readString());
        }

        @Override
        public JDVideoMask[] newArray(int size) {
            return new JDVideoMask[size];
        }
    };

    // 特效在视频片段中的序号
    @SerializedName("order")
    public int order;
    // 特效在多个视频中的序号
    @SerializedName("video_order")
    public int videoOrder;
    // 遮罩类型，用字符串标记
    @SerializedName("mask_type")
    public String maskType;
    // 遮罩模式
    @SerializedName("mask_mode")
    public String maskMode;
    // 中心点坐标
    @SerializedName("mask_position")
    public PointF maskPosition;
    // 缩放尺寸
    @SerializedName("mask_scale")
    public PointF maskScale;
    // 旋转角度
    @SerializedName("mask_rotation")
    public float maskRotation;
    // 圆角半径
    @SerializedName("mask_radius")
    public float maskRadius;
    // 圆角比例
    @SerializedName("mask_rounded_ratio")
    public float maskRoundedRatio;
    // 羽化
    @SerializedName("mask_feather")
    public float maskFeatherWidth;
    // 图片路径
    @SerializedName("mask_image_path")
    public String maskImagePath;

    public JDVideoMask(int order, int videoOrder, String maskType, String maskMode, PointF maskPosition,
            PointF maskScale, float maskRotation, float maskRadius, float maskRoundedRatio, float maskFeatherWidth,
            String maskImagePath) {
        this.order = order;
        this.videoOrder = videoOrder;
        this.maskType = maskType;
        this.maskMode = maskMode;
        this.maskPosition = maskPosition;
        this.maskScale = maskScale;
        this.maskRotation = maskRotation;
        this.maskRadius = maskRadius;
        this.maskRoundedRatio = maskRoundedRatio;
        this.maskFeatherWidth = maskFeatherWidth;
        this.maskImagePath = maskImagePath;
    }

    // 按位掩码选用默认值
    public JDVideoMask(int order, int videoOrder, String maskType, String maskMode, PointF maskPosition,
            PointF maskScale, float maskRotation, float maskRadius, float maskRoundedRatio, float maskFeatherWidth,
            String maskImagePath, int defaultsMask) {
        // Bits 1 to 0x400 map to the eleven arguments in parameter order. The defaults are order
        // 1, videoOrder 0, maskType "Line", maskMode "normal", a null position, scale and image
        // path, and 0 for the four floats. For example, mask 0x5 gives order 1 and type "Line" and
        // keeps every other argument.
        this((defaultsMask & 1) != 0 ? 1 : order, (defaultsMask & 2) != 0 ? 0 : videoOrder,
                (defaultsMask & 4) != 0 ? "Line" : maskType, (defaultsMask & 8) != 0 ? "normal" : maskMode,
                (defaultsMask & 0x10) != 0 ? null : maskPosition, (defaultsMask & 0x20) != 0 ? null : maskScale,
                (defaultsMask & 0x40) != 0 ? 0.0F : maskRotation, (defaultsMask & 0x80) != 0 ? 0.0F : maskRadius,
                (defaultsMask & 0x100) != 0 ? 0.0F : maskRoundedRatio,
                (defaultsMask & 0x200) != 0 ? 0.0F : maskFeatherWidth,
                (defaultsMask & 0x400) != 0 ? null : maskImagePath);
    }

    public JDVideoMask() {
        // 2047 has all eleven low bits set, so every argument is replaced: the instance starts
        // with order 1 (not the 0 passed here), type "Line" and mode "normal".
        this(0, 0, null, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, null, 2047);
    }

    /**
     * Creates a fresh engine mask on each call and copies the PointF values into new Coordinate
     * objects, so later changes to maskPosition or maskScale do not reach the result.
     */
    @Override
    public MuseImageEffect.ImageEffectInfo valueAt(int videoLayerIdentify) {
        MuseImageEffect.ImageEffectMask mask = new MuseImageEffect.ImageEffectMask();
        mask.identify = videoLayerIdentify;
        mask.order = order;
        mask.videoOrder = videoOrder;
        mask.maskType = maskType;
        mask.maskMode = maskMode;
        PointF position = maskPosition;
        mask.maskPosition = position == null ? null : new MuseTemplateBean.Coordinate(position.x, position.y);
        PointF scale = maskScale;
        mask.maskScale = scale == null ? null : new MuseTemplateBean.Coordinate(scale.x, scale.y);
        // The radius pair is half the scale on each axis; for example, scale (0.4, 0.6) gives
        // maskRadiusXY (0.2, 0.3). With a null scale, both maskScale and maskRadiusXY stay null.
        mask.maskRadiusXY = scale == null ? null : new MuseTemplateBean.Coordinate(scale.x / 2.0, scale.y / 2.0);
        mask.maskRotation = maskRotation;
        mask.maskRadius = maskRadius;
        mask.maskRoundedRatio = maskRoundedRatio;
        mask.maskFeatherWidth = maskFeatherWidth;
        mask.maskImagePath = maskImagePath;
        return mask;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(order);
        parcel.writeInt(videoOrder);
        parcel.writeString(maskType);
        parcel.writeString(maskMode);
        // The points go in as parcelables with the caller's flags, placed between the two strings
        // and the four floats where CREATOR expects them.
        parcel.writeParcelable(maskPosition, flags);
        parcel.writeParcelable(maskScale, flags);
        parcel.writeFloat(maskRotation);
        parcel.writeFloat(maskRadius);
        parcel.writeFloat(maskRoundedRatio);
        parcel.writeFloat(maskFeatherWidth);
        parcel.writeString(maskImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JDVideoMask)) {
            return false;
        }
        JDVideoMask mask = (JDVideoMask) o;
        // Strings and points use Objects.equals, so two null fields match; floats use
        // Float.compare, which is consistent with floatToIntBits in hashCode.
        return order == mask.order
                && videoOrder == mask.videoOrder
                && Objects.equals(maskType, mask.maskType)
                && Objects.equals(maskMode, mask.maskMode)
                && Objects.equals(maskPosition, mask.maskPosition)
                && Objects.equals(maskScale, mask.maskScale)
                && Float.compare(maskRotation, mask.maskRotation) == 0
                && Float.compare(maskRadius, mask.maskRadius) == 0
                && Float.compare(maskRoundedRatio, mask.maskRoundedRatio) == 0
                && Float.compare(maskFeatherWidth, mask.maskFeatherWidth) == 0
                && Objects.equals(maskImagePath, mask.maskImagePath);
    }

    @Override
    public int hashCode() {
        // A null reference field contributes 0, so a mask whose type, mode, points and path are
        // all null hashes from its ints and floats alone.
        int result = (order * 31 + videoOrder) * 31;
        result = ((maskType == null ? 0 : maskType.hashCode()) + result) * 31;
        result = ((maskMode == null ? 0 : maskMode.hashCode()) + result) * 31;
        result = (result + (maskPosition == null ? 0 : maskPosition.hashCode())) * 31;
        result = (result + (maskScale == null ? 0 : maskScale.hashCode())) * 31;
        result = (Float.floatToIntBits(maskRotation) + result) * 31;
        result = (Float.floatToIntBits(maskRadius) + result) * 31;
        result = (Float.floatToIntBits(maskRoundedRatio) + result) * 31;
        result = (Float.floatToIntBits(maskFeatherWidth) + result) * 31;
        return result + (maskImagePath != null ? maskImagePath.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("JDVideoMask(order=").append(order).append(", videoOrder=").append(videoOrder)
                .append(", maskType=").append(maskType).append(", maskMode=").append(maskMode)
                .append(", maskPosition=").append(maskPosition).append(", maskScale=").append(maskScale)
                .append(", maskRotation=").append(maskRotation).append(", maskRadius=").append(maskRadius)
                .append(", maskRoundedRatio=").append(maskRoundedRatio).append(", maskFeatherWidth=")
                .append(maskFeatherWidth).append(", maskImagePath=").append(maskImagePath).append(')').toString();
    }
}
