/*
 * Describes one entry in a media library list: its kind as a ToggleState, its payload, a library
 * id, a local flag and a mutable selection flag. getItem and isFolder both branch on the kind: On
 * means the payload may be an Item, and Off is what isFolder reports as a folder.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import kotlin.jvm.internal.Intrinsics;

public final class ItemInfo {

	public final Object content;
	public final long libraryId;

	public final boolean isLocal;

	/**
	 * isSelected is the only mutable field and is counted in equals and hashCode, so toggling it
	 * on an entry held in a hash-based set or map changes its hash.
	 */
	public boolean isSelected;
	public final ToggleState itemType;

	/** Bits set in {@code defaultsMask} replace the matching argument with its default value. */
	public ItemInfo(ToggleState itemType, Object content, long libraryId, boolean isLocal, boolean isSelected, int defaultsMask) {
		// Bit 1 turns itemType into Off, 2 sets content to null, 4 sets libraryId to 0, and 8 and
		// 16 set isLocal and isSelected to false. For example, mask 6 keeps itemType and both
		// flags but clears content and libraryId. The null check on itemType runs after this
		// substitution, so setting bit 1 lets a null itemType argument pass.
		if ((defaultsMask & 1) != 0) {
			itemType = ToggleState.Off.INSTANCE;
		}
		Intrinsics.checkNotNullParameter(itemType, "itemType");
		Object contentValue = (defaultsMask & 2) != 0 ? null : content;
		long libraryIdValue = (defaultsMask & 4) != 0 ? 0L : libraryId;
		boolean isLocalValue = (defaultsMask & 8) != 0 ? false : isLocal;
		boolean isSelectedValue = (defaultsMask & 16) != 0 ? false : isSelected;
		this.itemType = itemType;
		this.content = contentValue;
		this.libraryId = libraryIdValue;
		this.isLocal = isLocalValue;
		this.isSelected = isSelectedValue;
	}

	public final Item getItem() {
		Item item;
		// The payload is returned only when the kind is On and the payload really is an Item; an
		// On entry holding anything else, and every Off entry, yields null.
		if (Intrinsics.areEqual(this.itemType, ToggleState.On.INSTANCE)) {
			Object content = this.content;
			if (content instanceof Item) {
				item = (Item) content;
				return item;
			}
		}
		item = null;
		return item;
	}

	public final boolean isFolder() {
		return Intrinsics.areEqual(this.itemType, ToggleState.Off.INSTANCE);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ItemInfo)) {
			return false;
		}
		ItemInfo itemInfo = (ItemInfo) other;
		return Intrinsics.areEqual(this.itemType, itemInfo.itemType) && Intrinsics.areEqual(this.content, itemInfo.content) && this.libraryId == itemInfo.libraryId && this.isLocal == itemInfo.isLocal && this.isSelected == itemInfo.isSelected;
	}

	@Override
	public int hashCode() {
		int hashCode = this.itemType.hashCode() * 31;
		Object content = this.content;
		int hashCode2 = (Long.hashCode(this.libraryId) + ((hashCode + (content == null ? 0 : content.hashCode())) * 31)) * 31;
		int localHash = this.isLocal ? 1 : 0;
		int hashCode3 = (hashCode2 + localHash) * 31;
		int selectedHash = this.isSelected ? 1 : 0;
		return hashCode3 + selectedHash;
	}

	@Override
	public String toString() {
		StringBuilder sb = Helpers.newBuilder("ItemInfo(itemType=");
		sb.append(this.itemType);
		sb.append(", content=");
		sb.append(this.content);
		sb.append(", libraryId=");
		sb.append(this.libraryId);
		sb.append(", isLocal=");
		sb.append(this.isLocal);
		sb.append(", isSelected=");
		return Helpers.finishBoolean(sb, this.isSelected, ')');
	}

	public ItemInfo() {
		ToggleState toggleState = ToggleState.Off.INSTANCE;
		Intrinsics.checkNotNullParameter(toggleState, "itemType");
		this.itemType = toggleState;
		this.content = null;
		this.libraryId = 0L;
		this.isLocal = false;
		this.isSelected = false;
	}
}
