/*
 * Gson-serialisable holder of record strings whose toString yields JSON and whose equality follows
 * the list.
 */
package app.upload.calvilin;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UploadRecords {
    @SerializedName("records")
    public List<String> records;

    public UploadRecords(List<String> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // A list of "a" and "b" gives {"records":["a","b"]}. A null list gives {} because Gson
        // skips null fields by default.
        String json = gson.toJson(this);
        Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UploadRecords)) return false;

        UploadRecords that = (UploadRecords) o;

        // areEqual is null-safe, so two holders with null lists are equal, which matches hashCode
        // returning 0 for null.
        if (!Intrinsics.areEqual(records, that.records)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return records != null ? records.hashCode() : 0;
    }
}
