/*
 * Describes one schema entry by tag, URL and fields, and writes it as a JSON object with keys "t",
 * "url" and "nf" that Schema.parse can read back.
 */
package app.schema;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class SchemaEntry {
    public String tag;
    public String url;
    /**
     * Fields of this entry, keyed by their key.
     */
    public Map<String, SchemaField> fields;

    /**
     * Must be called while the stringer is inside an open array, as SchemaCallback does inside
     * "e"; the stringer is left after the entry's closing brace.
     */
    public void write(JSONStringer stringer) throws JSONException {
        stringer.object()
                .key("t").value(tag)
                .key("url").value(url)
                .key("nf").array();

        Map<String, SchemaField> fields = this.fields;
        // Null or empty fields produce an empty "nf" array, which parses back as null fields.
        if (fields != null && !fields.isEmpty()) {
            for (Map.Entry<String, SchemaField> pair : this.fields.entrySet()) {
                SchemaField field = pair.getValue();
                stringer.object()
                        .key("k").value(field.key)
                        .endObject();
            }
        }

        stringer.endArray().endObject();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaEntry entry = (SchemaEntry) o;
        // fields is compared by map equality, so matching keys with equal SchemaField values make
        // two entries equal even when they are different map objects.
        return TextUtils.equals(this.tag, entry.tag) &&
                TextUtils.equals(this.url, entry.url) &&
                (fields == entry.fields || (fields != null && fields.equals(entry.fields)));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{tag, url, fields});
    }
}
