package app.logging2;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.ListPartsResponse;

/** The Gson type of the list of uploaded parts of the object storage service. */
public class ListPartsTypeToken extends TypeToken<ListPartsResponse> {
}
