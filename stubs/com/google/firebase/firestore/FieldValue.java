// Stands in for Cloud Firestore (see FirebaseFirestore): a marker for a value that the store fills in.
package com.google.firebase.firestore;

public class FieldValue {
    private static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    /** Replaced by the time of storing (a java.util.Date) when the document is added. */
    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
