@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS") // stdlib's internal continuation bases
package coroutine

import kotlin.coroutines.Continuation

class UnintercepedCoroutine(
    completion: Continuation<*>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
): kotlin.coroutines.jvm.internal.RestrictedContinuationImpl(
    completion as Continuation<Any?>
) {
    /**
     * The label moves 0 to 1 to 2, one step per invokeSuspend call, so a third call throws.
     */
    private var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // This is set before the block runs, so the resume carrying the block's result
                // takes the completion branch.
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
