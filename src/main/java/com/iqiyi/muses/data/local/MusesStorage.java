/*
 * Builds and parses cache file names of the form muses_<id>_<md5 of a string>. getResIdFromResPath
 * reads the id back out of a path and returns null on any mismatch instead of throwing.
 */
package com.iqiyi.muses.data.local;

import com.iqiyi.muses.utils.DigestAlgorithmKt;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public final class MusesStorage {
    public static final MusesStorage INSTANCE = new MusesStorage();

    public final String getCachedFileName(Long l, String str) {
        if (str != null) {
            // For l = 42 the result is muses_42_ followed by the md5 of str. A null l is written
            // as the text null, and a null str yields null instead of a name.
            return "muses_" + l + "_" + DigestAlgorithmKt.md5(str);
        }
        return null;
    }

    public final Long getResIdFromResPath(String str) {
        String fileName;
        if (str != null) {
            List<String> parts = StringsKt.split(str,
                    new String[] {File.separator},
                    false, 0);
            if (parts != null) {
                // The iterator starts past the end, so segments are tried last to first and the
                // match nearest the end wins. If none matches, null is returned.
                ListIterator listIterator = parts.listIterator(parts.size());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        return null;
                    }
                    fileName = (String) listIterator.previous();
                    // The match is case-sensitive. Only the last segment starting with muses_ is
                    // checked, so if it fails the tests below, earlier muses_ segments are not
                    // tried.
                    if (StringsKt.startsWith(fileName, "muses_", false)) {
                        break;
                    }
                }
                if (fileName != null) {
                    List nameParts = StringsKt.split(fileName,
                            new String[] {"_"},
                            false, 0);
                    if (nameParts != null) {
                        // Exactly three underscore-separated parts are required: muses_42_abc
                        // passes, while muses_42_a_b (four parts) or muses_42 (two parts) give
                        // null.
                        if (!(nameParts.size() == 3)) {
                            nameParts = null;
                        }
                        if (nameParts != null) {
                            // toLongOrNull gives null for non-numeric text such as muses_abc_x,
                            // and for numbers outside the long range.
                            Long l = StringsKt.toLongOrNull((String) nameParts.get(1));
                            if (l != null) {
                                // Zero and negative ids are rejected: muses_0_abc gives null,
                                // while /x/muses_42_abc gives 42.
                                if (!(l.longValue() > 0)) {
                                    l = null;
                                }
                                if (l != null) {
                                    return l;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
