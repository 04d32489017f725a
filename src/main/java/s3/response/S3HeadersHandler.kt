package s3.response

import app.net.core.ResponseHandler
import oss.response.OssHeadersHandler

/** Copies an S3 answer's headers (request id, length, encoding, date, ETag) into the metadata. */
class S3HeadersHandler : ResponseHandler by OssHeadersHandler("x-amz-request-id")
