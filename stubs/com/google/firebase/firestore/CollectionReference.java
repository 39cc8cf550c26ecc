// Stands in for Cloud Firestore (see FirebaseFirestore): a collection of documents by id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents = new HashMap<>();

    CollectionReference() {
    }

    /** Stores a new document under a new unique id; server timestamps become the current time. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        Map<String, Object> stored = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            Object value = field.getValue() == FieldValue.serverTimestamp() ? new Date() : field.getValue();
            stored.put(field.getKey(), value);
        }
        String id;
        synchronized (documents) {
            do {
                id = UUID.randomUUID().toString().replace("-", "");
            } while (documents.containsKey(id));
            documents.put(id, stored);
        }
        return Tasks.forResult(new DocumentReference(this, id));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /** A copy of the document's fields, null if there is no such document. */
    Map<String, Object> read(String id) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(id);
            return data == null ? null : new HashMap<>(data);
        }
    }
}
