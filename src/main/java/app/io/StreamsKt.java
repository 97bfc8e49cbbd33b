package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public abstract class StreamsKt {
    /**
     * Copies this stream to the given output stream, returning the number of bytes copied
     */
    public static final long copyTo(final InputStream copyTo, final OutputStream out, final int s) throws IOException {
        Intrinsics.checkNotNullParameter(copyTo, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        // s is the buffer size in bytes and bounds how much each read returns.
        final byte[] buff = new byte[s];
        int n = 0;
        n = copyTo.read(buff);
        long size;
        // read returns -1 only at end of stream.
        for (size = 0L; n >= 0; n = copyTo.read(buff)) {
            out.write(buff, 0, n);
            // The total is a long so counts above Integer.MAX_VALUE do not overflow.
            size += n;
        }
        return size;
    }

    // Default-argument bridge: bit 2 of the mask selects the default buffer size
    public static long copyTo$default(final InputStream inputStream, final OutputStream outputStream, int n, final int n2, final Object o) throws IOException {
        if ((n2 & 0x2) != 0x0) {
            // 8192 is the size used when the caller left it out.
            n = 8192;
        }
        return copyTo(inputStream, outputStream, n);
    }
}
