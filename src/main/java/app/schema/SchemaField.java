/*
 * Holds one named schema field whose equality and hash depend only on its key.
 */
package app.schema;

import android.text.TextUtils;

import java.util.Arrays;

public class SchemaField {
    public String key;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaField field = (SchemaField) o;
        // TextUtils.equals treats two null keys as equal.
        return TextUtils.equals(this.key, field.key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{key});
    }
}
