/*
 * Starts a coroutine from a receiver block. It builds the coroutine unintercepted, then wraps it
 * with the interceptor found in completion's context. Resuming it with Unit makes the block run,
 * and its result or exception goes to completion.
 */
package app.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import kotlin.Result;

import kotlin.Unit;

public abstract class CoroutineStartKt {
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        intercepted.resumeWith(Unit.INSTANCE); // Result.success is inline-only: a success Result is the bare value
    }
}
