/*
 * Holds the placement and text data of one text sticker, which Gson maps from JSON through the
 * serialized names and which Android passes between components as a Parcelable. A parcel carries
 * no field names, only a flat sequence of values. writeToParcel writes the sixteen fields in
 * constructor order, and the creator reads them back in that same order straight into the
 * constructor's positional arguments, so these three places must change together. equals and
 * hashCode both cover all sixteen fields, and clear resets the instance in place so it can be
 * refilled.
 */
package com.iqiyi.fry.template.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * text sticker item
 */

class IntellectSticker @JvmOverloads constructor(
	@SerializedName(value = "scale") var scale: Float = 1.0f,
	@SerializedName("text_context") var textContext: String? = null,
	@SerializedName("translation_x") var translationX: Float = 0f,
	@SerializedName("translation_y") var translationY: Float = 0f,
	@SerializedName("rotation") var rotation: Float = 0f,
	@SerializedName("left") var left: Float = 0f,
	@SerializedName("top") var top: Float = 0f,
	@SerializedName("width") var width: Int = 0,
	@SerializedName("height") var height: Int = 0,
	@SerializedName("month") var month: Int = 0,
	@SerializedName("day") var day: Int = 0,
	@SerializedName("text_width") var textWidth: Float = 0f,
	@SerializedName("text_height") var textHeight: Float = 0f,
	@SerializedName("text_path") @JvmField var textPath: String? = null,
	@SerializedName("page_text_video_width") var pageTextVideoWidth: Int = 0,
	@SerializedName("page_text_video_height") var pageTextVideoHeight: Int = 0,
) : Parcelable {

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<IntellectSticker> = ParcelCreator()

		private class ParcelCreator : Parcelable.Creator<IntellectSticker> {

			override fun createFromParcel(parcel: Parcel): IntellectSticker {
				// Reads one float, one string, five floats, four ints, two floats, one string and
				// two ints, matching writeToParcel exactly. Reading a value of a different type
				// than the one written at that spot reinterprets its bytes and shifts every later
				// value.
				return IntellectSticker(
					parcel.readFloat(),
					parcel.readString(),
					parcel.readFloat(),
					parcel.readFloat(),
					parcel.readFloat(),
					parcel.readFloat(),
					parcel.readFloat(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readFloat(),
					parcel.readFloat(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readInt()
				)
			}

			override fun newArray(size: Int): Array<IntellectSticker?> {
				// Returns an array of the requested size holding only nulls, for the caller to
				// fill.
				return arrayOfNulls(size)
			}
		}
	}

	/**
	 * Sets every field to zero or null. Afterwards the instance equals one built with scale = 0f
	 * and all other constructor defaults, not one built with the plain default scale of 1.0f.
	 */
	fun clear() {
		scale = 0f
		textContext = null
		translationX = 0f
		translationY = 0f
		rotation = 0f
		left = 0f
		top = 0f
		width = 0
		height = 0
		month = 0
		day = 0
		textWidth = 0f
		textHeight = 0f
		textPath = null
		pageTextVideoWidth = 0
		pageTextVideoHeight = 0
	}

	/**
	 * Matches only the exact class, so a subclass instance is never equal. The Float fields are
	 * compared by value with !=, and the two String? fields by content, where two nulls match.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != IntellectSticker::class.java) return false
		other as IntellectSticker
		if (scale != other.scale) return false
		if (textContext != other.textContext) return false
		if (translationX != other.translationX) return false
		if (translationY != other.translationY) return false
		if (rotation != other.rotation) return false
		if (left != other.left) return false
		if (top != other.top) return false
		if (width != other.width) return false
		if (height != other.height) return false
		if (month != other.month) return false
		if (day != other.day) return false
		if (textWidth != other.textWidth) return false
		if (textHeight != other.textHeight) return false
		if (textPath != other.textPath) return false
		if (pageTextVideoWidth != other.pageTextVideoWidth) return false
		if (pageTextVideoHeight != other.pageTextVideoHeight) return false

		return true
	}

	/**
	 * Folds the fields in the same order as equals, multiplying by 31 at each step and letting Int
	 * overflow wrap. A null string contributes 0, and Int fields are added as they are, so two
	 * instances that are equal hash alike.
	 */
	override fun hashCode(): Int {
		var result = scale.hashCode()
		result = 31 * result + (textContext?.hashCode() ?: 0)
		result = 31 * result + translationX.hashCode()
		result = 31 * result + translationY.hashCode()
		result = 31 * result + rotation.hashCode()
		result = 31 * result + left.hashCode()
		result = 31 * result + top.hashCode()
		result = 31 * result + width
		result = 31 * result + height
		result = 31 * result + month
		result = 31 * result + day
		result = 31 * result + textWidth.hashCode()
		result = 31 * result + textHeight.hashCode()
		result = 31 * result + (textPath?.hashCode() ?: 0)
		result = 31 * result + pageTextVideoWidth
		result = 31 * result + pageTextVideoHeight
		return result
	}

	/**
	 * The StringBuilder writes a null String as the text null, so a missing textContext shows as
	 * 'null' inside its quotes.
	 */
	override fun toString(): String {
		val sb = StringBuilder()
		sb.append("IntellectSticker(")
		sb.append("scale=").append(scale).append(", ")
		sb.append("textContexnt='").append(textContext).append("', ")
		sb.append("translationX=").append(translationX).append(", ")
		sb.append("translationY=").append(translationY).append(", ")
		sb.append("rotation=").append(rotation).append(", ")
		sb.append("left=").append(left).append(", ")
		sb.append("top=").append(top).append(", ")
		sb.append("width=").append(width).append(", ")
		sb.append("height=").append(height).append(", ")
		sb.append("month=").append(month).append(", ")
		sb.append("day=").append(day).append(", ")
		sb.append("textWidth=").append(textWidth).append(", ")
		sb.append("textHeight=").append(textHeight).append(", ")
		sb.append("textPath=").append(textPath).append(", ")
		sb.append("pageTextVideoWidth=").append(pageTextVideoWidth).append(", ")
		sb.append("pageTextVideoHeight=").append(pageTextVideoHeight)
		sb.append(')')
		return sb.toString()
	}

	override fun describeContents(): Int {
		// Zero means the parcel holds no special objects such as file descriptors.
		return 0
	}

	/**
	 * flags is not used. writeString accepts null, and readString returns null for it, so both
	 * nullable paths and texts survive the round trip.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeFloat(scale)
		dest.writeString(textContext)
		dest.writeFloat(translationX)
		dest.writeFloat(translationY)
		dest.writeFloat(rotation)
		dest.writeFloat(left)
		dest.writeFloat(top)
		dest.writeInt(width)
		dest.writeInt(height)
		dest.writeInt(month)
		dest.writeInt(day)
		dest.writeFloat(textWidth)
		dest.writeFloat(textHeight)
		dest.writeString(textPath)
		dest.writeInt(pageTextVideoWidth)
		dest.writeInt(pageTextVideoHeight)
	}
}
