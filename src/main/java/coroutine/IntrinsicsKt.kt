@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // stdlib's internal continuation classes and probes
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Wraps the suspending block in a continuation that starts it on first resume, without interception.
fun <T> Function2<Any?, Continuation<T>, Any?>.createCoroutineUnintercepted(
    receiver: Any?, completion: Continuation<T>
): Continuation<T> {
    val probeCompletion = kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
    // If the block supports create, the continuation it returns is used; otherwise a wrapper is
    // chosen by context.
    return (this as? kotlin.coroutines.jvm.internal.BaseContinuationImpl)?.create(
        receiver,
        probeCompletion
    ) as Continuation<T>? ?: run {
        val context = probeCompletion.context
        // This is an identity check: only the EmptyCoroutineContext singleton takes the first
        // wrapper, and any other context goes to ContextCoroutine.
        if (context === EmptyCoroutineContext)
            UnintercepedCoroutine(probeCompletion, this, receiver) as Continuation<T>
        else
            ContextCoroutine(probeCompletion, context, this, receiver) as Continuation<T>
    }
}

// Returns the intercepted continuation for a ContinuationImpl, otherwise the continuation itself.
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
