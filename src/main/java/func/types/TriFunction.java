/*
 * Untyped three-argument function in Kotlin's Function family, returning any object.
 */
package func.types;

import kotlin.Function;

public interface TriFunction extends Function {
    Object invoke(Object first, Object second, Object third);
}
