/*
 * Holds a rectangle given by its left, top, right and bottom edges plus a separate center point,
 * all ints, under snake_case JSON names for Gson. It passes between Android components as a
 * Parcelable. The six ints are parceled in constructor order, so ParcelCreator can pass its reads
 * straight to the six-argument constructor. The mask and no-arg constructors fill in defaults.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;

public final class JDOKBox
  implements Parcelable
{
  public static final Parcelable.Creator<JDOKBox> CREATOR = new ParcelCreator();
  @SerializedName("center_y")
  public int centerY;
  @SerializedName("center_x")
  public int centerX;
  @SerializedName("bottom")
  public int bottom;
  @SerializedName("right")
  public int right;
  @SerializedName("top")
  public int top;
  @SerializedName("left")
  public int left;
  
  /**
   * The center is stored as given; nothing here derives it from the edges or checks that left is
   * at most right.
   */
  public JDOKBox(int left, int top, int right, int bottom, int centerX, int centerY) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.centerX = centerX;
    this.centerY = centerY;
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
    if (!(object instanceof JDOKBox)) {
      return false;
    }
    JDOKBox other = (JDOKBox)object;
    if (left != other.left) {
      return false;
    }
    if (top != other.top) {
      return false;
    }
    if (right != other.right) {
      return false;
    }
    if (bottom != other.bottom) {
      return false;
    }
    if (centerX != other.centerX) {
      return false;
    }
    return centerY == other.centerY;
  }
  
  @Override
  public int hashCode() {
    // Folds the fields in equals order with multiplier 31, so equal boxes hash equally.
    return ((((left * 31 + top) * 31 + right) * 31 + bottom) * 31 + centerX) * 31 + centerY;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = Helpers.newBuilder("JDOKBox(left=");
    builder.append(left);
    builder.append(", top=");
    builder.append(top);
    builder.append(", right=");
    builder.append(right);
    builder.append(", bottom=");
    builder.append(bottom);
    builder.append(", centerX=");
    builder.append(centerX);
    builder.append(", centerY=");
    return Helpers.appendAndFinish(builder, centerY, ')');
  }
  
  // Uses the default value for every argument whose bit is set in mask.
  public JDOKBox(int left, int top, int right, int bottom, int centerX, int centerY, int mask) {
    // Bits 0x1 through 0x20 map in order to left, top, right, bottom, centerX and centerY. Their
    // defaults are 0, 0, 1000, 1000, 500 and 500, so the default center is the midpoint of the
    // default box.
    this.left = (mask & 0x1) != 0 ? 0 : left;
    this.top = (mask & 0x2) != 0 ? 0 : top;
    this.right = (mask & 0x4) != 0 ? 1000 : right;
    this.bottom = (mask & 0x8) != 0 ? 1000 : bottom;
    this.centerX = (mask & 0x10) != 0 ? 500 : centerX;
    this.centerY = (mask & 0x20) != 0 ? 500 : centerY;
  }
  
  public JDOKBox() {
    // 63 sets all six bits, so the zero arguments are discarded and the result is the box
    // (0,0)-(1000,1000) with center (500,500).
    this(0, 0, 0, 0, 0, 0, 63);
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Must stay in the same order as the six reads in createFromParcel.
    out.writeInt(left);
    out.writeInt(top);
    out.writeInt(right);
    out.writeInt(bottom);
    out.writeInt(centerX);
    out.writeInt(centerY);
  }
  
  private static final class ParcelCreator implements Parcelable.Creator<JDOKBox> {
    private ParcelCreator() {}
    
    @Override
    public JDOKBox createFromParcel(Parcel parcel) {
      return new JDOKBox(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }
    
    @Override
    public JDOKBox[] newArray(int size) {
      return new JDOKBox[size];
    }
  }
}
