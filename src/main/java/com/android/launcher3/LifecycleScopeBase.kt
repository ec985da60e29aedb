/*
 * Lets subclasses supply the coroutine context and a lifecycle, and starts coroutines gated on
 * that lifecycle being resumed.
 */
package com.android.launcher3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class LifecycleScopeBase: CoroutineScope {

    abstract val lifecycle: Lifecycle

    // Runs block once the lifecycle has reached at least RESUMED
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job {
        return launch {
            // The lifecycle is read inside the coroutine, when it starts running.
            val lifecycleObject = this@LifecycleScopeBase.lifecycle
            lifecycleObject.whenStateAtLeast(Lifecycle.State.RESUMED, block)
        }
    }

}
