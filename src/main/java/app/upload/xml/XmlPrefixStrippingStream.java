/*
 * Wraps an input stream and removes the first xmlns="..." declaration from the bytes it passes on.
 * On reading an 'x', it peeks ahead using mark and reset on a buffered stream and parses the
 * peeked text with StringCursor. If the text is xmlns, optional spaces, '=', optional spaces and a
 * quoted value, the whole declaration is skipped and the byte after it is returned in place of the
 * 'x'. After one removal every byte passes through unchanged. Array reads go byte by byte through
 * the single-byte read, so they get the same stripping.
 */
package app.upload.xml;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class XmlPrefixStrippingStream extends FilterInputStream {
    public boolean prefixSkipped;
    /**
     * Peek window holding the 'x' plus up to 199 more bytes; a declaration whose closing quote
     * lies past the window is not stripped.
     */
    public final byte[] prefixBuffer = new byte[200];

    public XmlPrefixStrippingStream(InputStream in) {
        // BufferedInputStream supplies the mark and reset support that the peek depends on.
        super(new BufferedInputStream(in));
        Intrinsics.checkNotNullParameter(in, "in");
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        int bytesRead;
        int read = this.in.read();
        // 'x' may start an xmlns="..." declaration, which is skipped once
        if (read == 120 && !this.prefixSkipped) {
            this.prefixBuffer[0] = (byte) read;
            // Marking before the peek and resetting after it leaves the peeked bytes unread in the
            // stream.
            this.in.mark(this.prefixBuffer.length);
            // At end of stream this returns -1, giving an empty string that matches nothing.
            bytesRead = this.in.read(this.prefixBuffer, 1, this.prefixBuffer.length - 1);
            this.in.reset();
            String sb = new String(this.prefixBuffer, 0, bytesRead + 1, kotlin.text.Charsets.UTF_8);
            StringCursor stringCursor = new StringCursor(sb);
            int skipLength = -1;
            if (stringCursor.consumePrefix("xmlns")) {
                stringCursor.skipPrefixes(" ");
                if (stringCursor.consumePrefix("=")) {
                    stringCursor.skipPrefixes(" ");
                    if (stringCursor.consumePrefix("\"")) {
                        // consume the attribute value up to and including its closing quote
                        String str = stringCursor.text;
                        Intrinsics.checkNotNull(str);
                        int quoteIndex = kotlin.text.StringsKt.indexOf(str, "\"", 0, false);
                        if (quoteIndex >= 0) {
                            String substring = str.substring(quoteIndex + 1);
                            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                            stringCursor.text = substring;
                            // Characters consumed from the start of the text through the closing
                            // quote; for xmlns="a" > the remainder is " >", so 11 minus 2 gives 9.
                            skipLength = sb.length() - substring.length();
                        }
                    }
                }
            }
            if (skipLength > 0) {
                // The 'x' is already consumed, so for a length of 9 this drops 8 more bytes and
                // then reads the byte after the closing quote.
                int remaining = skipLength - 1;
                for (int skipped = 0; skipped < remaining; skipped++) {
                    this.in.read();
                }
                read = this.in.read();
                this.prefixSkipped = true;
            }
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        int i = 0;
        while (i < len) {
            int read = read();
            if (read == -1) {
                return i == 0 ? -1 : i;
            }
            b[i + off] = (byte) read;
            i++;
        }
        return len;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] b) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        return read(b, 0, b.length);
    }

    /**
     * Holds the unparsed rest of the peeked text; each successful match trims the front of it.
     */
    public static final class StringCursor {
        public String text;

        public StringCursor(String s) {
            Intrinsics.checkNotNullParameter(s, "s");
            this.text = s;
        }

        /**
         * Removes the prefix once if the text starts with it; otherwise leaves the text unchanged
         * and returns false.
         */
        public final boolean consumePrefix(String prefix) {
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            String str = this.text;
            Intrinsics.checkNotNull(str);
            if (!kotlin.text.StringsKt.startsWith(str, prefix, false)) {
                return false;
            }
            String str2 = this.text;
            Intrinsics.checkNotNull(str2);
            String substring = str2.substring(prefix.length());
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            this.text = substring;
            return true;
        }

        /**
         * Removes every leading repetition of the prefix, so "  =" with " " becomes "="; returns
         * false only if there was no repetition to remove.
         */
        public final boolean skipPrefixes(String prefix) {
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            String str = this.text;
            Intrinsics.checkNotNull(str);
            if (!kotlin.text.StringsKt.startsWith(str, prefix, false)) {
                return false;
            }
            while (true) {
                String str2 = this.text;
                Intrinsics.checkNotNull(str2);
                if (!kotlin.text.StringsKt.startsWith(str2, prefix, false)) {
                    return true;
                }
                String str3 = this.text;
                Intrinsics.checkNotNull(str3);
                String substring = str3.substring(prefix.length());
                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
                this.text = substring;
            }
        }
    }
}
