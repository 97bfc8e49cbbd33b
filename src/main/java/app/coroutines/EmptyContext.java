package app.coroutines;

import java.io.Serializable;

import collections.Intrinsics;

import func.types.Function2;

/**
 * Context with no elements. Every operation returns its input or this singleton.
 */
public final class EmptyContext implements Context2, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override // app.coroutines.Context2
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // There are no elements, so operation is never called and the initial value comes back
        // unchanged.
        return initial;
    }

    @Override // app.coroutines.Context2
    public Context2 plus(Context2 context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding anything to the empty context yields that context itself.
        return context;
    }

    @Override // app.coroutines.Context2
    public Context2.Element get(Context2.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // No key is ever found here.
        return null;
    }

    @Override // app.coroutines.Context2
    public Context2 minusKey(Context2.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    /**
     * Fixed hash, since the context carries no state.
     */
    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }
}
