// Stands in for the Firebase Realtime Database client: a failed read. The in-memory tree has no
// rules that refuse one, so no read fails here.
package com.google.firebase.database;

public class DatabaseError {
}
