/*
 * Handles the end-element callbacks of an initiate-multipart-upload XML reply. When the parser's
 * path matches InitiateMultipartUploadResult and the ending element is UploadId, it copies that
 * element's text into the response object supplied at construction. Every other element is
 * ignored.
 */
package app.upload.xml;

import app.helpers.Helpers;
import app.net.core.XmlResponseParser;

import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse;

import kotlin.jvm.internal.Intrinsics;

public final class InitiateMultipartHandler extends XmlResponseParser {
    public final InitiateMultipartUploadResponse response;

    public InitiateMultipartHandler(InitiateMultipartUploadResponse initiateMultipartUploadResponse) {
        Intrinsics.checkNotNullParameter(initiateMultipartUploadResponse, "initiateMultipartUploadResponse");
        this.response = initiateMultipartUploadResponse;
    }

    @Override // app.net.core.XmlResponseParser
    public void onElementEnd(String uri, String name, String qName) {
        Helpers.checkSixPairs(uri, "uri", name, "name", qName, "qName");
        if (matchesPath("InitiateMultipartUploadResult") && Intrinsics.areEqual(name, "UploadId")) {
            this.response.setUploadId(getText());
        }
    }
}
