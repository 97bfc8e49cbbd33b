/*
 * Reads and writes Gson JsonElement trees on streams through Gson's built-in element adapter,
 * turning stream failures into Gson's unchecked exceptions. It also adapts any Appendable to a
 * Writer without copying character arrays.
 */
package json.io;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public abstract class JsonUtils {
    public static com.google.gson.JsonElement read(JsonReader jsonReader) {
        boolean isEmpty = true;
        try {
            // peek throws EOFException at once on empty input, so isEmpty stays true only in that
            // case.
            jsonReader.peek();
            isEmpty = false;
            return (com.google.gson.JsonElement) com.google.gson.internal.bind.TypeAdapters.JSON_ELEMENT.read(jsonReader);
        } catch (EOFException e) {
            // An empty document reads as the null element
            if (!isEmpty) {
                // Input ended after content had begun, for example "[1," with nothing after it, so
                // this is a syntax error.
                throw new JsonSyntaxException(e);
            }
            return com.google.gson.JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Any other stream failure becomes JsonIOException, while number parsing problems
            // become JsonSyntaxException.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static void write(com.google.gson.JsonElement jsonElement, JsonWriter jsonWriter) throws IOException {
        com.google.gson.internal.bind.TypeAdapters.JSON_ELEMENT.write(jsonWriter, jsonElement);
    }

    public static Writer asWriter(Appendable appendable) {
        // A Writer is returned unchanged; any other Appendable gets a wrapper that forwards each
        // write.
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    private static final class AppendableWriter extends Writer {
        /**
         * One buffer is reused for every array write and only points at the caller's array, so
         * nothing is copied; an Appendable that kept the CharSequence would see its contents
         * change on the next write.
         */
        private final CharSequenceBuffer buffer = new CharSequenceBuffer();
        private final Appendable appendable;

        /**
         * No-ops, as are the flush below: a plain Appendable has no close or flush to forward.
         */
        public void close() {
        }

        public void flush() {
        }

        AppendableWriter(Appendable appendable) {
            this.appendable = appendable;
        }

        public void write(char[] chars, int offset, int length) throws IOException {
            CharSequenceBuffer buffer = this.buffer;
            buffer.chars = chars;
            // Passes start and end, not a length: write(chars, 2, 3) appends chars 2 through 4.
            this.appendable.append(buffer, offset, length + offset);
        }

        public void write(int c) throws IOException {
            this.appendable.append((char) c);
        }

        static class CharSequenceBuffer implements CharSequence {
            char[] chars;

            CharSequenceBuffer() {
            }

            public int length() {
                // Length of the whole array, not of the slice being written; the start and end
                // given to append select the slice.
                return this.chars.length;
            }

            public char charAt(int index) {
                return this.chars[index];
            }

            public CharSequence subSequence(int start, int end) {
                return new String(this.chars, start, end - start);
            }
        }
    }
}
