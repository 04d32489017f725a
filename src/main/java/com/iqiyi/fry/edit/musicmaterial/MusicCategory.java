/*
 * Holds one music category: a numeric id, a required name and an optional icon string that
 * MusicCategoryView loads as an image URL. Gson fills it from JSON by the serialized names, and it
 * travels between Android components as a Parcelable. writeToParcel and the static CREATOR must
 * handle the fields in the same order, and equals, hashCode and toString all use the same three
 * fields.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MusicCategory implements Parcelable {
   public static final MusicCategory NONE = null;
   public static final Parcelable.Creator<MusicCategory> CREATOR;
   @SerializedName("id")
   public final long id;
   @SerializedName("name")
   public final String name;
   @SerializedName("icon")
   public final String icon;

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      // The write order id, name, icon must match the reads in createFromParcel; changing one
      // without the other would misread every field.
      out.writeLong(this.id);
      out.writeString(this.name);
      out.writeString(this.icon);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MusicCategory)) {
         return false;
      } else {
         MusicCategory category = (MusicCategory)other;
         // Categories are equal only when id, name and icon all match; Intrinsics.areEqual treats
         // two null icons as equal.
         if (this.id != category.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, category.name)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.icon, category.icon);
         }
      }
   }

   @Override
   public int hashCode() {
      int idHash = Long.hashCode(this.id);
      // The id hash seeds the name hash after scaling by 31; for id 5, Long.hashCode gives 5 and
      // 155 is passed on.
      int result = Helpers.hashString(this.name, idHash * 31, 31);
      String icon = this.icon;
      int iconHash = 0;
      // A null icon adds 0, so categories without an icon still hash in step with equals.
      if (icon != null) {
         iconHash = icon.hashCode();
      }

      result += iconHash;
      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = Helpers.newBuilderOf("MusicCategory(id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", icon=");
      return Helpers.appendStringChar(builder, this.icon, ')');
   }

   static {
      final class CategoryCreator implements Parcelable.Creator {
         @Override
         public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads back in the order writeToParcel wrote; a null name would fail the
            // constructor's check, while a null icon is accepted.
            return new MusicCategory(parcel.readLong(), parcel.readString(), parcel.readString());
         }

         @Override
         public Object[] newArray(int size) {
            // Supplies a typed array so Parcelable arrays of categories can be rebuilt.
            return new MusicCategory[size];
         }
      }
      CREATOR = new CategoryCreator();
   }

   public MusicCategory(long id, String name, String icon) {
      // name must be non-null at construction; icon may be null.
      Intrinsics.checkNotNullParameter(name, "name");
      this.id = id;
      this.name = name;
      this.icon = icon;
   }
}
