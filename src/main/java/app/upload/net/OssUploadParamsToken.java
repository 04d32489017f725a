/*
 * Captures OssUploadParams as a Gson TypeToken subclass so the type is known at runtime when
 * parsing.
 */
package app.upload.net;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.OssUploadParams;

public final class OssUploadParamsToken extends TypeToken<OssUploadParams> {
    public OssUploadParamsToken() {
    }
}
