/*
 * Parses a schema response into tagged entries, each holding a URL and a set of named fields.
 * Parsing is lenient: malformed entries or fields are skipped, not treated as failures. A response
 * coded "E9999", or one with no "data" object or no entry in its "e" array, gives null. The
 * optional "ext" block fills the bundle version, the test flag and the schema version. Equality
 * looks only at the version and the entries.
 */
package app.schema;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pingback.log.Logger2;

public class Schema {
    public String code;
    public String version;
    public Map<String, SchemaEntry> entries;
    public String bundleVersion = "";
    public boolean isTest = false;
    public String schemaVersion = "";

    public static Schema parse(JSONObject obj) {
        String code = obj.optString("code");
        // The ignore marker that SchemaCallback writes to disk reads back as no schema at all.
        if ("E9999".equals(code)) {
            Logger2.info("SchemaManager", "Parsing ignored data!");
            return null;
        }

        JSONObject data = obj.optJSONObject("data");
        if (data == null) {
            return null;
        }
        // 逐条解析，任何错误的都丢弃
        JSONArray array = data.optJSONArray("e");
        if (array == null || array.length() <= 0) {
            return null;
        }
        Schema schema = new Schema();
        schema.code = code;
        schema.version = data.optString("v");
        int size = array.length();
        schema.entries = new HashMap<>(size);
        // Non-object array items and entries with an empty tag are dropped; a repeated tag keeps
        // the later entry.
        for (int ii = 0; ii < size; ii++) {
            JSONObject entryObj = array.optJSONObject(ii);
            SchemaEntry entry = null;
            if (entryObj != null) {
                entry = new SchemaEntry();
                entry.tag = entryObj.optString("t");
                entry.url = entryObj.optString("url");

                Map<String, SchemaField> fields = null;
                JSONArray fieldsArray = entryObj.optJSONArray("nf");
                // An empty or missing "nf" array leaves fields null, not an empty map.
                if (fieldsArray != null && fieldsArray.length() > 0) {
                    int fieldSize = fieldsArray.length();
                    fields = new HashMap<>(fieldSize);
                    for (int jj = 0; jj < fieldSize; jj++) {
                        JSONObject fieldObj = fieldsArray.optJSONObject(jj);
                        if (fieldObj == null) {
                            continue;
                        }
                        SchemaField field = new SchemaField();
                        field.key = fieldObj.optString("k");
                        // Fields are keyed by "k"; a duplicate key keeps the later field, and a
                        // missing key is stored under "".
                        fields.put(field.key, field);
                    }
                }
                entry.fields = fields;
            }

            if (entry != null && !TextUtils.isEmpty(entry.tag)) {
                schema.entries.put(entry.tag, entry);
            }
        }
        JSONObject ext = obj.optJSONObject("ext");
        if (null != ext) {
            schema.bundleVersion = ext.optString("bv", "");
            schema.isTest = ext.optBoolean("test", false);
            schema.schemaVersion = ext.optString("schema_v", "");
        }
        return schema;
    }

    /**
     * Code, bundle version, test flag and schema version are ignored, so schemas that differ only
     * in those fields compare equal; hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Schema fields = (Schema) o;
        return TextUtils.equals(this.version, fields.version) &&
                (entries == fields.entries || (entries != null && entries.equals(fields.entries)));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{version, entries});
    }
}
