/*
 * Base for a coroutine context element that acts as its own one-element context. It stores a
 * non-null key and passes fold, plus, get and minusKey to the interface's default implementations.
 * So get returns this element only for a matching key, and minusKey of that key yields the
 * library's empty context.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public abstract class ElementBase implements CoroutineContext.Element {
    private final CoroutineContext.Key key;

    public ElementBase(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public Object fold(Object o, Function2 operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, o, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
