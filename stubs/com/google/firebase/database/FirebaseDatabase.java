// Stands in for the Firebase Realtime Database client and its server, which no registry here
// serves: one tree kept in memory by this process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root node: a TreeMap of child keys to nodes, Strings, Longs, Doubles or Booleans. */
    final TreeMap<String, Object> root = new TreeMap<>();

    /** Reads made while offline wait here until goOnline answers them, as over a slow connection. */
    boolean offline;
    final List<Runnable> waitingReads = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public void goOffline() {
        offline = true;
    }

    public void goOnline() {
        offline = false;
        for (Runnable read : waitingReads)
            new Handler(Looper.getMainLooper()).post(read);
        waitingReads.clear();
    }
}
