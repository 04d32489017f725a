/*
 * Immutable description of one home tab with value semantics: equals compares all five fields,
 * hashCode mixes them and toString prints them in declaration order. The six-argument constructor
 * applies a defaults mask before delegating to the five-argument one, which rejects a null name,
 * asset path or fragment class.
 */
package app.home.tabs;

import androidx.fragment.app.Fragment;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class MenuTabVO {

    public final int tabIconResId;

    public final String name;

    public final String lottieRes;

    public final Class<? extends Fragment> fragmentClazz;

    public final boolean withTag;

    public MenuTabVO(int tabIconResId,
                     String name,
                     String lottieRes,
                     Class<? extends Fragment> fragmentClazz,
                     boolean withTag) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(lottieRes, "lottieRes");
        Intrinsics.checkNotNullParameter(fragmentClazz, "fragmentClazz");
        this.tabIconResId = tabIconResId;
        this.name = name;
        this.lottieRes = lottieRes;
        this.fragmentClazz = fragmentClazz;
        this.withTag = withTag;
    }

    // Default-arguments constructor: bit 0x10 of the mask resets withTag to false.
    public MenuTabVO(int tabIconResId,
                     String name,
                     String lottieRes,
                     Class fragmentClazz,
                     boolean withTag,
                     int defaultsMask) {
        // Other bits are not consulted: mask 16 yields false, while mask 0 keeps the given value.
        this(tabIconResId, name, lottieRes, fragmentClazz, (defaultsMask & 0x10) != 0 ? false : withTag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MenuTabVO)) {
            return false;
        }
        MenuTabVO other = (MenuTabVO) o;
        // The icon id is compared first; the strings and the class then use null-tolerant equality
        // through Intrinsics.areEqual.
        if (tabIconResId != other.tabIconResId) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(lottieRes, other.lottieRes)) {
            return false;
        }
        if (!Intrinsics.areEqual(fragmentClazz, other.fragmentClazz)) {
            return false;
        }
        return withTag == other.withTag;
    }

    @Override
    public int hashCode() {
        // The hash starts from the icon id times 31 and feeds each running total into the next
        // step, so the order of fields matters.
        int iconHash = tabIconResId * 31;
        int nameHash = Helpers.hashString(name, iconHash, 31);
        int lottieHash = Helpers.hashString(lottieRes, nameHash, 31);
        // The class hash is added to the running total before multiplying by 31.
        int clazzHash = (fragmentClazz.hashCode() + lottieHash) * 31;
        int tagHash = withTag ? 1 : 0;
        // The ternary reduces tagHash to 1 or 0, so withTag true adds exactly 1 to the final hash.
        return clazzHash + (tagHash != 0 ? 1 : tagHash);
    }

    @Override
    public String toString() {
        // Produces text like MenuTabVO(tabIconResId=..., name=..., ...); the withTag value and the
        // closing parenthesis are added by Helpers.appendBoolChar.
        return Helpers.appendBoolChar(Helpers.newBuilderOf("MenuTabVO(tabIconResId=").append(tabIconResId)
                .append(", name=").append(name).append(", lottieRes=").append(lottieRes)
                .append(", fragmentClazz=").append(fragmentClazz).append(", withTag="), withTag, ')');
    }
}
