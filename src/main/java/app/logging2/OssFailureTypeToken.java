package app.logging2;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.OssFailure;

/** The Gson type of an error answer of the object storage service. */
public class OssFailureTypeToken extends TypeToken<OssFailure> {
}
