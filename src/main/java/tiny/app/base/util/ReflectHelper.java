package tiny.app.base.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/** Reads and writes an object's fields by name, private and inherited ones too. */
public class ReflectHelper {

    private final Object target;

    public ReflectHelper(Object target) {
        this.target = target;
    }

    public static <T extends AccessibleObject> T makeAccessible(T member) {
        if (member != null && !member.isAccessible()) {
            member.setAccessible(true);
        }
        return member;
    }

    /** Sets the field of that name, looked up from the target's class up through its supers. */
    public ReflectHelper setField(String name, Object value) {
        try {
            findField(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
        return this;
    }

    public Object getField(String name) {
        try {
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            throw new ReflectException(e);
        }
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        try {
            return makeAccessible(type.getField(name));
        } catch (NoSuchFieldException e) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    return makeAccessible(c.getDeclaredField(name));
                } catch (NoSuchFieldException ignored) {
                    // try the superclass
                }
            }
            throw e;
        }
    }

    /** An unchecked wrapper of a reflection failure. */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
