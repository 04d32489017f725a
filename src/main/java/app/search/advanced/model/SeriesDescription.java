/*
 * Immutable row payload holding a series description text. Two descriptions are equal and hash
 * alike exactly when their text matches, which lets the diff callback treat a rebuilt description
 * row as the same row.
 */
package app.search.advanced.model;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

public final class SeriesDescription implements SearchItem {
    public final String desc;

    public SeriesDescription(String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.desc = desc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesDescription)) {
            return false;
        }
        SeriesDescription seriesDescription = (SeriesDescription) obj;
        return Intrinsics.areEqual(this.desc, seriesDescription.desc);
    }

    @Override
    public int hashCode() {
        return this.desc.hashCode();
    }

    @Override
    public String toString() {
        // The label reads SeriesVO, not the class name.
        return Helpers.appendStringAndBuild(Helpers.newBuilderOf("SeriesVO(desc="), this.desc, ')');
    }
}
