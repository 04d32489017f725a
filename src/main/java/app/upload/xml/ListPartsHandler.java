/*
 * Builds a ListPartsResponse from a list-parts XML reply. A Part start under ListPartsResult
 * creates a PartSummary. The ETag and PartNumber children of that Part fill it in, and the Part
 * end appends it to the response's part list. currentPart carries the summary between these
 * callbacks, so each Part must start before its children and end after them.
 */
package app.upload.xml;

import app.helpers.Helpers;
import app.net.core.XmlResponseParser;
import app.logging2.QuoteTrimKt;

import com.velreren.qyuploader.net.model.ListPartsResponse;
import com.velreren.qyuploader.net.model.PartSummary;

import java.util.List;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Intrinsics;

public final class ListPartsHandler extends XmlResponseParser {
    /**
     * Part being filled between a Part start and its end; null outside a Part.
     */
    public PartSummary currentPart;
    public final ListPartsResponse response;

    public ListPartsHandler(ListPartsResponse listPartsResponse) {
        Intrinsics.checkNotNullParameter(listPartsResponse, "listPartsResponse");
        this.response = listPartsResponse;
    }

    @Override // app.net.core.XmlResponseParser
    public void onElementStart(String uri, String name, String qName, Attributes attrs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(qName, "qName");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        if (matchesPath("ListPartsResult") && Intrinsics.areEqual(name, "Part")) {
            // A fresh summary for every Part, so fields never leak from the previous part.
            this.currentPart = new PartSummary();
        }
    }

    @Override // app.net.core.XmlResponseParser
    public void onElementEnd(String uri, String name, String qName) {
        Helpers.checkSixPairs(uri, "uri", name, "name", qName, "qName");
        if (matchesPath("ListPartsResult")) {
            if (Intrinsics.areEqual(name, "Part")) {
                List<PartSummary> parts = this.response.getParts();
                PartSummary partSummary = this.currentPart;
                // A Part end with no matching start fails here instead of adding a null entry.
                Intrinsics.checkNotNull(partSummary);
                parts.add(partSummary);
                // Cleared so that child elements outside any Part fail the null check instead of
                // altering an already stored part.
                this.currentPart = null;
                return;
            }
        } else if (matchesPath("ListPartsResult", "Part")) {
            if (Intrinsics.areEqual(name, "ETag")) {
                PartSummary partSummary = this.currentPart;
                Intrinsics.checkNotNull(partSummary);
                // Surrounding quotes are removed from the ETag; a null result is stored as an
                // empty string.
                String trimQuotes = QuoteTrimKt.trimQuotes(getText());
                if (trimQuotes == null) {
                    trimQuotes = "";
                }
                partSummary.setETag(trimQuotes);
                return;
            }
            if (Intrinsics.areEqual(name, "PartNumber")) {
                PartSummary partSummary = this.currentPart;
                Intrinsics.checkNotNull(partSummary);
                // Throws NumberFormatException when the text is blank or not a valid int.
                partSummary.setPartNumber(Integer.parseInt(getText()));
                return;
            }
            return;
        }
    }
}
