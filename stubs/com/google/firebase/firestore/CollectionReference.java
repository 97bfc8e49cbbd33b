// Stand-in for Cloud Firestore's CollectionReference. A stand-in: get() reads the collection
// from the documents file firestore-documents.json.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** All documents of the collection; the task fails when the documents file can't be read. */
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        firestore.executor().execute(() -> {
            try {
                source.setResult(new QuerySnapshot(firestore.readCollection(path)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
