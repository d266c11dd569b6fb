// Stands in for the Firebase Realtime Database client and its server: a read of one path of the
// in-memory tree, optionally filtered by a child's value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String[] path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, String[] path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    /** Like the real client, the listener is called later on the main thread, never inside this call. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Runnable read = () -> listener.onDataChange(snapshot());
        if (database.offline)
            database.waitingReads.add(read);
        else
            new Handler(Looper.getMainLooper()).post(read);
    }

    private DataSnapshot snapshot() {
        Object value = database.root;
        for (String key : path)
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        if (orderBy != null && value instanceof Map) {
            TreeMap<String, Object> matches = new TreeMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                if (Objects.equals(field, equalTo))
                    matches.put((String) child.getKey(), child.getValue());
            }
            value = matches.isEmpty() ? null : matches;
        }
        return new DataSnapshot(path.length == 0 ? null : path[path.length - 1], value);
    }

    String[] childPath(String child) {
        String[] longer = Arrays.copyOf(path, path.length + 1);
        longer[path.length] = child;
        return longer;
    }
}
