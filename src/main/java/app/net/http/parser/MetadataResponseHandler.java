/*
 * Copies selected response headers into the response's metadata object: request id, content
 * length, transfer encoding, ETag and three HTTP dates. After filling the metadata, the handler
 * returns false. Dates are parsed with an English-locale GMT pattern. A missing or empty date
 * header stores null, and an unparsable one prints its stack trace and also stores null.
 */
package app.net.http.parser;

import app.net.core.BceResponse;
import app.net.core.ResponseHandler;
import app.net.core.ResponseMetadata;

import okhttp3.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MetadataResponseHandler implements ResponseHandler {
    @Override
    public boolean handle(Response response, BceResponse bceResponse) {
        Intrinsics.checkNotNullParameter(response, "httpResponse");
        Intrinsics.checkNotNullParameter(bceResponse, "response");
        ResponseMetadata metadata = bceResponse.getMetadata();
        metadata.requestId = response.header("x-bce-request-id");
        response.header("x-bce-content-sha256");
        response.header("Content-Disposition");
        response.header("Content-Encoding");
        String contentLength = response.header("Content-Length");
        // A missing Content-Length stores 0, not the -1 default, and a non-numeric value throws
        // NumberFormatException out of the handler. MultipartResponseHandler reads a body only
        // when this value is above 0 or the transfer is chunked.
        metadata.contentLength = contentLength != null ? Long.parseLong(contentLength) : 0L;
        response.header("Content-MD5");
        response.header("Content-Range");
        response.header("Content-Type");
        String date = response.header("Date");
        if (!(date == null || date.length() == 0)) {
            // The pattern expects English day and month abbreviations and a literal GMT suffix,
            // and reads the value in the GMT time zone; each header gets a new formatter.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedDate;
            try {
                parsedDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // A bad date does not fail the response; the field simply becomes null.
                parsedDate = null;
            }
            metadata.date = parsedDate;
        } else {
            metadata.date = null;
        }
        metadata.transferEncoding = response.header("Transfer-Encoding");
        response.header("Location");
        String eTag = response.header("ETag");
        // Quote characters are stripped, so an ETag sent as "abc" is stored as abc. Without the
        // header, the existing eTag value stays as it was.
        if (eTag != null) {
            metadata.eTag = StringsKt.replace(eTag, "\"", "", false);
        }
        String contentCrc32 = response.header("x-bce-content-crc32");
        if (contentCrc32 != null) {
            try {
                Long.parseLong(contentCrc32);
            } catch (NumberFormatException unused) {
            }
        }
        String expires = response.header("Expires");
        // Expires and Last-Modified follow the same rules as Date: missing or empty gives null,
        // and unparsable gives null after printing the trace.
        if (!(expires == null || expires.length() == 0)) {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedExpires;
            try {
                parsedExpires = simpleDateFormat2.parse(expires);
            } catch (ParseException e2) {
                e2.printStackTrace();
                parsedExpires = null;
            }
            metadata.expires = parsedExpires;
        } else {
            metadata.expires = null;
        }
        String lastModified = response.header("Last-Modified");
        if (!(lastModified == null || lastModified.length() == 0)) {
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            simpleDateFormat3.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedLastModified;
            try {
                parsedLastModified = simpleDateFormat3.parse(lastModified);
            } catch (ParseException e3) {
                e3.printStackTrace();
                parsedLastModified = null;
            }
            metadata.lastModified = parsedLastModified;
        } else {
            metadata.lastModified = null;
        }
        response.header("Server");
        response.header("x-bce-debug-id");
        String nextAppendOffset = response.header("x-bce-next-append-offset");
        if (nextAppendOffset != null) {
            Long.parseLong(nextAppendOffset);
        }
        return false;
    }
}
