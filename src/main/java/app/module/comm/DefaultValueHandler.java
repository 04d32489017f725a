package app.module.comm;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers every proxied call with a default for its return type and ignores method and args.
 */
public class DefaultValueHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        // boolean gets false, void gets null, and every other primitive gets Integer 0.
        if (type.isPrimitive()) {
            if (type == Boolean.TYPE) {
                return Boolean.valueOf(false);
            }
            if (type == Void.TYPE) {
                return null;
            }
            return Integer.valueOf(0);
        } else if (type == String.class) {
            // Empty string rather than null, so String results need no null check.
            return "";
        } else {
            if (type == Boolean.class) {
                return Boolean.valueOf(false);
            }
            // Any numeric or Character wrapper also receives Integer 0, not a value of its own
            // type.
            if (type == Byte.class || type == Character.class || type == Double.class || type == Float.class || type == Integer.class || type == Long.class || type == Short.class) {
                return Integer.valueOf(0);
            }
            if (type == Void.class || !type.isArray()) {
                return null;
            }
            // A zero-length array of the component type, so callers can iterate without a null
            // check.
            return Array.newInstance(type.getComponentType(), 0);
        }
    }
}
