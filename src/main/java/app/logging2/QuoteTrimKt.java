/*
 * Strips surrounding whitespace and then at most one double quote from each end of a string, and
 * returns null for null.
 */
package app.logging2;

import kotlin.jvm.internal.Intrinsics;

public final class QuoteTrimKt {

    public static final String trimQuotes(String quotesStr) {
        if (quotesStr != null) {
            Intrinsics.checkNotNull(quotesStr);
            // Trim leading and trailing characters <= ' '
            int end = quotesStr.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                // The first phase tests the char at start until it finds a non-blank one, then the
                // second phase tests the char at end. For "  a ", start stops at 2 and end drops
                // from 3 to 2, giving "a". An all-blank string leaves start past end and yields
                // the empty string.
                boolean match = Intrinsics.compare(quotesStr.charAt(!startFound ? start : end), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!match) {
                    break;
                }
                end--;
            }
            String trimmed = quotesStr.subSequence(start, end + 1).toString();
            if (kotlin.text.StringsKt.startsWith(trimmed, "\"", false)) {
                trimmed = trimmed.substring(1);
                Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.String).substring(startIndex)");
            }
            // Each end loses at most one quote, so "\"\"x\"" becomes "\"x". A lone "\"" becomes
            // empty after the first strip and stays empty.
            if (kotlin.text.StringsKt.endsWith(trimmed, "\"", false)) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
                Intrinsics.checkNotNullExpressionValue(trimmed, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            }
            return trimmed;
        }
        return null;
    }
}
