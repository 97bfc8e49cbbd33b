// Stand-in for Cloud Firestore's QueryDocumentSnapshot: one document of a query result.
// A stand-in, filled from the documents file firestore-documents.json.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = Collections.unmodifiableMap(data);
    }

    /** The document's id within its collection. */
    public String getId() {
        return id;
    }

    /** All fields; whole numbers are Long, other numbers Double, objects Map, arrays List. */
    public Map<String, Object> getData() {
        return data;
    }

    /** One field, or null when the document has no such field. */
    public Object get(String field) {
        return data.get(field);
    }
}
