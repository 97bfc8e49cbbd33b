/*
 * Helpers for launching coroutines from Java. Each one intercepts a continuation and resumes it
 * with Unit through resumeCancellableWith, so the work starts on its dispatcher. If launching
 * throws, the given completion is resumed with a failure Result and the throwable is then rethrown
 * to the caller.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

/** Starts suspending work as cancellable coroutines; failures are passed to the given completion. */
public abstract class CoroutineUtilsKt {
        /**
         * continuation is the one started; continuation2 receives a failure only if intercepting
         * or resuming throws.
         */
        public static final void startCoroutine(Continuation<? super Unit> continuation, Continuation<?> continuation2) {
        try {
            Continuation<?> intercepted = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE); // Result.success(Unit) is the bare value
        } catch (Throwable th) {
            startCoroutine$resumeWithException(continuation2, th);
        }
    }

            
            /** Creates a coroutine from the lambda and resumes it cancellably through its interceptor */

            public static final <R, T> void startCoroutineUnintercepted(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function2, R r, Continuation<? super T> continuation, Function1<? super Throwable, Unit> function1) {
        try {
            // createCoroutineUnintercepted binds function2 to receiver r with continuation as the
            // completion. The result is intercepted before the cancellable resume, and function1
            // is passed on as the cancellation handler.
            Continuation<Unit> intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, r, continuation));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, function1); // Result.success(Unit) is the bare value
        } catch (Throwable th) {
            startCoroutine$resumeWithException(continuation, th);
        }
    }

            /**
             * Default-argument bridge: when the mask has bit value 4 set, function1 is replaced by
             * null. The trailing Object is not read.
             */
            public static void startCoroutineUnintercepted$default(Function2 function2, Object r, Continuation continuation, Function1 function1, int mask, Object ignored) {
        if ((mask & 4) != 0) {
            function1 = null;
        }
        startCoroutineUnintercepted(function2, r, continuation, function1);
    }

            private static final void startCoroutine$resumeWithException(Continuation<?> continuation, Throwable th) {
        try {
            Result.Companion companion = Result.Companion;
            // resumeWith hands the failure to the completion. th is then thrown and caught only so
            // it can leave through sneakyThrow; if resumeWith itself throws, that exception leaves
            // instead.
            continuation.resumeWith(ResultKt.createFailure(th)); // Result.failure is the bare createFailure value
            throw th;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

            // Lets a checked Throwable pass without declaring it
            private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast is unchecked and erased, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (E) thrown;
    }
}
