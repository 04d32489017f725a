package base.lib.core.privacy.reflect;

import java.lang.reflect.Field;

/**
 * Reads a field by name through reflection, also a private one or one of a superclass. Built on
 * a Class it reads static fields, on an object that object's fields.
 */
public class Reflector {
    public static class ReflectException extends Exception {
        public ReflectException(Throwable cause) {
            super(cause);
        }

        public ReflectException(String message) {
            super(message);
        }
    }

    public final Class<?> type;
    public final Object target;

    public Reflector(Object target) {
        if (target instanceof Class) {
            this.type = (Class<?>) target;
            this.target = null;
        } else {
            this.type = target == null ? null : target.getClass();
            this.target = target;
        }
    }

    public Object get(String name) throws ReflectException {
        if (type == null) {
            throw new ReflectException("no object to read " + name + " from");
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException("no field " + name + " in " + type.getName());
    }
}
