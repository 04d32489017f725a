/*
 * Holds an imported color chain as a name and a path, read through the Gson keys "name" and
 * "path", and converts it into a MusesFilter. Equality and hashing use both fields and treat null
 * as an ordinary value, so two chains match only when both name and path match. The masked
 * constructor follows the default-argument pattern, where each set bit replaces its argument with
 * null.
 */
package app.edit.panel;

import com.iqiyi.muses.resource.filter.entity.MusesFilter;

import com.google.gson.annotations.SerializedName;

import fingerprint.core.FingerPrintUtils;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class ColorChain {
    @SerializedName("name")
    public String name;
    @SerializedName("path")
    public String path;

    public static final MusesFilter toMusesFilter(ColorChain info) {
        Intrinsics.checkNotNullParameter(info, "info");

        MusesFilter filter = new MusesFilter();
        filter.setCategoryId(2001666666L);
        filter.setCategoryName("导入色链");
        filter.setName(info.name);
        filter.setOutUrl(info.path);
        // The id is the hash of the MD5 result over the name followed by the path, widened to
        // long. It therefore stays within int range and repeats for the same pair. stringPlus
        // writes a null name as "null".
        filter.setFilterId((long) FingerPrintUtils.md5(Intrinsics.stringPlus(filter.getName(), filter.getOutUrl())).hashCode());
        return filter;
    }

    public ColorChain(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public ColorChain(String name, String path, int defaultMask) {
        // Bit 1 drops the name and bit 2 drops the path, so mask 3 yields null for both.
        this((defaultMask & 1) != 0 ? null : name, (defaultMask & 2) != 0 ? null : path);
    }

    public ColorChain() {
        // A no-argument constructor also lets Gson create an instance before it fills the fields.
        this((String) null, (String) null, 3);
    }

    @Override
    public String toString() {
        return Helpers.appendStringChar(
                Helpers.newBuilderOf("ColorChain(name=").append(name).append(", path="), path, ')')
                ;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int resultHashCode = name == null ? 0 : name.hashCode();
        String path = this.path;
        // Example: a null name with path "p" gives 0 * 31 + "p".hashCode().
        return resultHashCode * 31 + (path != null ? path.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ColorChain) {
                ColorChain chain = (ColorChain) other;
                if (Intrinsics.areEqual(this.name, chain.name)) {
                    return Intrinsics.areEqual(this.path, chain.path);
                }
            }

            return false;
        }
    }
}
