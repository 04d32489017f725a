/*
 * Wraps strings into a Gson body under the key "content".
 */
package app.publish;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ContentPayload {
    @SerializedName("content")
    public final String[] content;

    public ContentPayload(String... strArr) {
        super();
        Intrinsics.checkNotNullParameter(strArr, "content");
        // The varargs array is stored as is, so an array passed in directly is shared with the
        // caller.
        this.content = strArr;
    }
}
