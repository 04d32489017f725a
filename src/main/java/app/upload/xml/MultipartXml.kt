/*
 * Turns multipart-upload XML responses into fields of response objects, and builds the XML body
 * that completes a multipart upload. parseResponse picks a SAX handler by the response's runtime
 * type and hands it to parseXml. parseXml creates an XMLReader, routes SAX content and error
 * events to that handler, and reads the stream as UTF-8. toCompleteXml sorts the part tags with
 * PartNumberComparator before writing them, so parts appear by ascending part number.
 */
package app.upload.xml

import app.net.core.BceResponse
import app.net.core.XmlResponseParser
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse
import com.velreren.qyuploader.net.model.ListPartsResponse
import com.velreren.qyuploader.net.model.PartETag
import com.velreren.qyuploader.net.model.UploadPartResponse
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Collections
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.XMLReader
import org.xml.sax.helpers.XMLReaderFactory

internal object MultipartXml {

    @JvmStatic
    @Throws(IOException::class)
    fun parseResponse(inputStream: InputStream, ossResponse: BceResponse){
        // Dispatch is by runtime type. A response of any type other than the four checked falls
        // through, and the stream is not read.
        if (ossResponse is InitiateMultipartUploadResponse) {
            parseXml(inputStream, InitiateMultipartHandler(ossResponse))
        } else if (ossResponse is UploadPartResponse) {
            // nothing to parse for upload part responses
        } else if (ossResponse is CompleteMultipartUploadResponse) {
            parseXml(inputStream, CompleteMultipartHandler(ossResponse))
        } else if (ossResponse is ListPartsResponse) {
            parseXml(inputStream, ListPartsHandler(ossResponse))
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun parseXml(stream: InputStream, handler: XmlResponseParser) = try {
        var reader: XMLReader? = null
        try {
            reader = XMLReaderFactory.createXMLReader()
        } catch (e: SAXException) {
            // When the default SAX driver cannot be created, this system property is set for the
            // whole process, so this and every later factory call load the xmlpull driver.
            System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver")
            reader = null
            try {
                reader = XMLReaderFactory.createXMLReader()
            } catch (e2: SAXException) {
            }
        }
        // If neither attempt yields a reader, nothing is parsed and the call returns normally with
        // the response left unfilled.
        if(reader == null) {} else {
            // keep the parser from resolving external entities where it supports the features
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false)
            } catch (e: SAXException) {
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: SAXException) {
            }
            reader.setContentHandler(handler)
            reader.setErrorHandler(handler)
            reader.parse(InputSource(BufferedReader(InputStreamReader(stream, Charsets.UTF_8))))
        }
    }catch (e: IOException){
        // I/O errors pass through unchanged and the stream is not closed here. Any other failure,
        // including SAX parse errors and runtime exceptions thrown from the handler, closes the
        // stream and is wrapped in an IOException.
        throw  e
    }catch (e: Throwable) {
        try {
            stream.close()
        } catch (e2: IOException) {
        }
        throw IOException(e)
    }

    @JvmStatic
    fun toCompleteXml(partETags: List<PartETag>?): ByteArray {
        val writer = XmlWriter()

        writer.openTag("CompleteMultipartUpload")
        if (partETags != null) {
            // The caller's list is sorted in place, so it must be mutable. With null, the body
            // holds only an empty CompleteMultipartUpload element.
            Collections.sort<PartETag>(partETags, PartNumberComparator())
            for (partEtag in partETags) {
                writer.openTag("Part")
                writer.openTag("PartNumber").text(partEtag.partNumber.toString())
                        .closeTag()
                writer.openTag("ETag").text(partEtag.eTag).closeTag()
                writer.closeTag()
            }
        }
        writer.closeTag()

        // Kotlin assert runs only when JVM assertions are enabled; here it checks that every
        // opened tag was closed.
        assert(writer.openTags.isEmpty())

        val xml = writer.toString()
        return xml.toByteArray(Charset.forName("UTF-8"))
    }

    internal class PartNumberComparator : Comparator<PartETag> {

        /**
         * Orders by ascending part number, so parts 3, 1, 2 become 1, 2, 3. Equal numbers compare
         * as 0 and keep their input order, because Collections.sort is stable.
         */
        override fun compare(lhs: PartETag, rhs: PartETag): Int {
            if (lhs.partNumber < rhs.partNumber)
                return -1
            else if (lhs.partNumber > rhs.partNumber) {
                return 1
            } else {
                return 0
            }
        }
    }
}
