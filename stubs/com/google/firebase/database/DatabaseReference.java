// Stands in for the Firebase Realtime Database client and its server: a path of the in-memory
// tree, which writes take effect on at once.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {
    /** Push keys grow from the start time, so each is new and later ones sort after earlier ones. */
    private static final AtomicLong lastPushKey = new AtomicLong(System.currentTimeMillis() * 1000);

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, childPath(child));
    }

    public DatabaseReference push() {
        return child(String.format("-%015x", lastPushKey.incrementAndGet()));
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Stores a Map, a String, a number, a boolean or a POJO (through its getters); null removes. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        if (path.length == 0) {
            database.root.clear();
            if (value != null)
                database.root.putAll((Map<String, Object>) toNode(value));
            return;
        }
        Map<String, Object> parent = database.root;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = parent.get(path[i]);
            if (!(next instanceof Map))
                parent.put(path[i], next = new TreeMap<String, Object>());
            parent = (Map<String, Object>) next;
        }
        Object node = toNode(value);
        if (node == null)
            parent.remove(path[path.length - 1]);
        else
            parent.put(path[path.length - 1], node);
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean)
            return value;
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? (Object) ((Number) value).longValue() : (Object) number;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                node.put(String.valueOf(entry.getKey()), toNode(entry.getValue()));
        } else {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0 && !name.equals("getClass")) {
                    try {
                        node.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toNode(getter.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        node.values().removeIf(child -> child == null);
        return node.isEmpty() ? null : node;
    }
}
