/*
 * Holds the data for one signature stamp: its style and effect ids, paths to the stamp bitmap,
 * music, line and rendered name image, the name text with its size, and the user's avatar. Gson
 * maps it from JSON through the serialized names, and Android passes it as a Parcelable.
 * writeToParcel and the creator share one fixed order of twelve values that mirrors the
 * constructor. Identity rests on typeId alone, since equals and hashCode ignore the other eleven
 * fields.
 */
package com.iqiyi.fry.template.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * signature item
 */

class SignatureItem @JvmOverloads constructor(
	//盖章的样式
	@SerializedName("type_id") @JvmField var typeId: Int = 0,
	//盖章位图样式path
	@SerializedName("special_path") @JvmField var specialPath: String? = null,
	@SerializedName("music_path") @JvmField var musicPath: String? = null,
	//盖章特效id
	@SerializedName("special_id") @JvmField var specialId: Int = 0,
	//盖章额外的特效
	@SerializedName("special_icon_id") @JvmField var specialIconId: Int = 0,
	//中间线条的path
	@SerializedName("line_path") @JvmField var linePath: String? = null,
	//姓名文字
	@SerializedName("text") @JvmField var text: String? = null,
	//姓名文字生成的bitmap path
	@SerializedName("text_path") @JvmField var textPath: String? = null,
	//姓名文字的width
	@SerializedName("text_width") @JvmField var textWidth: Int = 0,
	//姓名文字的height
	@SerializedName("text_height") @JvmField var textHeight: Int = 0,
	//盖章样式
	@SerializedName("signature_special_name") @JvmField var signatureSpecialName: String? = null,
	//用户头像的本地url
	@SerializedName("user_icon") @JvmField var userIcon: String? = null,
) : Parcelable {

	companion object {
		/**
		 * The static CREATOR field lets Android rebuild a SignatureItem from a parcel.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<SignatureItem> = ParcelCreator()

		private class ParcelCreator : Parcelable.Creator<SignatureItem> {
			// Reads an int, two strings, two ints, three strings, two ints and two strings, in the
			// same order writeToParcel writes them. Any new field must be inserted at the same
			// position in both methods and in the constructor.
			override fun createFromParcel(parcel: Parcel): SignatureItem {
				return SignatureItem(
					parcel.readInt(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readString(),
					parcel.readString(),
				)
			}

			// Returns an array of the given size holding only nulls, for the caller to fill.
			override fun newArray(size: Int): Array<SignatureItem?> {
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * Only typeId decides equality. Two items with typeId 3 but different text or paths are equal,
	 * so a HashSet keeps just one of them, and indexOf returns the first with that typeId.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != SignatureItem::class.java) return false
		other as SignatureItem
		if (typeId != other.typeId) return false
		return true
	}

	/**
	 * Only typeId, as in equals, so items that are equal hash alike.
	 */
	override fun hashCode(): Int {
		return typeId
	}

	/**
	 * Null strings print as the text null, without quotes.
	 */
	override fun toString(): String {
		val sb = StringBuilder()
		sb.append("SignatureItem(")
		sb.append("typeId=").append(typeId).append(", ")
		sb.append("specialPath=").append(specialPath).append(", ")
		sb.append("musicPath=").append(musicPath).append(", ")
		sb.append("specialId=").append(specialId).append(", ")
		sb.append("specialIconId=").append(specialIconId).append(", ")
		sb.append("linePath=").append(linePath).append(", ")
		sb.append("text=").append(text).append(", ")
		sb.append("textPath=").append(textPath).append(", ")
		sb.append("textWidth=").append(textWidth).append(", ")
		sb.append("textHeight=").append(textHeight).append(", ")
		sb.append("signatureSpecialName=").append(signatureSpecialName).append(", ")
		sb.append("userIcon=").append(userIcon)
		sb.append(')')
		return sb.toString()
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * flags is ignored. Nullable strings are written as they are and come back as null.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(typeId)
		dest.writeString(specialPath)
		dest.writeString(musicPath)
		dest.writeInt(specialId)
		dest.writeInt(specialIconId)
		dest.writeString(linePath)
		dest.writeString(text)
		dest.writeString(textPath)
		dest.writeInt(textWidth)
		dest.writeInt(textHeight)
		dest.writeString(signatureSpecialName)
		dest.writeString(userIcon)
	}
}
