package app.logging2;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse;

/** The Gson type of the answer to starting a multipart upload of the object storage service. */
public class InitiateMultipartTypeToken extends TypeToken<InitiateMultipartUploadResponse> {
}
