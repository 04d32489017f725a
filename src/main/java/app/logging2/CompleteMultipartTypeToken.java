package app.logging2;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;

/** The Gson type of the answer to completing a multipart upload of the object storage service. */
public class CompleteMultipartTypeToken extends TypeToken<CompleteMultipartUploadResponse> {
}
