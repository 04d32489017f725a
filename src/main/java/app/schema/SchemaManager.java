/*
 * Holds the schema state for one pingback context: the schema in memory, a pending-update flag and
 * process-wide debug and test switches. Its static helpers locate the schema file in the app's
 * files directory and parse stored content. SchemaCallback reads and replaces the schema field and
 * uses these helpers to write the file.
 */
package app.schema;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import pingback.context.PingbackContext;
import app.pingback.log.Logger2;

public class SchemaManager {
    public static final String TAG = "SchemaManager";

    /**
     * Stamped into every schema that SchemaCallback stores, so a saved file records which server
     * format produced it.
     */
    public static final String SERVER_SCHEMA_VERSION = "2";
    public static final String VALUE_EMPTY_SCHEMA_JSON = "{}";

    public static boolean debugMode;
    public static boolean testMode;

    private static final String FILENAME_PREFIX = "pb_schema_";
    /**
     * Returns null without a context; otherwise the file sits in the app's private files
     * directory, named with the prefix plus the schema name.
     */
    public static File getSchemaFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), FILENAME_PREFIX + name);
    }

    /**
     * Returns null for empty text, malformed JSON, or any content Schema.parse rejects, including
     * the "{}" empty-schema placeholder.
     */
    public static Schema parseSchema(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(content);
            return Schema.parse(obj);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return null;
    }

    /**
     * Written by SchemaCallback on each server reply; null means there is no schema or the server
     * asked to ignore it.
     */
    public Schema schema = null;
    public boolean pendingUpdate = false;

    public PingbackContext config;

    public SchemaManager(PingbackContext config) {
        this.config = config;
    }
}
