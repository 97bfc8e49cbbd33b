package app.coroutines;

import collections.Intrinsics;

import func.types.Function1;

public abstract class KeyBase implements Context2.Key {
    private final Context2.Key baseKey;
    private final Function1 safeCast;

    public KeyBase(Context2.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // Unwraps a nested KeyBase, so baseKey always names the root key and isKey can match it in
        // one step.
        this.baseKey = baseKey instanceof KeyBase ? ((KeyBase) baseKey).baseKey : baseKey;
    }

    /**
     * Matches either this key itself or its root base key.
     */
    public final boolean isKey(Context2.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return key == this || baseKey == key;
    }

    public final Context2.Element castElement(Context2.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (Context2.Element) safeCast.invoke(element);
    }
}
