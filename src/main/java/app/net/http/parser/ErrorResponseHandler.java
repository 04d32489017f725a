/*
 * Turns any non-2xx response into a thrown BceServiceException and lets 2xx responses pass by
 * returning false. When a body is present, it is read in full and parsed with Gson as a JSON
 * failure object whose message, code and request id fill the exception. An empty body falls back
 * to the HTTP status message and the request id header. The status code is then set, and the error
 * is labelled by status class.
 */
package app.net.http.parser;

import com.google.gson.Gson;
import com.velreren.qyuploader.net.model.OssFailure;

import app.logging2.OssFailureTypeToken;
import app.net.core.BceResponse;
import app.net.core.ResponseHandler;
import app.net.core.ServiceErrorInfo;
import app.net.http.exception.BceServiceException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponseHandler implements ResponseHandler {
    @Override
    public boolean handle(Response response, BceResponse bceResponse) throws IOException {
        ServiceErrorInfo.ErrorType errorType;
        BceServiceException bceServiceException = null;
        Intrinsics.checkNotNullParameter(response, "httpResponse");
        Intrinsics.checkNotNullParameter(bceResponse, "response");
        // Integer division groups codes by hundreds: 204 gives 2 and passes, while 404 gives 4 and
        // is treated as an error.
        int statusClass = response.code() / 100;
        if (statusClass != 2) {
            ResponseBody responseBody = response.body();
            InputStream inputStream = responseBody != null ? responseBody.byteStream() : null;
            if (inputStream != null) {
                try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    // Lines are joined without their line breaks, which JSON parsing tolerates
                    // because they are only whitespace between tokens.
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                OssFailure failure;
                if (stringBuffer.length() == 0) {
                    failure = null;
                } else {
                    failure = (OssFailure) new Gson().fromJson(stringBuffer.toString(), new OssFailureTypeToken().getType());
                }
                if (failure == null) {
                    bceServiceException = new BceServiceException(response.message());
                    bceServiceException.setErrorCode(null);
                    String requestId = response.header("x-bce-request-id");
                    bceServiceException.setRequestId(requestId);
                } else {
                    bceServiceException = new BceServiceException(failure.getMessage());
                    bceServiceException.setErrorCode(failure.getCode());
                    bceServiceException.setRequestId(failure.getRequestId());
                }
                } finally {
                    // The close sits in finally, so a Gson parse exception still releases the body
                    // stream.
                    inputStream.close();
                }
            }
            // Reached when there was no body stream; in that case the request id comes from the
            // response metadata rather than from a header.
            if (bceServiceException == null) {
                bceServiceException = new BceServiceException(response.message());
                bceServiceException.setRequestId(bceResponse.getMetadata().requestId);
            }
            bceServiceException.setStatusCode(response.code());
            // So a 404 is labelled Client and a 503 is labelled Service.
            if (response.code() >= 500) {
                errorType = ServiceErrorInfo.ErrorType.Service;
            } else {
                errorType = ServiceErrorInfo.ErrorType.Client;
            }
            bceServiceException.setErrorType(errorType);
            throw bceServiceException;
        }
        return false;
    }
}
