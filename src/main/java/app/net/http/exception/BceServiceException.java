package app.net.http.exception;

import app.net.core.ServiceErrorInfo;

/** An error answer of the object storage service: its code, HTTP status, request id and side. */
public class BceServiceException extends ServiceException implements ServiceErrorInfo {
    private String errorCode;
    private String requestId;
    private int statusCode;
    private ErrorType errorType = ErrorType.Unknown;

    public BceServiceException(String message) {
        super(message == null ? "" : message);
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}
