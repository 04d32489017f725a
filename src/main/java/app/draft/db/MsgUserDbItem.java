/*
 * Holds a message user's id, name, icon and user id as a mutable record with value equality. Three
 * constructors cover full arguments, a bit mask that resets chosen arguments to defaults, and no
 * arguments. equals, hashCode and toString all use the same four fields in order.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

public final class MsgUserDbItem {
    public long id;
    public String userName;
    public String userIcon;
    /**
     * Boxed so it can be null, unlike id, which defaults to 0.
     */
    public Long userId;

    public MsgUserDbItem(long id, String userName, String userIcon, Long userId) {
        this.id = id;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userId = userId;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public MsgUserDbItem(long id, String userName, String userIcon, Long userId, int mask) {
        // Bit 1 resets id to 0, and bits 2, 4 and 8 reset userName, userIcon and userId to null.
        // For example, mask 6 keeps id and userId but nulls both strings.
        long defaultedId = (mask & 1) != 0 ? 0L : id;
        String defaultedUserName = (mask & 2) != 0 ? null : userName;
        String defaultedUserIcon = (mask & 4) != 0 ? null : userIcon;
        Long defaultedUserId = (mask & 8) != 0 ? null : userId;
        this.id = defaultedId;
        this.userName = defaultedUserName;
        this.userIcon = defaultedUserIcon;
        this.userId = defaultedUserId;
    }

    public MsgUserDbItem() {
        // 15 sets all four bits, so every field takes its default: id 0 and three nulls.
        this(0L, null, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MsgUserDbItem)) {
            return false;
        }
        MsgUserDbItem item = (MsgUserDbItem) other;
        if (id != item.id) {
            return false;
        }
        if (!Intrinsics.areEqual(userName, item.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(userIcon, item.userIcon)) {
            return false;
        }
        // userId is compared with areEqual, which uses Long.equals, so two distinct Long objects
        // holding the same value count as equal.
        if (!Intrinsics.areEqual(userId, item.userId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id) * 31;
        result = (result + (userName == null ? 0 : userName.hashCode())) * 31;
        result = (result + (userIcon == null ? 0 : userIcon.hashCode())) * 31;
        // A null userId adds 0 to the hash.
        return result + (userId != null ? userId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("MsgUserDbItem(id=").append(id).append(", userName=").append(userName)
                .append(", userIcon=").append(userIcon).append(", userId=").append(userId).append(')').toString();
    }
}
