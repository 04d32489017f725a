/*
 * Gson-mapped record of one aspect item with value-based equality. Its main constructor uses a bit
 * mask to substitute defaults for chosen arguments. The no-argument constructor sets every bit, so
 * each field takes its default.
 */
package app.signature.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AspectItem {

    @SerializedName("item_id")
    public final long itemId;

    @SerializedName("is_vertical")
    public final boolean isVertical;

    @SerializedName("item_status")
    public final int itemStatus;

    @SerializedName("status_param")
    public final Object statusParam;

    // each set bit of defaultsMask replaces the matching argument with its default value
    public AspectItem(long itemId, boolean isVertical, int itemStatus, Object statusParam, int defaultsMask) {
        // Bit 1 gives itemId -1, bit 2 gives isVertical false, bit 4 gives itemStatus -1 and bit 8
        // gives a null statusParam. Mask 5 defaults itemId and itemStatus and keeps the other two
        // arguments.
        this.itemId = (defaultsMask & 1) != 0 ? -1L : itemId;
        this.isVertical = (defaultsMask & 2) != 0 ? false : isVertical;
        this.itemStatus = (defaultsMask & 4) != 0 ? -1 : itemStatus;
        this.statusParam = (defaultsMask & 8) != 0 ? null : statusParam;
    }

    public AspectItem() {
        // Mask 15 sets all four bits, so the passed zeros are ignored and itemId and itemStatus
        // become -1.
        this(0, false, 0, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AspectItem)) {
            return false;
        }
        AspectItem it = (AspectItem)other;
        if (itemId != it.itemId) {
            return false;
        }
        if (isVertical != it.isVertical) {
            return false;
        }
        if (itemStatus != it.itemStatus) {
            return false;
        }
        // statusParam is compared null-safely using its own equals.
        if (!Intrinsics.areEqual(statusParam, it.statusParam)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(itemId);
        int others = isVertical ? 1 : 0;
        // Combines the fields in equals order with multiplier 31, so equal items hash alike; a
        // null statusParam contributes 0.
        return (((result * 31) + others) * 31 + itemStatus) * 31 + (statusParam == null ? 0 : statusParam.hashCode());
    }

    @Override
    public String toString() {
        // statusParam is printed under the label param.
        StringBuilder sb = new StringBuilder("AspectItem(itemId=").append(itemId).append(", isVertical=").append(isVertical)
                .append(", itemStatus=").append(itemStatus).append(", param=").append(statusParam).append(')');
        return sb.toString();
    }
}
