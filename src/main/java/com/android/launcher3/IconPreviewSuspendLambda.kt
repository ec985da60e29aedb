/*
 * A hand-written continuation that runs a suspend block in steps by extending the internal
 * ContinuationImpl, which the file-level suppressions make accessible. The label field records the
 * current step, so the same object is resumed once to start the block and once more to receive its
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package com.android.launcher3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Invokes the block with its receiver on the first resumption and passes the result through on the second.
class IconPreviewSuspendLambda(
    val capturedCompletion: Continuation<Any?>,
    val capturedContext: CoroutineContext,
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: SuspendBlock,
    val receiver: Any?
) : ContinuationImpl(completion, context) {
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                KotlinRuntime.throwOnFailure(result)
                // Passing this as the continuation lets the block resume here later with its
                // result.
                return block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                KotlinRuntime.throwOnFailure(result)
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
