/*
 * Holds one background-music volume-fade setting: timeline bounds, start and end offsets, three
 * volume levels, an audio order and fade-in and fade-out durations. Gson reads and writes it under
 * the serialized names on each field. It passes between Android components as a Parcelable whose
 * ten ints are written in constructor-parameter order, so ParcelCreator can feed its reads
 * straight back into the primary constructor. The mask and no-arg constructors supply defaults,
 * and toVolumeFadeEffect copies the values into a MuseAudioEffect.AudioEffectVolumeFade.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.MuseAudioEffect;

import app.helpers.Helpers;

public final class JDOKBGMEffect
  implements Parcelable
{
  /**
   * The Android Parcelable framework finds this field by name to rebuild instances, so it must
   * stay public, static and named CREATOR.
   */
  public static final Parcelable.Creator<JDOKBGMEffect> CREATOR = new ParcelCreator();
  @SerializedName("endVolume")
  public int endVolume;
  @SerializedName("endOffset")
  public int endOffset;
  @SerializedName("audioOrder")
  public int audioOrder;
  @SerializedName("startVolume")
  public int startVolume;
  @SerializedName("startOffset")
  public int startOffset;
  @SerializedName("timelineEnd")
  public int timelineEnd;
  @SerializedName("timelineStart")
  public int timelineStart;
  @SerializedName("fadeInDuration")
  public int fadeInDuration;
  @SerializedName("fadeOutDuration")
  public int fadeOutDuration;
  @SerializedName("middleVolume")
  public int middleVolume;
  
  /**
   * The parameter order here is the parcel layout, and it differs from the field declaration
   * order, so writeToParcel and createFromParcel must change together with it.
   */
  public JDOKBGMEffect(int timelineStart, int timelineEnd, int startOffset, int endOffset, int startVolume, int middleVolume, int endVolume, int audioOrder, int fadeInDuration, int fadeOutDuration)
  {
    this.timelineStart = timelineStart;
    this.timelineEnd = timelineEnd;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.startVolume = startVolume;
    this.middleVolume = middleVolume;
    this.endVolume = endVolume;
    this.audioOrder = audioOrder;
    this.fadeInDuration = fadeInDuration;
    this.fadeOutDuration = fadeOutDuration;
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
    if (!(object instanceof JDOKBGMEffect)) {
      return false;
    }
    JDOKBGMEffect other = (JDOKBGMEffect)object;
    if (timelineStart != other.timelineStart) {
      return false;
    }
    if (timelineEnd != other.timelineEnd) {
      return false;
    }
    if (startOffset != other.startOffset) {
      return false;
    }
    if (endOffset != other.endOffset) {
      return false;
    }
    if (startVolume != other.startVolume) {
      return false;
    }
    if (middleVolume != other.middleVolume) {
      return false;
    }
    if (endVolume != other.endVolume) {
      return false;
    }
    if (audioOrder != other.audioOrder) {
      return false;
    }
    if (fadeInDuration != other.fadeInDuration) {
      return false;
    }
    return fadeOutDuration == other.fadeOutDuration;
  }
  
  @Override
  public int hashCode() {
    // A 31-multiplier polynomial over the ten fields; int overflow just wraps, which does not
    // matter for hashing.
    return ((((((((timelineStart * 31 + timelineEnd) * 31 + startOffset) * 31 + endOffset) * 31 + startVolume) * 31 + middleVolume) * 31 + endVolume) * 31 + audioOrder) * 31 + fadeInDuration) * 31 + fadeOutDuration;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = Helpers.newBuilder("JDOKBGMEffect(timelineStart=");
    builder.append(timelineStart);
    builder.append(", timelineEnd=");
    builder.append(timelineEnd);
    builder.append(", startOffset=");
    builder.append(startOffset);
    builder.append(", endOffset=");
    builder.append(endOffset);
    builder.append(", startVolume=");
    builder.append(startVolume);
    builder.append(", middleVolume=");
    builder.append(middleVolume);
    builder.append(", endVolume=");
    builder.append(endVolume);
    builder.append(", audioOrder=");
    builder.append(audioOrder);
    builder.append(", fadeInDuration=");
    builder.append(fadeInDuration);
    builder.append(", fadeOutDuration=");
    return Helpers.appendAndFinish(builder, fadeOutDuration, ')');
  }
  
  // Uses the default value for every argument whose bit is set in mask.
  public JDOKBGMEffect(int timelineStart, int timelineEnd, int startOffset, int endOffset, int startVolume, int middleVolume, int endVolume, int audioOrder, int fadeInDuration, int fadeOutDuration, int mask) {
    // Bits 0x1 through 0x200 select parameters in declaration order, from timelineStart to
    // fadeOutDuration. The default is 100 for startVolume (0x10) and endVolume (0x40) and 0 for
    // the rest. For example, mask 0x50 keeps every given value except the two volumes, which
    // become 100.
    this((mask & 0x1) != 0 ? 0 : timelineStart, (mask & 0x2) != 0 ? 0 : timelineEnd, (mask & 0x4) != 0 ? 0 : startOffset, (mask & 0x8) != 0 ? 0 : endOffset,
        (mask & 0x10) != 0 ? 100 : startVolume, (mask & 0x20) != 0 ? 0 : middleVolume, (mask & 0x40) != 0 ? 100 : endVolume,
        (mask & 0x80) != 0 ? 0 : audioOrder, (mask & 0x100) != 0 ? 0 : fadeInDuration, (mask & 0x200) != 0 ? 0 : fadeOutDuration);
  }
  
  public JDOKBGMEffect() {
    // 1023 is 0x3FF, all ten bits, so every zero argument is replaced. The result has startVolume
    // and endVolume at 100 and every other field at 0.
    this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1023);
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(timelineStart);
    out.writeInt(timelineEnd);
    out.writeInt(startOffset);
    out.writeInt(endOffset);
    out.writeInt(startVolume);
    out.writeInt(middleVolume);
    out.writeInt(endVolume);
    out.writeInt(audioOrder);
    out.writeInt(fadeInDuration);
    out.writeInt(fadeOutDuration);
  }
  
  /**
   * Builds a new fade object on each call. The caller supplies identify, which is not stored here;
   * timelineStart and timelineEnd are set as fields, and the other values go through setters.
   */
  public final MuseAudioEffect.AudioEffectVolumeFade toVolumeFadeEffect(int identify) {
    MuseAudioEffect.AudioEffectVolumeFade fade = new MuseAudioEffect.AudioEffectVolumeFade();
    fade.setIdentify(identify);
    fade.setAudioOrder(audioOrder);
    fade.setStartVolume(startVolume);
    fade.setMiddleVolume(middleVolume);
    fade.setEndVolume(endVolume);
    fade.setEffectStartOffset(startOffset);
    fade.setEffectEndOffset(endOffset);
    fade.timelineStart = timelineStart;
    fade.timelineEnd = timelineEnd;
    fade.setFadeInDuration(fadeInDuration);
    fade.setFadeOutDuration(fadeOutDuration);
    return fade;
  }
  
  private static final class ParcelCreator implements Parcelable.Creator<JDOKBGMEffect> {
    private ParcelCreator() {}
    
    @Override
    public JDOKBGMEffect createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so each readInt fills the parameter that
      // writeToParcel wrote it from.
      return new JDOKBGMEffect(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }
    
    @Override
    public JDOKBGMEffect[] newArray(int size) {
      return new JDOKBGMEffect[size];
    }
  }
}
