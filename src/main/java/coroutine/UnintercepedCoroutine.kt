package coroutine

import kotlin.coroutines.Continuation

class UnintercepedCoroutine(
    completion: Continuation<*>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
): kotlin.coroutines.jvm.internal.j_2(
    completion as Continuation<Any?>
) {
    /**
     * The label moves 0 to 1 to 2, one step per invokeSuspend call, so a third call throws.
     */
    private var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                // This is set before the block runs, so the resume carrying the block's result
                // takes the completion branch.
                label = 1
                i3.m_2.b(result)
                return block(receiver, this) // run block of code
            }
            1 -> {
                label = 2
                i3.m_2.b(result)
                return result // done: return result
            }
            else -> error("This coroutine had already completed")
        }
    }
}
