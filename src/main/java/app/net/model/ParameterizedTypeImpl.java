/*
 * Minimal ParameterizedType for building generic types at runtime, for example a list of strings
 * from a raw class and its arguments.
 */
package app.net.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Class<?> rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> raw, Type[] types) {
        this.rawType = raw;
        // A null argument array becomes an empty one, so callers never get null back.
        this.typeArguments = types == null ? new Type[0] : types;
    }

    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    public Type getOwnerType() {
        // Always null, so this only models top-level generic types.
        return null;
    }

    public Type getRawType() {
        return this.rawType;
    }
}
