/*
 * Builds two shared Gson instances when the class loads. mGson converts Uri values through
 * UriGsonTypeAdapter and is handed out by the companion's getGson. plainGson has no Uri adapter
 * but writes null fields instead of dropping them.
 */
package app.editor;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iqiyi.fry.util.UriGsonTypeAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GsonHolder {
    public static final Gson mGson;
    public static final Gson plainGson;

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The same companion under the name that most callers use.
     */
    public static final Companion GsonUtils = Companion;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final Gson getGson() {
            // Assigned in the static initializer before any caller can reach this, so the check
            // does not fail.
            Gson mGson = GsonHolder.mGson;
            Intrinsics.checkNotNullExpressionValue(mGson, "mGson");
            return mGson;
        }

    }

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Uri.class, new UriGsonTypeAdapter());
        mGson = gsonBuilder.create();
        GsonBuilder plainBuilder = new GsonBuilder();
        plainBuilder.serializeNulls();
        plainGson = plainBuilder.create();
    }
}
