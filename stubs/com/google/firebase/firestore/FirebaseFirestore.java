// Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore).
// A stand-in: collections are read from the documents file firestore-documents.json.
package com.google.firebase.firestore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The database: a JSON object of collection name to document id to fields, read from the file
 * that the system property firestore.documents names, else from the class path resource {@value #DOCUMENTS_FILE}, else from {@code stubs/}{@value #DOCUMENTS_FILE}
 * under the working directory. Reads run on a background thread; task listeners are called on
 * the main thread as with the real client.
 */
public class FirebaseFirestore {
    static final String DOCUMENTS_FILE = "firestore-documents.json";

    private static FirebaseFirestore instance;

    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** The collection at {@code collectionPath}. */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    Executor executor() {
        return executor;
    }

    /** Reads the documents of one collection, in file order; empty when the collection is absent. */
    List<QueryDocumentSnapshot> readCollection(String collectionPath) throws IOException {
        JsonObject database;
        try (Reader reader = new InputStreamReader(openDocumentsFile(), StandardCharsets.UTF_8)) {
            database = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IllegalStateException | com.google.gson.JsonParseException e) {
            throw new IOException(DOCUMENTS_FILE + " is not a JSON object of collections: " + e.getMessage(), e);
        }
        JsonElement collection = database.get(collectionPath);
        if (collection == null || !collection.isJsonObject()) {
            return Collections.emptyList();
        }
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, JsonElement> document : collection.getAsJsonObject().entrySet()) {
            if (!document.getValue().isJsonObject()) {
                throw new IOException("Document " + collectionPath + "/" + document.getKey() + " is not an object");
            }
            documents.add(new QueryDocumentSnapshot(document.getKey(), toMap(document.getValue().getAsJsonObject())));
        }
        return documents;
    }

    private static InputStream openDocumentsFile() throws IOException {
        String given = System.getProperty("firestore.documents");
        if (given != null) {
            return new FileInputStream(given);
        }
        InputStream resource = FirebaseFirestore.class.getClassLoader() == null ? null
                : FirebaseFirestore.class.getClassLoader().getResourceAsStream(DOCUMENTS_FILE);
        if (resource != null) {
            return resource;
        }
        File file = new File("stubs", DOCUMENTS_FILE);
        if (!file.isFile()) {
            throw new FileNotFoundException("No " + DOCUMENTS_FILE + " on the class path nor at " + file.getAbsolutePath());
        }
        return new FileInputStream(file);
    }

    /** Field values as Firestore gives them: whole numbers as Long, others as Double. */
    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            map.put(field.getKey(), toValue(field.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.matches("-?\\d+")) {
                return primitive.getAsLong();
            }
            return primitive.getAsDouble();
        }
        return primitive.getAsString();
    }
}
