package app.logging2;

import com.google.gson.reflect.TypeToken;
import com.velreren.qyuploader.net.model.ListBucketResponse;

/** The Gson type of a bucket listing of the object storage service. */
public class ListBucketTypeToken extends TypeToken<ListBucketResponse> {
}
