/*
 * Base type for converters between objects and Gson JSON streams: subclasses implement read and
 * write, and the final helpers build on them. nullSafe wraps an adapter so JSON null and Java null
 * map to each other before the wrapped adapter is reached. toJsonTree runs write against an
 * in-memory tree writer and returns the element it built.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.internal.bind.JsonTreeWriter;

public abstract class JsonAdapter {
    public final JsonAdapter nullSafe() {
        return new JsonAdapter() {
            @Override
            public void write(JsonWriter out, Object value) {
                try {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        JsonAdapter.this.write(out, value);
                    }
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }

            @Override
            public Object read(JsonReader in) {
                try {
                    // peek inspects the next token without consuming it. A null token is consumed
                    // by nextNull so the reader moves past it, and the inner adapter never
                    // receives a null.
                    if (in.peek() != JsonToken.NULL) {
                        return JsonAdapter.this.read(in);
                    }
                    in.nextNull();
                    return null;
                } catch (IOException e) {
                    throw rethrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
    }

    public abstract Object read(final JsonReader jsonReader);
    public abstract void write(final JsonWriter jsonWriter, final Object object);

    public final JsonElement toJsonTree(Object value) {
        try {
            JsonTreeWriter jsonWriter = new JsonTreeWriter();
            write(jsonWriter, value);
            return jsonWriter.get();
        } catch (Exception e) {
            // write may pass an IOException through without declaring it
            if (e instanceof IOException) {
                // An IOException escaping write is wrapped in Gson's unchecked JsonIOException;
                // any other exception is rethrown as it is.
                throw new JsonIOException(e);
            }
            throw e;
        }
    }
}
