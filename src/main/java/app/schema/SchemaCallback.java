/*
 * Handles the schema server's reply by updating the manager's in-memory schema and writing it to
 * the schema file. "E0000" merges a diff into the current schema, "E0001" replaces it, and "E9999"
 * clears it and writes an ignore marker instead. After a diff or full update the schema is stamped
 * with bundle version, test mode and server schema version, then written to disk in the layout
 * Schema.parse reads. Reply-handling errors are only logged.
 */
package app.schema;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import app.pingback.exception.PingbackException;
import app.pingback.log.Logger2;
import fingerprint.core.FingerPrintUtils;
import multilink.request.ResponseListener;

public class SchemaCallback implements ResponseListener<String> {
    public final Context context;
    public final SchemaManager manager;
    public final String schemaName;
    public final String bundleVersion;
    public final boolean isTest;

    public SchemaCallback(SchemaManager manager, Context context, String schemaName, String bv, boolean test) {
        this.manager = manager;
        this.context = context;
        this.schemaName = schemaName;
        this.bundleVersion = bv;
        this.isTest = test;
    }

    @Override
    public void onResponse(String response) {
        final long costTimeTemp = System.nanoTime();
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply that is not valid JSON leaves the manager's schema and the file unchanged.
        if (resultJson == null) {
            return;
        }

        String code = resultJson.optString("code");
        // optString returns "" for a missing code, so such a reply reaches the default case.
        if (code == null) {
            return;
        }

        // Test-mode requests write the current schema to disk even for an unknown code.
        boolean saveToFile = isTest;
        switch (code) {
            case "E0000":
                // Diff data
                Logger2.info(SchemaManager.TAG, "Diff data.");
                Schema part = Schema.parse(resultJson);
                if (part != null) {
                    part.schemaVersion = SchemaManager.SERVER_SCHEMA_VERSION;
                }
                Schema manualSchema = manager.schema;
                // A diff has nothing to merge into, so only the error is logged; saveToFile stays
                // true, but the null check before the write means nothing is written.
                if (manualSchema == null) {
                    FingerPrintUtils.logWithException(SchemaManager.TAG, new PingbackException("Trying to merge DIFF to a Null sSchema."));
                } else if (part != null && part.entries != null && !part.entries.isEmpty()) {
                    // The version moves forward only when the diff carries entries. Tags in the
                    // diff replace existing ones, and all other tags are kept.
                    manualSchema.version = part.version;
                    Map<String, SchemaEntry> originalEntries = manualSchema.entries;
                    if (originalEntries == null || originalEntries.isEmpty()) {
                        manualSchema.entries = part.entries;
                    } else {
                        manualSchema.entries.putAll(part.entries);
                    }
                }
                saveToFile = true;
                break;
            case "E0001":
                // Full data
                Logger2.info(SchemaManager.TAG, "Full data.");
                Schema schema = Schema.parse(resultJson);
                if (schema != null) {
                    schema.schemaVersion = SchemaManager.SERVER_SCHEMA_VERSION;
                }
                // Replaces the schema even when parsing gave null, which also means nothing is
                // written to disk below.
                manager.schema = schema;
                saveToFile = true;
                break;
            case "E9999":
                // Server told us to ignore all schema.
                Logger2.info(SchemaManager.TAG, "Ignored");
                manager.schema = null;
                String ignoredContent;
                try {
                    // The marker holds the "E9999" code, so reloading it through Schema.parse
                    // yields null and the ignore decision survives a restart.
                    ignoredContent = new JSONStringer().object()
                            .key("code").value(code)
                            .key("data").object().endObject()
                            .key("ext").object()
                            .key("bv").value(bundleVersion == null ? "" : bundleVersion)
                            .key("test").value(SchemaManager.testMode)
                            .endObject()
                            .endObject().toString();
                } catch (JSONException e) {
                    Logger2.error(SchemaManager.TAG, e);
                    ignoredContent = null;
                }
                FingerPrintUtils.writeStringToFile(TextUtils.isEmpty(ignoredContent) ?
                                SchemaManager.VALUE_EMPTY_SCHEMA_JSON : ignoredContent,
                        SchemaManager.getSchemaFile(context, schemaName));
                // Prevents the file step below from overwriting the marker just written.
                saveToFile = false;
                break;
            default:
                Logger2.info(SchemaManager.TAG, "Unknown code: ", code);
                break;
        }

        if (Logger2.enabled) {
            long costTime = System.nanoTime();
            Logger2.info(SchemaManager.TAG, "Data parsing cost " + (costTime - costTimeTemp) / 1000000f, " ms");
        }

        // The fields are restamped here because the merge path keeps the existing schema object,
        // whose ext values may be out of date.
        Schema schema = manager.schema;
        if (schema != null && saveToFile) {
            schema.bundleVersion = bundleVersion;
            schema.isTest = SchemaManager.testMode;
            schema.schemaVersion = SchemaManager.SERVER_SCHEMA_VERSION;
            final long longTime = System.nanoTime();
            Schema current = manager.schema;
            String fileContent;
            try {
                // Writes code, data.v, data.e and ext in the layout Schema.parse expects, so the
                // file can be read back unchanged.
                JSONStringer stringer = new JSONStringer().object()
                        .key("code").value(current.code)
                        .key("data").object()
                        .key("v").value(current.version)
                        .key("e").array();
                if (current.entries != null && !current.entries.isEmpty()) {
                    for (Map.Entry<String, SchemaEntry> pair : current.entries.entrySet()) {
                        SchemaEntry entry = pair.getValue();
                        if (entry == null) {
                            continue;
                        }
                        entry.write(stringer);
                    }
                }
                fileContent = stringer.endArray().endObject()
                        .key("ext").object()
                        .key("bv").value(current.bundleVersion == null ? "" : current.bundleVersion)
                        .key("test").value(current.isTest)
                        .key("schema_v").value(current.schemaVersion != null ? current.schemaVersion : "")
                        .endObject()
                        .endObject().toString();
            } catch (JSONException e) {
                e.printStackTrace();
                fileContent = null;
            }
            // A serialization failure leaves an empty JSON object in the file, which reads back as
            // no schema.
            FingerPrintUtils.writeStringToFile(TextUtils.isEmpty(fileContent) ?
                            SchemaManager.VALUE_EMPTY_SCHEMA_JSON : fileContent,
                    SchemaManager.getSchemaFile(context, schemaName));
            if (Logger2.enabled) {
                long costTime = System.nanoTime();
                Logger2.info(SchemaManager.TAG, "Dump to file cost " + (costTime - longTime) / 1000000f, " ms");
            }
        }

    }

    /**
     * A network failure only logs; the schema in memory and on disk stays as it was.
     */
    @Override
    public void onError(Exception error) {
        Logger2.error(SchemaManager.TAG, error);
    }
}
