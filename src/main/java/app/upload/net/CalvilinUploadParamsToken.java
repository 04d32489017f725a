package app.upload.net;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.CalvilinUploadParams;

/**
 * Gson type token that keeps the generic type CalvilinUploadParams at runtime.
 */
public final class CalvilinUploadParamsToken extends TypeToken<CalvilinUploadParams> {
    public CalvilinUploadParamsToken() {
    }
}
