/*
 * Closes a resource at the end of a block while keeping the block's own failure primary. With no
 * earlier throwable, a failure from close propagates unchanged. With one, any close failure is
 * added to it as suppressed, and nothing is thrown here. A null resource is ignored.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

import kotlin.ExceptionsKt;

public abstract class CloseableKt {
    public static final void closeFinally(final Closeable closeable, final Throwable t) {
        try {
            if (closeable != null) {
                if (t== null) {
                    closeable.close();
                    return;
                }

                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ExceptionsKt.addSuppressed(t, closeException);
                }
            }
        } catch (IOException e) {
            // A failure of close() is passed on unchanged without being declared
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
