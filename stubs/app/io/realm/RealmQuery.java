// Stand-in for Realm Java's io.realm.RealmQuery (old pre-2.0 API; the Realm library is not served).
// Filters the objects of one class in the in-memory store; fields are read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /** The first matching object in insertion order, or null. */
    public E findFirst() {
        for (RealmObject object : Realm.objectsOf(clazz)) {
            if (matches(object)) {
                return clazz.cast(object);
            }
        }
        return null;
    }

    private boolean matches(RealmObject object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object fieldValue = readField(object, fieldNames.get(i));
            String value = values.get(i);
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                return false;
            }
        }
        return true;
    }

    private Object readField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
    }
}
