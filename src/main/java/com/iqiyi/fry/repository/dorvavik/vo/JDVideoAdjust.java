/*
 * Holds one color adjustment for video: an id, two orders, a timeline range, a target type and
 * eight float parameters such as opacity, exposure and hue, mapped for Gson and parceled between
 * Android components. As a JDBaseVideoEffect it supplies valueAt, which copies the values into a
 * MuseImageEffect.ImageEffectColorAdjust under a given identify. Six ints and then eight floats
 * are parceled in constructor order, and ParcelCreator depends on that order to rebuild the
 * object. The mask and no-arg constructors supply defaults.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseImageEffect;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class JDVideoAdjust
  extends JDBaseVideoEffect
  implements Parcelable
{
  public static final Parcelable.Creator<JDVideoAdjust> CREATOR = new ParcelCreator();
  @SerializedName("sharpen")
  public float sharpen;
  /**
   * Takes part in equals, hashCode and the parcel, but valueAt does not copy it.
   */
  @SerializedName("adjustId")
  public int adjustId;
  @SerializedName("opacity")
  public float opacity;
  @SerializedName("timelineEnd")
  public int timelineEnd;
  @SerializedName("hue")
  public float hue;
  @SerializedName("saturation")
  public float saturation;
  @SerializedName("order")
  public int order;
  @SerializedName("contrast")
  public float contrast;
  @SerializedName("adjustTargetType")
  public int adjustTargetType;
  @SerializedName("timelineStart")
  public int timelineStart;
  @SerializedName("videoOrder")
  public int videoOrder;
  @SerializedName("cct")
  public float cct;
  @SerializedName("exposure")
  public float exposure;
  @SerializedName("luminance")
  public float luminance;
  
  @Override
  public MuseImageEffect.ImageEffectInfo valueAt(int identify) {
    MuseImageEffect.ImageEffectColorAdjust adjust = new MuseImageEffect.ImageEffectColorAdjust();
    adjust.identify = identify;
    adjust.order = order;
    adjust.videoOrder = videoOrder;
    adjust.timelineStart = timelineStart;
    adjust.timelineEnd = timelineEnd;
    adjust.applyTargetType = adjustTargetType;
    adjust.opacity = opacity;
    adjust.exposure = exposure;
    adjust.hue = hue;
    adjust.saturation = saturation;
    adjust.luminance = luminance;
    adjust.contrast = contrast;
    adjust.sharpen = sharpen;
    adjust.cct = cct;
    return adjust;
  }
  
  /**
   * Parameter order defines the parcel layout: the ints first, then the floats in the order
   * opacity, exposure, hue, saturation, luminance, contrast, sharpen, cct.
   */
  public JDVideoAdjust(int adjustId, int order, int videoOrder, int timelineStart, int timelineEnd, int adjustTargetType, float opacity, float exposure, float hue, float saturation, float luminance, float contrast, float sharpen, float cct) {
    super();
    this.adjustId = adjustId;
    this.order = order;
    this.videoOrder = videoOrder;
    this.timelineStart = timelineStart;
    this.timelineEnd = timelineEnd;
    this.adjustTargetType = adjustTargetType;
    this.opacity = opacity;
    this.exposure = exposure;
    this.hue = hue;
    this.saturation = saturation;
    this.luminance = luminance;
    this.contrast = contrast;
    this.sharpen = sharpen;
    this.cct = cct;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof JDVideoAdjust)) {
      return false;
    }
    JDVideoAdjust other = (JDVideoAdjust)object;
    if (adjustId != other.adjustId) {
      return false;
    }
    if (order != other.order) {
      return false;
    }
    if (videoOrder != other.videoOrder) {
      return false;
    }
    if (timelineStart != other.timelineStart) {
      return false;
    }
    if (timelineEnd != other.timelineEnd) {
      return false;
    }
    if (adjustTargetType != other.adjustTargetType) {
      return false;
    }
    // Boxing the floats makes the comparison follow Float.equals, which compares bit patterns. NaN
    // equals NaN, but 0.0f and -0.0f are not equal.
    if (!Intrinsics.areEqual((Object) Float.valueOf(opacity), (Object) Float.valueOf(other.opacity))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(exposure), (Object) Float.valueOf(other.exposure))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(hue), (Object) Float.valueOf(other.hue))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(saturation), (Object) Float.valueOf(other.saturation))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(luminance), (Object) Float.valueOf(other.luminance))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(contrast), (Object) Float.valueOf(other.contrast))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(sharpen), (Object) Float.valueOf(other.sharpen))) {
      return false;
    }
    if (!Intrinsics.areEqual((Object) Float.valueOf(cct), (Object) Float.valueOf(other.cct))) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() {
    // Folds the six ints first, then the floats in equals order. cct is added as its
    // floatToIntBits with no further multiply, which fits the bitwise float equality in equals.
    int result = (((((adjustId * 31 + order) * 31 + videoOrder) * 31 + timelineStart) * 31 + timelineEnd) * 31 + adjustTargetType) * 31;
    result = Helpers.mixHash(opacity, result, 31);
    result = Helpers.mixHash(exposure, result, 31);
    result = Helpers.mixHash(hue, result, 31);
    result = Helpers.mixHash(saturation, result, 31);
    result = Helpers.mixHash(luminance, result, 31);
    result = Helpers.mixHash(contrast, result, 31);
    result = Helpers.mixHash(sharpen, result, 31);
    return Float.floatToIntBits(cct) + result;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = Helpers.newBuilder("JDVideoAdjust(adjustId=");
    builder.append(adjustId);
    builder.append(", order=");
    builder.append(order);
    builder.append(", videoOrder=");
    builder.append(videoOrder);
    builder.append(", timelineStart=");
    builder.append(timelineStart);
    builder.append(", timelineEnd=");
    builder.append(timelineEnd);
    builder.append(", adjustTargetType=");
    builder.append(adjustTargetType);
    builder.append(", opacity=");
    builder.append(opacity);
    builder.append(", exposure=");
    builder.append(exposure);
    builder.append(", hue=");
    builder.append(hue);
    builder.append(", saturation=");
    builder.append(saturation);
    builder.append(", luminance=");
    builder.append(luminance);
    builder.append(", contrast=");
    builder.append(contrast);
    builder.append(", sharpen=");
    builder.append(sharpen);
    builder.append(", cct=");
    builder.append(cct);
    builder.append(')');
    return builder.toString();
  }
  
  // Uses the default value for every argument whose bit is set in mask.
  public JDVideoAdjust(int adjustId, int order, int videoOrder, int timelineStart, int timelineEnd, int adjustTargetType, float opacity, float exposure, float hue, float saturation, float luminance, float contrast, float sharpen, float cct, int mask) {
    // Bits 0x1 (adjustId) through 0x2000 (cct) follow parameter order. The defaults are order 1,
    // adjustTargetType 2 and opacity 1.0f, and 0 for everything else. For example, mask 0x40 alone
    // forces opacity to 1.0f and keeps every other argument.
    this((mask & 0x1) != 0 ? 0 : adjustId, (mask & 0x2) != 0 ? 1 : order, (mask & 0x4) != 0 ? 0 : videoOrder, (mask & 0x8) != 0 ? 0 : timelineStart,
        (mask & 0x10) != 0 ? 0 : timelineEnd, (mask & 0x20) != 0 ? 2 : adjustTargetType, (mask & 0x40) != 0 ? 1.0f : opacity,
        (mask & 0x80) != 0 ? 0.0f : exposure, (mask & 0x100) != 0 ? 0.0f : hue, (mask & 0x200) != 0 ? 0.0f : saturation,
        (mask & 0x400) != 0 ? 0.0f : luminance, (mask & 0x800) != 0 ? 0.0f : contrast, (mask & 0x1000) != 0 ? 0.0f : sharpen,
        (mask & 0x2000) != 0 ? 0.0f : cct);
  }
  
  public JDVideoAdjust() {
    // 16383 is 0x3FFF, all fourteen bits, so the zero arguments are replaced. The result has order
    // 1, adjustTargetType 2, opacity 1.0f and zeros elsewhere.
    this(0, 0, 0, 0, 0, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 16383);
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Ints first, then floats, mirroring the readInt and readFloat sequence in createFromParcel;
    // any reordering must be made on both sides.
    out.writeInt(adjustId);
    out.writeInt(order);
    out.writeInt(videoOrder);
    out.writeInt(timelineStart);
    out.writeInt(timelineEnd);
    out.writeInt(adjustTargetType);
    out.writeFloat(opacity);
    out.writeFloat(exposure);
    out.writeFloat(hue);
    out.writeFloat(saturation);
    out.writeFloat(luminance);
    out.writeFloat(contrast);
    out.writeFloat(sharpen);
    out.writeFloat(cct);
  }
  
  private static final class ParcelCreator implements Parcelable.Creator<JDVideoAdjust> {
    private ParcelCreator() {}
    
    @Override
    public JDVideoAdjust createFromParcel(Parcel parcel) {
      // Arguments are evaluated left to right, so the six readInt calls and then the eight
      // readFloat calls use up the parcel in write order.
      return new JDVideoAdjust(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
    }
    
    @Override
    public JDVideoAdjust[] newArray(int size) {
      return new JDVideoAdjust[size];
    }
  }
}
