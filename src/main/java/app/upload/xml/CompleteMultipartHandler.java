/*
 * Handles the end-element callbacks of a complete-multipart-upload XML reply. When the parser's
 * path matches CompleteMultipartUploadResult and the ending element is Location, it copies that
 * element's text into the response object supplied at construction. Every other element is
 * ignored.
 */
package app.upload.xml;

import app.helpers.Helpers;
import app.net.core.XmlResponseParser;

import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;

import kotlin.jvm.internal.Intrinsics;

public final class CompleteMultipartHandler extends XmlResponseParser {
    public final CompleteMultipartUploadResponse response;

    public CompleteMultipartHandler(CompleteMultipartUploadResponse completeMultipartUploaderResponse) {
        Intrinsics.checkNotNullParameter(completeMultipartUploaderResponse, "completeMultipartUploaderResponse");
        this.response = completeMultipartUploaderResponse;
    }

    @Override // app.net.core.XmlResponseParser
    public void onElementEnd(String uri, String name, String qName) {
        Helpers.checkSixPairs(uri, "uri", name, "name", qName, "qName");
        if (matchesPath("CompleteMultipartUploadResult") && Intrinsics.areEqual(name, "Location")) {
            this.response.setLocation(getText());
        }
    }
}
