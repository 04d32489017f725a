/*
 * Wraps a dot-separated version string and orders versions segment by segment, with equals and
 * hashCode based on the same string.
 */
package app.res3;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import app.helpers.Helpers;

/**
 * 资源版本
 *
 */
public final class ResVersion implements Comparable<ResVersion> {
    
    public final String version;

    public static final ResVersion zeroVersion = new ResVersion(String.valueOf(0));

    public ResVersion(String version) {
        this.version = version;
    }

    @Override
    public int compareTo(ResVersion o) {
        if (TextUtils.equals(this.version, o.version)) {
            return 0;
        }
        // A null version sorts below any non-null one; two nulls were already treated as equal by
        // TextUtils.equals.
        if (this.version == null) {
            return -1;
        }
        if (o.version == null) {
            return 1;
        }

        String[] s1 = this.version.split("\\.");
        String[] s2 = o.version.split("\\.");
        int result = 0;
        int lens = Math.min(s1.length, s2.length);

        for (int i = 0; i < lens; i++) {
            // A longer segment ranks higher before any character comparison, so "1.10" beats "1.9"
            // because "10" has 2 characters and "9" has 1; results are signed differences, not
            // just -1, 0 or 1.
            result = s1[i].length() - s2[i].length();
            if (result != 0) {
                return result;
            }
            result = s1[i].compareTo(s2[i]);
            if (result != 0) {
                return result;
            }
        }
        // When all shared segments match, more segments wins: "1.2.0" against "1.2" gives 3 - 2 =
        // 1.
        return s1.length - s2.length;
    }

    @Override
    public String toString() {
        return Helpers.appendThreeStringsAndGet(Helpers.newBuilderOf("ResVersion{mVersion='"), version, "'", "}");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof ResVersion) {
            ResVersion other = (ResVersion) obj;
            return Intrinsics.areEqual(version, other.version);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return version != null ? version.hashCode() : 0;
    }
}
