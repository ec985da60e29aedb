package com.android.launcher3

/** Kotlin runtime helper of the hand-written continuations: rethrows the failure one was resumed with. */
object KotlinRuntime {
    fun throwOnFailure(result: Result<Any?>) {
        // A failure's exception is rethrown; a success returns and its value is dropped.
        result.getOrThrow()
    }
}

/** A suspend block as the compiler passes it: invoked with its receiver and the continuation. */
typealias SuspendBlock = Function2<Any?, kotlin.coroutines.Continuation<Any?>, Any?>
