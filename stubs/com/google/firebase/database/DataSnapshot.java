// Stands in for the Firebase Realtime Database client and its server: what one read found at a
// path of the in-memory tree.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String child) {
        return new DataSnapshot(child, value instanceof Map ? ((Map<?, ?>) value).get(child) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Object child : ((Map<?, ?>) value).keySet())
                children.add(child((String) child));
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Object getValue() {
        return value;
    }

    /** Builds the class through its no-argument constructor and the setters named by the keys. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map))
            return type.cast(value);
        try {
            T object = type.getConstructor().newInstance();
            // Unlike Firebase, which converts numbers to the field's type, this stub calls a
            // setter only when the stored value is already an instance of its parameter type, so a
            // Long never fills an int setter.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                for (Method setter : type.getMethods())
                    if (setter.getName().equalsIgnoreCase("set" + entry.getKey()) && setter.getParameterTypes().length == 1
                            && setter.getParameterTypes()[0].isInstance(entry.getValue()))
                        setter.invoke(object, entry.getValue());
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
