package app.coroutines;

import collections.Intrinsics;

import coroutine.CoroutineIntrinsics;

import func.types.Function2;

import runtime.Result;

import runtime.Unit;

public abstract class CoroutineStartKt {
    public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The coroutine is created without interception and then wrapped by the interceptor.
        // Resuming it with Unit starts the body from the beginning.
        Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createUnintercepted(block, receiver, completion));
        Result.Companion companion = Result.Companion;
        intercepted.resumeWith(Result.success(Unit.INSTANCE));
    }
}
