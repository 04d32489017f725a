/*
 * Builds an XML string in a StringBuilder. openTag writes a start tag and pushes its name on a
 * stack, text appends escaped character data, and closeTag pops the most recent name and writes
 * its end tag, so end tags always mirror the start tags in reverse. Each method returns this for
 * chaining, and toString gives everything written so far. Tag names are written exactly as passed,
 * with no escaping.
 */
package app.upload.xml;

import app.helpers.Helpers;

import java.util.ArrayList;
import java.util.List;

import kotlin._Assertions;
import kotlin.jvm.internal.Intrinsics;

public final class XmlWriter {
    /**
     * Stack of names whose end tags are still pending; the last entry is closed first.
     */
    public List<String> openTags = new ArrayList<>();
    public StringBuilder buffer = new StringBuilder();

    public final XmlWriter openTag(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Helpers.appendThreeStrings(this.buffer, "<", name, ">");
        this.openTags.add(name);
        return this;
    }

    /**
     * Escapes tab, LF and CR as numeric references so they survive whitespace normalisation, and
     * escapes quote, ampersand, < and >. Runs without special characters are copied in one append.
     * For example, a<b becomes a&lt;b.
     */
    public final XmlWriter text(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        StringBuilder sb = this.buffer;
        int length = value.length();
        // start marks the beginning of the pending run of characters that need no escaping.
        int start = 0;
        int index = 0;
        for (; index < length; index++) {
            char charAt = value.charAt(index);
            String str = null;
            if (charAt != '\t') {
                if (charAt != '\n') {
                    if (charAt != '\r') {
                        if (charAt != '\"') {
                            if (charAt != '&') {
                                if (charAt != '<') {
                                    if (charAt == '>') {
                                        str = "&gt;";
                                    }
                                } else {
                                    str = "&lt;";
                                }
                            } else {
                                str = "&amp;";
                            }
                        } else {
                            str = "&quot;";
                        }
                    } else {
                        str = "&#13;";
                    }
                } else {
                    str = "&#10;";
                }
            } else {
                str = "&#9;";
            }
            if (str != null) {
                // Flushes the plain run before the replacement: for "a<b" the 'a' is appended at
                // index 1 and start then becomes 2.
                if (start < index) {
                    sb.append(value, start, index);
                }
                this.buffer.append(str);
                start = index + 1;
            }
        }
        // Appends the trailing plain run, here "b"; an empty value appends nothing.
        if (start < index) {
            this.buffer.append(value, start, index);
        }
        return this;
    }

    @Override
    public String toString() {
        String sb = this.buffer.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "sb.toString()");
        return sb;
    }

    public final XmlWriter closeTag() {
        List<String> list = this.openTags;
        boolean hasOpenTags = true;
        if (list.size() <= 0) {
            hasOpenTags = false;
        }
        // The empty-stack check throws only when Kotlin assertions are enabled.
        if (_Assertions.ENABLED && !hasOpenTags) {
            throw new AssertionError("Assertion failed");
        }
        List<String> list2 = this.openTags;
        // With assertions off, closing with no open tags makes remove(-1) throw
        // IndexOutOfBoundsException.
        Helpers.appendThreeStrings(this.buffer, "</", list2.remove(list2.size() - 1), ">");
        return this;
    }
}
