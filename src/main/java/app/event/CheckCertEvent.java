/*
 * Immutable event carrying one non-null string. Equality and hash code depend on that string
 * alone, so two events with the same text are interchangeable in comparisons and as map keys.
 */
package app.event;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class CheckCertEvent {
    public final String str;

    public CheckCertEvent(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        this.str = str;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CheckCertEvent)) return false;
        CheckCertEvent ev = (CheckCertEvent) other;
        return Intrinsics.areEqual(this.str, ev.str);
    }

    public int hashCode() {
        return this.str.hashCode();
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("CheckCertEvent(str=");
        return Helpers.appendStringAndChar(builder, this.str, ')');
    }
}
