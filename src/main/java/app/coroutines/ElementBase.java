package app.coroutines;

import collections.Intrinsics;

import func.types.Function2;

/**
 * Base for a context element with a fixed key. Every context operation is handed to the shared
 * element defaults, so a subclass only supplies the key.
 */
public abstract class ElementBase implements Context2.Element {
    private final Context2.Key key;

    public ElementBase(Context2.Key key) {
        // The key must be non-null; getKey returns this same instance.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public Object fold(Object o, Function2 operation) {
        return Context2.Element.DefaultImpls.fold(this, o, operation);
    }

    @Override
    public Context2 plus(Context2 context) {
        return Context2.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public Context2.Element get(Context2.Key key) {
        return Context2.Element.DefaultImpls.get(this, key);
    }

    @Override
    public Context2.Key getKey() {
        return key;
    }

    @Override
    public Context2 minusKey(Context2.Key key) {
        return Context2.Element.DefaultImpls.minusKey(this, key);
    }
}
