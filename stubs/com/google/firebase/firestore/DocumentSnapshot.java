// Stands in for Cloud Firestore (see FirebaseFirestore): the fields of a document as read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, null if the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }
}
