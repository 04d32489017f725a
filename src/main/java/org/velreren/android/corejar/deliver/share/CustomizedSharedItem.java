/*
 * Parcelable share item holding a title, two optional bitmaps and an int mode for each. Bitmaps
 * travel as PNG byte arrays: writeToParcel encodes each with toPngBytes, and the Parcel
 * constructor decodes them in the same field order. That order is title, thumbnail, thumbnail
 * mode, icon, icon mode.
 */
package org.velreren.android.corejar.deliver.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

public class CustomizedSharedItem implements Parcelable {
	public String title;
	public Bitmap thumbnail;
	public int thumbnailMode;
	public Bitmap icon;
	public int iconMode;

	/**
	 * A null bitmap becomes an empty array, which the reader turns back into null. The quality
	 * argument 0 has no effect because PNG is lossless.
	 */
	public final byte[] toPngBytes(Bitmap bmp) {
		if (bmp == null) {
			return new byte[0];
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 0, baos);
		return baos.toByteArray();
	}

	public CustomizedSharedItem(Parcel in) {
		title = in.readString();
		byte[] bs;
		bs = in.createByteArray();
		// decodeByteArray can still yield null when non-empty bytes fail to decode.
		thumbnail = (bs.length == 0) ? null : BitmapFactory.decodeByteArray(bs,
				0, bs.length);
		thumbnailMode = in.readInt();
		bs = in.createByteArray();
		icon = (bs.length == 0) ? null : BitmapFactory.decodeByteArray(bs, 0,
				bs.length);
		iconMode = in.readInt();

	}

	public int describeContents() {

		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeByteArray(toPngBytes(thumbnail));
		out.writeInt(thumbnailMode);
		out.writeByteArray(toPngBytes(icon));
		out.writeInt(iconMode);
	}

	public static final Parcelable.Creator<CustomizedSharedItem> CREATOR = new Parcelable.Creator<CustomizedSharedItem>() {

		public CustomizedSharedItem createFromParcel(Parcel in) {

			return new CustomizedSharedItem(in);
		}

		public CustomizedSharedItem[] newArray(int size) {

			return new CustomizedSharedItem[size];
		}

	};
}
