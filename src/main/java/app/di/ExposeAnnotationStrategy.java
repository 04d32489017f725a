/*
 * Gson asks an exclusion strategy about every field and class it handles. Here only fields are
 * ever skipped, decided by the Exclude annotation alone.
 */
package app.di;

import annotation.Exclude;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips fields carrying {@link Exclude}.
 */
public final class ExposeAnnotationStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // getAnnotation only sees annotations kept at run time, so Exclude needs runtime retention
        // for a field to be skipped.
        return field.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
