// Stands in for Cloud Firestore (see FirebaseFirestore): the place of one document in a collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Reads the document; the snapshot tells whether it exists. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(collection.read(id)));
    }
}
