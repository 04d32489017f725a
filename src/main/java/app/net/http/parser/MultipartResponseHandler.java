/*
 * Reads a JSON response body and copies its fields into the matching response type. It copies the
 * upload id for an initiate response, the bucket name and location for a complete response, the
 * part list for a list-parts response and the contents for a list-bucket response. The body is
 * read only when the metadata reports a positive content length or chunked transfer, so those
 * metadata fields must already be set. With the -1 default and no encoding, the body is skipped.
 * The handler always returns true.
 */
package app.net.http.parser;

import com.google.gson.Gson;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse;
import com.velreren.qyuploader.net.model.ListBucketResponse;
import com.velreren.qyuploader.net.model.ListPartsResponse;

import app.net.core.BceResponse;
import app.net.core.ResponseHandler;
import app.logging2.CompleteMultipartTypeToken;
import app.logging2.InitiateMultipartTypeToken;
import app.logging2.ListBucketTypeToken;
import app.logging2.ListPartsTypeToken;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MultipartResponseHandler implements ResponseHandler {
    @Override
    public boolean handle(Response response, BceResponse bceResponse) throws IOException {
        Intrinsics.checkNotNullParameter(response, "httpResponse");
        Intrinsics.checkNotNullParameter(bceResponse, "response");
        ResponseBody responseBody = response.body();
        InputStream inputStream = responseBody != null ? responseBody.byteStream() : null;
        if (inputStream != null) {
            // For example, a content length of 0 with a transfer encoding of Chunked still reads
            // the body, because the encoding comparison ignores case. A content length of 0 with
            // no encoding skips the body.
            if (bceResponse.getMetadata().contentLength > 0 || StringsKt.equals("chunked", bceResponse.getMetadata().transferEncoding, true)) {
                Intrinsics.checkNotNullParameter(bceResponse, "response");
                StringBuffer stringBuffer = new StringBuffer();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // Line breaks are dropped while the lines are concatenated; JSON tolerates this
                // because they are only whitespace between tokens.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }

                inputStream.close();
                String json = stringBuffer.toString();
                Intrinsics.checkNotNullExpressionValue(json, "sb.toString()");
                Intrinsics.checkNotNullParameter(bceResponse, "response");
                // Gson parses the text into a new object of the same type, and only selected
                // fields are copied onto the existing response, so its metadata is kept. A
                // response of any other type has its body read but stays unchanged.
                if (bceResponse instanceof InitiateMultipartUploadResponse) {
                    Gson gson = new Gson();
                    Type type = new InitiateMultipartTypeToken().getType();
                    InitiateMultipartUploadResponse initiateMultipartUploadResponse = (InitiateMultipartUploadResponse) gson.fromJson(json, type);
                    ((InitiateMultipartUploadResponse) bceResponse).setUploadId(initiateMultipartUploadResponse.getUploadId());
                } else if (bceResponse instanceof CompleteMultipartUploadResponse) {
                    Gson gson = new Gson();
                    Type type = new CompleteMultipartTypeToken().getType();
                    CompleteMultipartUploadResponse completeMultipartUploadResponse = (CompleteMultipartUploadResponse) gson.fromJson(json, type);
                    ((CompleteMultipartUploadResponse) bceResponse).setBucketName(completeMultipartUploadResponse.getBucketName());
                    ((CompleteMultipartUploadResponse) bceResponse).setLocation(completeMultipartUploadResponse.getLocation());
                } else if (bceResponse instanceof ListPartsResponse) {
                    Gson gson = new Gson();
                    Type type = new ListPartsTypeToken().getType();
                    ListPartsResponse listPartsResponse = (ListPartsResponse) gson.fromJson(json, type);
                    ((ListPartsResponse) bceResponse).setParts(listPartsResponse.getParts());
                } else if (bceResponse instanceof ListBucketResponse) {
                    Gson gson = new Gson();
                    Type type = new ListBucketTypeToken().getType();
                    ListBucketResponse listBucketResponse = (ListBucketResponse) gson.fromJson(json, type);
                    ((ListBucketResponse) bceResponse).setContents(listBucketResponse.getContents());
                }
            }
            // This close also runs when the body was skipped, so the stream is released in that
            // case too.
            inputStream.close();
        }
        return true;
    }
}
