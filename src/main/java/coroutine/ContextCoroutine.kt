@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS") // stdlib's internal continuation bases
package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextCoroutine(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
): kotlin.coroutines.jvm.internal.ContinuationImpl(
    completion as Continuation<Any?>,
    context
) {
    /**
     * The label moves 0 to 1 to 2, one step per invokeSuspend call, so a third resume throws.
     */
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // This is advanced before calling the block, so the later resume with its result
                // returns it instead of rerunning the block.
                label = 1
                result.throwOnFailure()
                return block(receiver, this) // run block of code
            }
            1 -> {
                label = 2
                result.throwOnFailure()
                return result.getOrThrow() // done: return result (the bare value, as Result is an inline class)
            }
            else -> error("This coroutine had already completed")
        }
    }
}
