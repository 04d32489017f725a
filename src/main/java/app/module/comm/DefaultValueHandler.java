/*
 * Proxy invocation handler that answers every call with a neutral value picked from the method's
 * return type alone, ignoring the proxy and the arguments. Primitives and their wrappers get zero
 * or false, and String gets an empty string. Arrays get a new zero-length array of their component
 * type, while void, Void and any other reference type get null.
 */
package app.module.comm;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DefaultValueHandler implements InvocationHandler {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        // boolean gets false, void gets null, and every other primitive gets a zero of its own type.
        if (type.isPrimitive()) {
            if (type == Boolean.TYPE) {
                return Boolean.valueOf(false);
            }
            if (type == Void.TYPE) {
                return null;
            }
            // A one-element primitive array holds the type's default, so reading its element gives
            // int 0 as Integer 0 or double 0.0 as Double 0.0 without a separate case per type.
            return Array.get(Array.newInstance(type, 1), 0);
        } else if (type == String.class) {
            return "";
        } else {
            if (type == Boolean.class) {
                return Boolean.valueOf(false);
            }
            // Any numeric or Character wrapper also receives a zero of its own type.
            if (type == Byte.class || type == Character.class || type == Double.class || type == Float.class || type == Integer.class || type == Long.class || type == Short.class) {
                return zeroOf(type);
            }
            // Non-array reference types, such as a List or an interface, reach this line and
            // return null.
            if (type == Void.class || !type.isArray()) {
                return null;
            }
            // For example, a String[] return type yields new String[0], which a caller can loop
            // over without a null check.
            return Array.newInstance(type.getComponentType(), 0);
        }
    }

    /**
     * Returns a boxed zero matching the wrapper class, with Integer as the fall-through case, so
     * any class not tested above also gets Integer 0.
     */
    private static Object zeroOf(Class<?> type) {
        if (type == Byte.class) {
            return Byte.valueOf((byte) 0);
        }
        if (type == Character.class) {
            return Character.valueOf((char) 0);
        }
        if (type == Double.class) {
            return Double.valueOf(0d);
        }
        if (type == Float.class) {
            return Float.valueOf(0f);
        }
        if (type == Long.class) {
            return Long.valueOf(0L);
        }
        if (type == Short.class) {
            return Short.valueOf((short) 0);
        }
        return Integer.valueOf(0);
    }
}
